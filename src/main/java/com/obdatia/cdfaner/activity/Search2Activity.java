/*
 * Search screen that first lists saved history, then swaps in server keyword suggestions while the
 * user types. Text changes are debounced through a Handler, and a delayed runnable reads the
 * latest keyword when it fires. Clearing the field reloads the history. The right button searches
 * the typed text, or the hint when the field is empty, saves that term through SearchActivity and
 * opens SearchResultActivity. Search2Adapter shows either list, switching mode through the flag
 * passed to setDataList.
 */
package com.obdatia.cdfaner.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.adapter.Search2Adapter;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.RespVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search2Activity extends BaseActivity {
    @ViewInject(R.id.et_search_content)
    private EditText et_search_content;
    @ViewInject(R.id.rl_search_top)
    private RelativeLayout rl_search_top;

    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    /**
     * Time of the previous text change, used to decide whether a pending suggestion lookup is
     * cancelled.
     */
    private long start_time = 0;

    @ViewInject(R.id.rv_search_list)
    private RecyclerView rv_search_list;
    private List<String> data_history;
    private SpUtil sp;
    private Search2Adapter adapter;

    /**
     * Passed in by the caller through getVo("0"); it is searched directly when the field is left
     * empty.
     */
    private String hint;
    /**
     * Latest non-empty text, read by runnable when it fires, so a delayed lookup always uses the
     * newest text.
     */
    private String keyword = "";

    Runnable showKeybordRunnable = new Runnable() {
        @Override
        public void run() {
            showKeybord();
        }
    };
    Handler handler = new Handler();
    /**
     * Delayed suggestion lookup; it does nothing if the field was cleared before it ran.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!Utils.isEmpty(keyword)) {
                loadAssociationKeyword(keyword);
            }
        }
    };

    @Override
    public void doBusiness() {
        hint = (String) getVo("0");
        et_search_content.setHint(hint);
        // Focus and the soft keyboard come one second after setup.
        handler.postDelayed(showKeybordRunnable, 1000);
        sp = new SpUtil(activity, "cdfaner_sp");
        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Search2Adapter(activity, new ArrayList<>());
        rv_search_list.setAdapter(adapter);
        // History is shown before the text and button listeners are attached.
        loadView();
        initSearchBtn();
        initSearchEditText();
    }

    private void showKeybord() {
        et_search_content.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_search_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_search_content, 0);
    }

    private void initSearchEditText() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!Utils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    long time = System.currentTimeMillis();
                    // A change within 600 ms of the last one cancels the pending lookup, so typing
                    // at t=0 and t=300 gives a single lookup at t=1100. With a gap of 600 ms or
                    // more, the earlier post still fires, but it reads the current keyword.
                    if (time - start_time < 600) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    handler.postDelayed(runnable, 800);
                    start_time = time;
                } else {
                    // Clearing the keyword makes any pending lookup skip, and the stored history
                    // is reloaded.
                    keyword = "";
                    loadView();
                }
            }
        });
    }

    /**
     * Sends keyword and reads each entry of the reply's data array as a string. A non-empty result
     * replaces the list in suggestion mode; an empty one clears it. handleErroe is empty, so an
     * error leaves the list as it was.
     */
    private void loadAssociationKeyword(String keyword) {
        PostParams params = new PostParams();
        params.put("keyword", keyword);
        SimpleHttpUtils.getPostRequest(activity, params, "http://app-api.example/index.php?s=/api/cdfer/associationKeyword", new SimpleHttpUtils.PostRespCallback() {
            @Override
            public void getRespVo(JSONObject obj, RespVo vo) {
                List<String> data_association = new ArrayList<String>();
                JSONArray jsonArray = obj.optJSONArray("data");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    data_association.add(jsonArray.optString(i));
                }
                if (!Utils.isEmpty(data_association)) {
                    adapter.setDataList(data_association, true);
                } else {
                    adapter.removeAll();
                }
            }

            @Override
            public void handleErroe(JSONObject obj) {

            }
        });
    }

    private void initSearchBtn() {
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refuses to search when both hint and text are empty, or when the text is empty
                // and the hint is still the fixed placeholder.
                if ((Utils.isEmpty(et_search_content.getHint().toString().trim()) && Utils.isEmpty(et_search_content.getText().toString().trim())) ||
                        (et_search_content.getHint().toString().trim().equals("输入关键字找美食") && Utils.isEmpty(et_search_content.getText().toString().trim())
                        )) {

                    toast("请输入正确的搜索信息");
                } else if (!Utils.isEmpty(et_search_content.getHint().toString())
                        && Utils.isEmpty(et_search_content.getText().toString().trim())) {

                    SearchActivity.saveSearchHistory(activity, et_search_content.getHint().toString());
                    activity.skip(SearchResultActivity.class, et_search_content.getHint().toString());
                    loadView();
                } else {
                    SearchActivity.saveSearchHistory(activity, et_search_content
                            .getText().toString().trim());
                    activity.skip(SearchResultActivity.class, et_search_content
                            .getText().toString().trim());
                    loadView();
                }
            }
        });
    }

    private void loadView() {
        // Reads the saved history string through SearchActivity; the list is replaced, in history
        // mode, only when at least one entry exists.
        data_history = SearchActivity.getSearchHistory(sp.getStringValue("cdfaner_query_search_history"));
        if (!Utils.isEmpty(data_history)) {
            adapter.setDataList(data_history, false);
        }
    }

    @OnClick(R.id.back)
    void back(View view) {
        finish();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_search2;
    }
}
