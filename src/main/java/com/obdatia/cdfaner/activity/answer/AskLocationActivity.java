/*
 * Searches places as the user types and returns the chosen one. Each edit to the search box
 * schedules a delayed runnable, which sends the current keyword, the saved city and the two screen
 * arguments to the location endpoint. Store results are listed ahead of location results. Tapping
 * a result posts it on the default EventBus and closes the screen, and onDestroy cancels the
 * latest request.
 */
package com.obdatia.cdfaner.activity.answer;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.LocationAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.vo.ResultVo;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AskLocationActivity extends BaseActivity {
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_ask_location;
    }

    private LocationAdapter locationAdapter;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_content_et)
    EditText search_content_et;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.search_rv)
    RecyclerView search_rv;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.loading_tips_tv)
    TextView loading_tips_tv;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private String keyword;
    private String city;
    private String from;
    private String answer = "";

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        SimpleUtils.hideKeyboard(cancel_tv);
        finish();
    }

    @OnClick(R.id.delete_iv)
    void onClickDelete() {
        // Clearing the text fires afterTextChanged with an empty string, which empties keyword and
        // hides the list and the delete icon.
        search_content_et.setText("");
        SimpleUtils.showKeyboard(search_content_et);
    }

    @Override
    public void doBusiness() {
        initSearchEditText();
        search_rv.setLayoutManager(new LinearLayoutManager(activity));
        locationAdapter = new LocationAdapter(activity, new ArrayList<CurrentLocVo.LocationVo>());
        search_rv.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CurrentLocVo.LocationVo locationVo = (CurrentLocVo.LocationVo) data;
                if (locationVo != null) {
                    // The chosen LocationVo goes to any receiver registered on the default
                    // EventBus, and the keyboard is hidden before the screen closes.
                    EventBus.getDefault().post(locationVo);
                    SimpleUtils.hideKeyboard(activity);
                    finish();
                }
            }
        });
        search_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SimpleUtils.hideKeyboard(v);
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work; the touch only hides the keyboard.
                return false;
            }
        });
        // The city saved in shared preferences is sent as region with every search. It is read
        // once here, before any typed text can start a search.
        city = new SpUtil(activity, "cdfaner_sp").getStringValue("cdfaner_location_city");
    }

    private void initSearchEditText() {
        // Key "0" becomes from: the value "1" picks the food-circle hint, and from is also sent as
        // store_info. Key "1" becomes answer, which is sent as location when it is not empty.
        from = (String) getVo("0");
        String hint ;
        if(TextUtils.equals("1",from))
            hint = getTextRes(R.string.food_circle_location_hint);
        else
            hint = getTextRes(R.string.ask_location_hint);
        answer = (String) getVo("1");
        search_content_et.setHint(hint);
        search_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is checked on the trimmed text, but keyword keeps the untrimmed text,
                // so "  a " is searched with its spaces.
                if (!Utils.isEmpty(s.toString().trim())) {
                    delete_iv.setVisibility(View.VISIBLE);
                    AskLocationActivity.this.keyword = s.toString();
                    // The cutoff is delay_time minus 200, which is 600 ms. Keys at 0 and 300 ms:
                    // 300 is under the cutoff, so the first post is removed and one search runs at
                    // 1100 ms. Keys at 0 and 700 ms: 700 is past the cutoff, so the post from 0
                    // still fires at 800 and a second one fires at 1500, each using keyword as it
                    // is at that time.
                    long time = System.currentTimeMillis();
                    // Drop the pending search when typing continues quickly
                    if (time - start_time < (delay_time - 200) && runnable != null)
                        handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, delay_time);
                    start_time = time;
                } else {
                    // Emptying keyword makes any still-pending runnable hide the list instead of
                    // searching.
                    AskLocationActivity.this.keyword = "";
                    search_rv.setVisibility(View.GONE);
                    delete_iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleUtils.showKeyboard(search_content_et);
            }
        }, 200);
    }

    /**
     * The handler is created with the activity on the main thread, so every runnable posted here
     * runs on that thread.
     */
    Handler handler = new Handler();
    private long start_time = 0;
    private final long delay_time = 800;
    /**
     * All posts use this single instance, so removeCallbacks cancels every pending post of it at
     * once.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (!Utils.isEmpty(keyword))
                loadAssociationKeyword(keyword);
            else
                search_rv.setVisibility(View.GONE);
        }
    };


    private void loadAssociationKeyword(String keyword) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("key", keyword);
        params.put("region", city);
        params.put("store_info", from);
        if(!Utils.isEmpty(answer))
            params.put("location", answer);
        // mSubscription holds the latest request, which is the one onDestroy cancels.
        mSubscription = ApiWrapper.getApiWrapper()
                .getCurrentLocationList(activity, "https://api.app.example//api/food_circle/location", params)
                .subscribe(new Subscriber<ResultVo<CurrentLocVo>>() {
                    @Override
                    public void onCompleted() {
                        loading_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException gets the check-network message, and any other
                        // error gets the generic request-failed message. The loading layout is
                        // hidden in both cases.
                        if (e instanceof UnknownHostException) {
                            toast(activity.getTextRes(R.string.error_check_network));
                        } else {
                            toast(activity.getTextRes(R.string.error_request_failed_null));
                        }
                        loading_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResultVo<CurrentLocVo> resultVo) {
                        // Null data leaves the previous results on screen. Otherwise the list is
                        // replaced, with store entries first and location entries after them.
                        if (resultVo.getData() != null) {
                            locationAdapter.removeAll();
                            List<CurrentLocVo.LocationVo> voList = new ArrayList<CurrentLocVo.LocationVo>();
                            if(!Utils.isEmpty(resultVo.getData().getStore()))
                               voList.addAll(resultVo.getData().getStore());
                            if(!Utils.isEmpty(resultVo.getData().getLocation()))
                               voList.addAll(resultVo.getData().getLocation());
                            locationAdapter.addItems(voList);
                            if (!voList.isEmpty()) {
                                search_rv.setVisibility(View.VISIBLE);
                            } else {
                                search_rv.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                                loading_tips_tv.setText("暂无搜索结果");
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // This runs before the request and resets the progress bar and tip text,
                        // because an earlier empty result hid the bar and changed the text.
                        loading_layout.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.VISIBLE);
                        loading_tips_tv.setText("正在搜索...");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks from touching views after the activity is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    private Subscription mSubscription;


}
