/*
 * Shows paged article results for one keyword, which the launching screen hands in and which is
 * shown as the input box's hint. The inherited list framework calls initAdapter,
 * initPresenterFirstLoad and the refresh and load-more hooks. SearchResultPresenter fetches pages
 * for the current keyword and reports back through the IRecyclerListView callbacks, which forward
 * to the base class's do* methods. A new search made on this screen is saved to the shared
 * history, announced to SearchActivity through EventBus and loaded again from page 1.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.Main2Adapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.SearchResultPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.Article;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends SimpleListActivity<Article> implements IRecyclerListView<Article> {

	@ViewInject(R.id.tv_hint)
	private TextView tv_hint; // 提示界面

	@ViewInject(R.id.et_search_content)
	private EditText et_search_content; // 输入框

	private String keyword;

	private SearchResultPresenter resultPresenter;

	@Override
	protected void init() {
		keyword = (String) getVo("0");
		et_search_content.setHint(keyword);
		et_search_content.setFocusable(true);
	}

	@Override
	protected void initAdapter() {

		adapter = new Main2Adapter(activity, new ArrayList<Article>());

	}

	@Override
	protected void initPresenterFirstLoad() {

		presenter = new SearchResultPresenter(activity);
		presenter.attachView(this);
		// Keeps a typed reference so loadData(keyword, page) can be called without casting the
		// inherited presenter field each time.
		resultPresenter = (SearchResultPresenter) presenter;

		activity.showDialog();

		onRefreshHandle();

	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
				.colorResId(R.color.colorf4)
				.sizeResId(R.dimen.divider_width)
				.build();
		return itemDecoration;
	}

	@Override
	protected void onRefreshHandle() {

		resultPresenter.loadData(keyword, 1);

	}

	@Override
	protected void onLoadMoreHandle() {

		// Pre-increments the inherited page counter, so each load-more asks for the page after the
		// last one requested.
		resultPresenter.loadData(keyword, ++currentPage);

	}

	@Override
	protected void onClickItem(int position, Object data) {

		Article article = (Article) data;
		if (article != null) {
			activity.skip(DetailActivity.class, article.getId());
		}
	}

	@OnClick(R.id.iv_back)
	void back(View view) {
		finish();
	}

	@OnClick(R.id.tv_right)
	void clickSearch(View view) {
		// The raw text is passed on; saveSearchHistory trims it before storing.
		String searchWord = et_search_content.getText().toString();
		if (!Utils.isEmpty(searchWord)) {
			SearchActivity.saveSearchHistory(activity, searchWord);
			// Lets SearchActivity, still registered behind this screen, redraw its history.
			EventBus.getDefault().post(new SearchActivity.RefreshHistory("refresh"));
			// Replacing keyword also sends later load-more calls to the new term.
			keyword = searchWord;
			activity.showDialog();
			onRefreshHandle();
			Utils.hideKeyboard(activity);
		}
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(activity);
	}

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_search_result;
	}

	@Override
	public void onLoadStart() {
		tv_hint.setVisibility(View.GONE);
		doLoadStart();
	}

	@Override
	public void onLoadEnd() {
		doLoadEnd();
	}

	@Override
	public void onLoadError(String message) {
		activity.toast(message);
		doLoadError();
	}

	@Override
	public void onLoadNull() {
		// Shown when the presenter reports no results, and hidden again at the next load start.
		tv_hint.setVisibility(View.VISIBLE);
		tv_hint.setBackgroundColor(Color.parseColor("#ff663d"));
	}

	@Override
	public void refreshData(int page, List<Article> dataList) {
		doRefresh(page, dataList);

	}

	@Override
	public void loadMoreData(int page, List<Article> dataList) {
		doLoadMore(page, dataList);
	}

	@Override
	public void getNoMoreData() {
		adapter.setNoMoreData();
	}

}
