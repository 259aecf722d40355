/*
 * Runs a search screen. It shows stored search history and server-supplied hot words as tappable
 * items, offers keyword suggestions while the user types, and opens SearchResultActivity for the
 * chosen term. setListener wires things up in order: it builds local history at once, then
 * requests the index data, whose response sets the hint and fills the hot-word area. History is
 * stored as one JSON array string in SpUtil preferences; the static saveSearchHistory writes it
 * and getSearchHistory reads it back newest-first. Typing is debounced through a shared Handler
 * and Runnable that read the keyword field, and a RefreshHistory EventBus event asks for the
 * history rows to be redrawn.
 */
package com.obdatia.cdfaner.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.adapter.SearchAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SearchesIndexVo;
import com.obdatia.cdfaner.widget.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;

public class SearchFragment extends BaseFragment {


    @BindView(R.id.et_search_content)
    EditText et_search_content;//搜索框

    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;//历史搜索布局
    @BindView(R.id.tv_search_history_clean)
    TextView tv_search_history_clean;//清空
    @BindView(R.id.ll_history)
    LinearLayout ll_history;//历史搜索
    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;//热搜词汇
    @BindView(R.id.fl_hot)
    FlowLayout fl_hot;

    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;

    /**
     * Rebuilt from preferences on each loadHistory call, with the most recent search first.
     */
    private List<String> data_history;//搜索历史 列表
    /**
     * Time in milliseconds of the last non-empty text change, used to decide whether the pending
     * suggestion lookup is cancelled.
     */
    private long start_time = 0L;
    /**
     * Latest non-empty input. The runnable reads this field when it fires, so it sees the text at
     * that moment, not the text when it was scheduled.
     */
    private String keyword = "";

    private SearchAdapter adapter;
    /**
     * Holds whichever request was started last; each suggestion lookup replaces the index request
     * stored here.
     */
    Subscription mSubscription;
    private SpUtil sp;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_search;
    }

    @Override
    protected void setListener() {
        // Registration is paired with the unregister in onDestroy and is what lets
        // onEventMainThread receive RefreshHistory events.
        EventBus.getDefault().register(this);
        DataMonitorUtils.putEvent(activity,"cdfaner_search_number");
        sp = new SpUtil(activity, "cdfaner_sp");
        rv_search_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SearchAdapter(activity, new ArrayList<>());
        rv_search_list.setAdapter(adapter);
        // The default hint set in initSearchEditText is only a placeholder until the index
        // response replaces it.
        loadView();
        loadData();
    }

    private void loadData() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getSearchIndex(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SearchesIndexVo>() {
            @Override
            public boolean resultError(ResultVo<SearchesIndexVo> vo) {
                return false;
            }

            @Override
            public void resultSuccess(ResultVo<SearchesIndexVo> vo, SearchesIndexVo data) {
                // The hint comes from the outer result, not from data; search() later uses a
                // non-default hint as the search term when the box is empty.
                et_search_content.setHint(vo.getIndex_keywords());
                loadHotWord(data);
            }
        }));
    }

    private void loadView() {
        initSearchEditText();
        loadHistory();
    }

    public void loadHistory() {
        // Same preference key that saveSearchHistory writes, so a saved term shows up on the next
        // call here.
        String history = sp.getStringValue("cdfaner_query_search_history");
        data_history = getSearchHistory(history);
        if (Utils.isEmpty(data_history)) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
            tv_search_history_clean.setVisibility(View.VISIBLE);

            // Clearing first keeps repeated calls, such as after each search, from stacking
            // duplicate rows.
            ll_search_history.removeAllViews();
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = AppUtils.dip2px(activity, 24);
            lp.gravity = Gravity.CENTER_VERTICAL;
            for (final String s : data_history) {
                View item = activity.makeView(R.layout.item_search);
                TextView textView = (TextView) item.findViewById(R.id.tv_record);
                textView.setTextColor(Color.parseColor("#7b7979"));
                textView.setLayoutParams(lp);
                textView.setText(s);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity,"search_his_click");
                        activity.skip(SearchResultActivity.class, s);
                    }
                });
                ll_search_history.addView(item);
            }
            tv_search_history_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the stored value is emptied and the section hidden; the next
                    // loadHistory call reads the empty value and keeps the section hidden.
                    sp.setValue("cdfaner_query_search_history", "");
                    ll_history.setVisibility(View.GONE);
                    tv_search_history_clean.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadHotWord(final SearchesIndexVo data) {
        // Old chips are removed before the emptiness check so they are cleared in both branches.
        fl_hot.removeAllViews();
        if (Utils.isEmpty(data.search_hot_words)) {
            ll_hot.setVisibility(View.GONE);
        } else {
            ll_hot.setVisibility(View.VISIBLE);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = AppUtils.dip2px(activity, 12);
            lp.bottomMargin = AppUtils.dip2px(activity, 12);
            lp.height = AppUtils.dip2px(activity, 32);
            for (final ArticleDetail.AdInfo hot : data.search_hot_words) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_hotword, null);
                tv.setLayoutParams(lp);
                tv.setText(hot.getTitle());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity,"cdfaner_click_search_hotword",null,hot.getTitle());
                        // Saving before loadHistory puts the tapped word at the top of the redrawn
                        // history.
                        saveSearchHistory(activity, hot.getTitle());
                        activity.skip(SearchResultActivity.class, hot.getTitle());
                        loadHistory();
                    }
                });

                fl_hot.addView(tv);
            }
        }
    }

    /**
     * Stores a trimmed term as the newest history entry and moves an existing equal entry to the
     * end instead of duplicating it. Blank input is ignored. Example: stored ["a","b","c"] and
     * value "b" gives ["a","c","b"], which getSearchHistory returns as [b, c, a].
     */
    public static void saveSearchHistory(BaseActivity activity, String value) {
        final SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        value = value.trim();
        if (Utils.isEmpty(value))
            return;
        String jsonArrayStr = sp.getStringValue("cdfaner_query_search_history");
        JSONArray jsonArray;
        // With no stored value, a new one-element array is written instead.
        if (!Utils.isEmpty(jsonArrayStr)) {
            List<String> list_search_history = new ArrayList<>();
            // If the stored string cannot be parsed, the list stays empty, so the stored history
            // is replaced by just the new value.
            try {
                jsonArray = new JSONArray(jsonArrayStr);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    list_search_history.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray = new JSONArray(list_search_history);
            int len = list_search_history.size();
            for (int i = 0; i < len; i++) {
                // Stops after the first match, which also keeps the index valid after the list
                // shrinks.
                if (list_search_history.get(i).equals(value.trim())) {
                    list_search_history.remove(i);
                    jsonArray = new JSONArray(list_search_history);
                    break;
                }
            }
            // New and moved entries go to the end, so storage order is oldest to newest.
            jsonArray.put(value);
        } else {
            jsonArray = new JSONArray();
            jsonArray.put(value);
        }
        sp.setValue("cdfaner_query_search_history", jsonArray.toString());
    }

    /**
     * Returns the stored entries in reverse order so the newest comes first. An unparseable string
     * yields an empty list.
     */
    public static List<String> getSearchHistory(String jsonArraystring) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArraystring);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                list.add(jsonArray.optString(len - i - 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    private void initSearchEditText() {
        et_search_content.setHint(activity.getTextRes(R.string.search_hint_string));
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of an Enter press runs the search, so one press does
                // not search twice; returning true consumes the key.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }
                return false;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: a change within 600 ms of the previous one cancels the pending lookup,
                // and every change schedules a new one 800 ms out. Typing at 0 and 300 ms gives
                // one lookup at 1100 ms; at 0 and 700 ms the first is not cancelled, so lookups
                // run at 800 and 1500 ms.
                if (!Utils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    long time = System.currentTimeMillis();
                    if ((time - start_time) < 600) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    handler.postDelayed(runnable, 800);
                    start_time = time;
                } else {
                    // Clearing keyword makes any lookup still pending hide the list instead of
                    // querying.
                    keyword = "";
                    rv_search_list.setVisibility(View.GONE);
                }
            }
        });
        et_search_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleUtils.showKeyboard(et_search_content);
            }
        }, 200);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the runnable
     * touches views, so that must be the main thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the runnable fires because the box may have been emptied during
            // the delay.
            if (!Utils.isEmpty(keyword)) {
                rv_search_list.setVisibility(View.VISIBLE);
                loadAssociationKeyword(keyword);
            } else
                rv_search_list.setVisibility(View.GONE);
        }
    };

    private void loadAssociationKeyword(String keyword) {
        // Records the typed keyword as an analytics event before each suggestion request.
        DataMonitorUtils.putEvent(activity,"click_search_edit",null,keyword);
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("keyword", keyword);
        mSubscription = ApiWrapper.getApiWrapper().getSearchAssociation(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<String>>() {
            @Override
            public boolean resultError(ResultVo<List<String>> vo) {
                return false;
            }

            @Override
            public void resultSuccess(ResultVo<List<String>> vo, List<String> data) {
                // A null or empty suggestion list clears the adapter rather than leaving the
                // previous keyword's suggestions.
                if (!Utils.isEmpty(data)) {
                    adapter.setDataList(data, true);
                } else {
                    adapter.removeAll();
                }

            }
        }));
    }

    /**
     * With this EventBus the onEventMainThread name makes delivery happen on the main thread; an
     * event with an empty payload is ignored.
     */
    public void onEventMainThread(RefreshHistory event) {
        if (!Utils.isEmpty(event.getRefreshHistory())) {
            loadHistory();
        }
    }

    /**
     * Event payload posted through EventBus to ask this fragment to redraw its history rows.
     */
    public static class RefreshHistory {
        private String refreshHistory;

        public RefreshHistory(String refreshHistory) {
            this.refreshHistory = refreshHistory;
        }

        public String getRefreshHistory() {
            return refreshHistory;
        }

        public void setRefreshHistory(String refreshHistory) {
            this.refreshHistory = refreshHistory;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels only the request held in mSubscription, which is the one started last.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Tapping this button runs the same search path as the Enter key.
     */
    @OnClick(R.id.bt_cancel_search)
    void clickSearch() {
        search();
    }

    /**
     * Searches the trimmed input, falling back to the hint; each successful search is saved, opens
     * the result screen and redraws the history.
     */
    private void search() {
        SimpleUtils.hideKeyboard(et_search_content);
        String searchTrim = et_search_content.getText().toString().trim();
        if (!Utils.isEmpty(searchTrim)) {
            saveSearchHistory(activity, searchTrim);
            activity.skip(SearchResultActivity.class, searchTrim);
            loadHistory();
        } else {
            CharSequence hint = et_search_content.getHint();
            String searchHint = hint == null ? "" : hint.toString().trim();
            // The hint is used only when it is not the default placeholder string, so that
            // placeholder text is never searched.
            if (!Utils.isEmpty(searchHint) && !Utils.equals(searchHint, activity.getTextRes(R.string.search_hint_string))) {
                saveSearchHistory(activity, searchHint);
                activity.skip(SearchResultActivity.class, searchHint);
                loadHistory();
            } else {
                // Neither input nor a server hint is available, so the user is told there is
                // nothing to search.
                activity.toast(activity.getTextRes(R.string.search_null_string));
            }
        }
    }
}
