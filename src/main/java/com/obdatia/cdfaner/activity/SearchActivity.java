/*
 * Builds the search start screen: a request for the search page data fills the hot-word tags,
 * while the input box, search button and stored history are set up whether that request succeeds
 * or fails. Search history is a JSON array of strings in shared preferences. saveSearchHistory
 * appends to it and getSearchHistory reads it back newest first. SearchResultActivity also writes
 * to it and posts a RefreshHistory event so this screen redraws its history list. Typing is
 * debounced through a Handler and the shared keyword field before suggestions are requested and
 * shown in the RecyclerView. Back, from the toolbar or the hardware key, first closes the
 * suggestion list and only then leaves.
 */
package com.obdatia.cdfaner.activity;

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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.adapter.SearchAdapter;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ArticleDetail.AdInfo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.SearchesIndexVo;
import com.obdatia.cdfaner.widget.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.ll_search_history)
	private LinearLayout ll_search_history;// 历史搜索

	@ViewInject(R.id.ll_history)
	private LinearLayout ll_history;

	@ViewInject(R.id.rv_search_list)
	private RecyclerView rv_search_list;

	@ViewInject(R.id.ll_hot)
	private LinearLayout ll_hot;// 热搜词汇

	@ViewInject(R.id.fl_hot)
	private FlowLayout fl_hot; // 所有的热搜词

	@ViewInject(R.id.tv_search_history_clean)
	private TextView tv_search_history_clean; // 清空历史搜索

	@ViewInject(R.id.tv_right)
	private TextView tv_right; // 搜索按钮

	@ViewInject(R.id.et_search_content)
	private EditText et_search_content; // 搜索输入框

	/**
	 * Newest-first history as last read from preferences; rebuilt on every loadHistory call.
	 */
	private List<String> data_history;
	private SpUtil sp;
	/**
	 * Placeholder passed in by the launching screen; the search button searches it when the box is
	 * left empty.
	 */
	private String hint;
	private SearchAdapter adapter;
	/**
	 * Time in milliseconds of the previous text change, compared in afterTextChanged to decide
	 * whether the pending suggestion request is cancelled.
	 */
	private long start_time = 0;
	/**
	 * Latest non-empty text typed; runnable reads it when it fires, not when it was posted, so
	 * every delayed run queries the newest text.
	 */
	private String keyword = "";

	@Override
	public void doBusiness() {

		// Registered so onEventMainThread receives RefreshHistory; unregistered in onDestroy.
		EventBus.getDefault().register(this);// EventBus

		hint = (String) getVo("0");

		MobclickAgent.onEvent(activity, "cdfaner_search_number");

		sp = new SpUtil(activity, "cdfaner_sp");

		rv_search_list.setLayoutManager(new LinearLayoutManager(this));
		// Starts with no suggestions; loadAssociationKeyword fills the adapter later.
		adapter = new SearchAdapter(activity, new ArrayList<String>());
		rv_search_list.setAdapter(adapter);

		loadData();

	}

	private void loadData() {
		activity.showDialog();
		PostParams params = new PostParams();

		SimpleHttpUtils.getPostRequest(this, params, "http://www.app.example/index.php?s=/api/app/getSearchPage",
				new SimpleHttpUtils.PostRespCallback() {

					@Override
					public void getRespVo(JSONObject jsonObject, RespVo vo) {

						SearchesIndexVo data = (SearchesIndexVo) vo.getData(jsonObject, SearchesIndexVo.class);
						// The search box, search button, hot words and history are set up once
						// this request succeeds. On error everything but the hot words is set up.
						loadView(data);

					}

					@Override
					public void handleErroe(JSONObject jsonObject) {
						// On a failed request the screen is still usable, only without hot words.
						initSearchEditText();
						initSearchBtn();
						ll_hot.setVisibility(View.GONE);
						loadHistory();
					}
				});

	}

	private void loadView(SearchesIndexVo data) {

		initSearchEditText(); // 搜索输入框和联想记录

		initSearchBtn(); // 搜索按钮

		loadHotWord(data);// 热搜标签和历史搜索

		loadHistory();

	}

	/**
	 * 历史搜索
	 */
	public void loadHistory() {

		// Reads the stored JSON text back in reverse order, so the most recent search is listed
		// first.
		data_history = getSearchHistory(sp.getStringValue("cdfaner_query_search_history"));

		if (Utils.isEmpty(data_history)) {
			ll_history.setVisibility(View.GONE);
		} else {

			ll_history.setVisibility(View.VISIBLE);

			// Cleared first because loadHistory runs again after each search; without this the
			// rows would be appended a second time.
			ll_search_history.removeAllViews();

			for (final String s : data_history) {

				View item = makeView(R.layout.item_search);
				TextView textView = (TextView) item.findViewById(R.id.tv_record);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = AppUtils.dip2px(this, 24);
				lp.gravity = Gravity.CENTER_VERTICAL;
				textView.setTextColor(Color.parseColor("#7b7979"));
				textView.setLayoutParams(lp);
				textView.setText(s);

				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(activity, "search_his_click");

						activity.skip(SearchResultActivity.class, s);
					}
				});

				ll_search_history.addView(item);

			}

			// Clearing overwrites the stored history and hides the section; the next loadHistory
			// finds no entries and keeps it hidden.
			tv_search_history_clean.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sp.setValue("cdfaner_query_search_history", "");
					ll_history.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 热搜词汇
	 */
	private void loadHotWord(SearchesIndexVo data) {

		// Old tags are removed so a reload does not duplicate them.
		fl_hot.removeAllViews();

		if (!Utils.isEmpty(data.search_hot_words)) {

			ll_hot.setVisibility(View.VISIBLE);

			for (final AdInfo hot : data.search_hot_words) {

				TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_hotword, null);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.rightMargin = AppUtils.dip2px(this, 12);
				lp.bottomMargin = AppUtils.dip2px(this, 12);
				lp.height = AppUtils.dip2px(this, 32);
				tv.setLayoutParams(lp);
				tv.setText(hot.getTitle());

				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Sends the tapped title along with the analytics event.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("title", hot.getTitle());
						MobclickAgent.onEvent(activity, "search_top_card", map);

						// Saved before loadHistory runs below, so the redrawn history already
						// includes this tag.
						saveSearchHistory(activity, hot.getTitle());

						activity.skip(SearchResultActivity.class, hot.getTitle());
						loadHistory(); // 刷新历史搜索页面
					}
				});

				fl_hot.addView(tv);
			}
		} else {
			ll_hot.setVisibility(View.GONE);
		}
	}

	/**
	 * 保存历史搜索记录
	 */
	public static void saveSearchHistory(BaseActivity activity, String value) {

		SpUtil sp = new SpUtil(activity, "cdfaner_sp");

		// Trimmed before the empty check, so whitespace-only input is never stored.
		value = value.trim();

		if (Utils.isEmpty(value))
			return;

		String jsonArrayStr = sp.getStringValue("cdfaner_query_search_history");

		// No stored history yet: starts a new one-element array.
		if (Utils.isEmpty(jsonArrayStr)) {

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(value);
			sp.setValue("cdfaner_query_search_history", jsonArray.toString());
		} else {

			List<String> list_search_history = new ArrayList<String>();
			// Copies the stored array into a list; if the text is not valid JSON the exception is
			// caught and the history continues from whatever was copied.
			try {
				JSONArray jsonArray = new JSONArray(jsonArrayStr);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					list_search_history.add(jsonArray.optString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Built from the copied list; it is replaced only when a duplicate is removed below.
			JSONArray jsonArray = new JSONArray(list_search_history);
			int len = list_search_history.size();

			// 相同就删除再添加
			for (int i = 0; i < len; i++) {
				// Only the first equal entry is removed, then the loop stops.
				if (list_search_history.get(i).equals(value.trim())) {
					list_search_history.remove(i);
					jsonArray = new JSONArray(list_search_history);
					break;
				}
			}

			// Appended last, so the newest entry sits at the end of the stored array; e.g. stored
			// ["a","b","c"] plus "a" gives ["b","c","a"].
			jsonArray.put(value);

			sp.setValue("cdfaner_query_search_history", jsonArray.toString());
		}

	}

	/**
	 * 历史记录
	 */
	public static List<String> getSearchHistory(String jsonArraystring) {

		List<String> list = new ArrayList<String>();

		try {
			JSONArray jsonArray = new JSONArray(jsonArraystring);

			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {
				// Index len - i - 1 walks the array from the end: stored ["a","b","c"] yields
				// ["c","b","a"].
				list.add(jsonArray.optString(len - i - 1));
			}

		} catch (JSONException e) {
			// Unparseable text leaves the list as built so far, which callers treat as no history
			// when it is empty.
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * 搜索按钮
	 */
	private void initSearchBtn() {

		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rejects the tap when the box is empty and the hint is either blank or the
				// default prompt text, since there is nothing real to search.
				if ((Utils.isEmpty(et_search_content.getHint().toString().trim())
						&& Utils.isEmpty(et_search_content.getText().toString().trim()))
						|| (et_search_content.getHint().toString().trim().equals("输入关键字找美食")
								&& Utils.isEmpty(et_search_content.getText().toString().trim()))) {

					activity.toast("请输入正确的搜索信息");

				} else if (!Utils.isEmpty(et_search_content.getHint().toString())
						&& Utils.isEmpty(et_search_content.getText().toString().trim())) {

					// Box left empty but a real hint is shown: the hint itself becomes the search
					// term and is saved to history.
					saveSearchHistory(activity, et_search_content.getHint().toString());
					activity.skip(SearchResultActivity.class, et_search_content.getHint().toString());
					loadHistory(); // 刷新历史搜索页面
				} else {

					// Otherwise the trimmed typed text is searched; loadHistory afterwards redraws
					// the list with the new entry on top.
					saveSearchHistory(activity, et_search_content.getText().toString().trim());
					activity.skip(SearchResultActivity.class, et_search_content.getText().toString().trim());
					loadHistory(); // 刷新历史搜索页面
				}

			}
		});
	}

	/**
	 * 搜索输入框和联想记录
	 */
	private void initSearchEditText() {

		// The hint set here is what the search button falls back to.
		et_search_content.setHint(hint);

		et_search_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!Utils.isEmpty(s.toString())) {

					keyword = s.toString();
					long time = System.currentTimeMillis();

					// Debounce: a change within 600 ms of the previous one cancels the pending
					// run, and each change schedules a new run 800 ms later. Changes at 0 and 300
					// ms leave one run at 1100 ms; changes at 0 and 700 ms leave runs at 800 and
					// 1500 ms, both reading the latest keyword.
					if (time - start_time < 600 && runnable != null) {
						handler.removeCallbacks(runnable);
					}

					handler.postDelayed(runnable, 800);
					start_time = time;

				} else {

					// Clearing the box also clears keyword, so a still-pending run hides the list
					// instead of querying.
					keyword = "";
					rv_search_list.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Created with the activity on its thread, so runnable runs there and can change views.
	 */
	Handler handler = new Handler();

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			// Checks keyword again because it may have been cleared after this run was posted.
			if (!Utils.isEmpty(keyword)) {
				rv_search_list.setVisibility(View.VISIBLE);
				loadAssociationKeyword(keyword);
			} else {
				rv_search_list.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * 搜索关键词联想
	 */
	private void loadAssociationKeyword(final String keyword) {
		PostParams params = new PostParams();
		params.put("keyword", keyword);

		SimpleHttpUtils.getPostRequest(activity, params, "http://www.app.example/index.php?s=/api/app/associationKeyword",
				new SimpleHttpUtils.PostRespCallback() {

					@Override
					public void handleErroe(JSONObject jsonObject) {
					}

					@Override
					public void getRespVo(JSONObject jsonObject, RespVo vo) {

						// Reads the "data" array of strings straight from the response JSON rather
						// than through vo.
						List<String> data_association = new ArrayList<String>();
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						int len = jsonArray.length();

						for (int i = 0; i < len; i++) {
							data_association.add(jsonArray.optString(i));
						}

						// An empty result clears old suggestions; a failed request leaves them as
						// they were.
						if (!Utils.isEmpty(data_association)) {
							adapter.setDataList(data_association, true);
						} else {
							adapter.removeAll();
						}
					}
				});

	}

	@OnClick(R.id.iv_back)
	void back(View view) {
		// The first back press while suggestions are shown only closes them; clearing the text
		// also resets keyword through the text watcher.
		if (rv_search_list.isShown()) {
			rv_search_list.setVisibility(View.GONE);
			et_search_content.setText("");
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		switch (keyCode) {
		// Handles the back key with the same two-step behaviour as the toolbar button and consumes
		// it; other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			if (rv_search_list.isShown()) {
				rv_search_list.setVisibility(View.GONE);
				et_search_content.setText("");
			} else {
				finish();
			}
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	/**
	 * Posted by SearchResultActivity after it saves a search; an event with an empty payload is
	 * ignored.
	 */
	public void onEventMainThread(RefreshHistory event) {
		if (!Utils.isEmpty(event.getRefreshHistory())) {
			loadHistory();
		}
	}

	/**
	 * Event carrying a marker string; the receiver checks only whether it is empty.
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
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_search;
	}

}
