/*
 * Fills in the hooks of BaseListFragment for a vertical list of mock news entries shown through
 * NewsModelAdapter. initAdapter seeds the adapter. Refresh and load-more each pass a freshly built
 * list to the inherited sendMsgRefresh or sendMsgLoadMore, and how those lists are applied is up
 * to those methods. getNewsList is the only data source, and each call builds new objects. A
 * footer view is supplied for loading more, no item decoration is returned, and item clicks do
 * nothing.
 */
package com.obdatia.mmlink.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.BaseItem;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.news.NewsModelAdapter;
import com.obdatia.mmlink.util.AppUtils;
import com.obdatia.mmlink.vo.ImageVo;
import com.obdatia.mmlink.vo.NewsItemVo;
import com.obdatia.mmlink.vo.TextVo;

import java.util.ArrayList;
import java.util.List;

public class NewsModelFragment extends BaseListFragment<NewsItemVo> {
	@Override
	public ItemDecoration addItemDecoration() {
		return null;
	}

	@Override
	public RecyclerView.LayoutManager setLayoutManager() {
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		return mLinearLayoutManager;
	}

	@Override
	public void initAdapter() {
		// Stores the adapter in the inherited recyclerAdapter field and fills it at once with the
		// 15 entries that getNewsList builds.
		recyclerAdapter = new NewsModelAdapter((BaseActivity) getActivity(), new ArrayList<>());
		recyclerAdapter.addItems(getNewsList());
	}

	@Override
	public void onListRefresh() {
		// Each refresh builds a new 15-entry list instead of reusing earlier objects.
		sendMsgRefresh(getNewsList());
	}

	@Override
	public void onListLoadMore(int currentPage) {
		// currentPage is ignored, so every load-more batch holds the same 15 mock entries.
		sendMsgLoadMore(getNewsList());
	}

	@Override
	public View addListLoadMoreView() {
		// The footer is sized to the width from AppUtils.getWidth with a wrapped height before it
		// is returned to the base class.
		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		int width = AppUtils.getWidth(getActivity());
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		return footer;
	}

	/**
	 * Clicks on news entries have no effect.
	 */
	@Override
	public void onListItemClick(int position, BaseItem baseItem) {

	}

	/**
	 * Builds mock news items: text with one picture, picture-only, and text with three pictures.
	 */
	private List<NewsItemVo> getNewsList(){
		// Entries are added in three blocks by type, not interleaved. Indices 0 to 4 are type 0, 5
		// to 10 are type 1, and 11 to 14 are type 2, for 15 in total.
		List<NewsItemVo> newsItemVos = new ArrayList<>();
		for (int i = 0;i<5;i++){
			NewsItemVo newsItemVo = new NewsItemVo();
			// Type 0 entries carry one image plus title, author, content, date and comment-count
			// texts, each with its own color and size.
			newsItemVo.viewType = 0;
			newsItemVo.item_bg = "#ffffff";
			newsItemVo.item_height = ViewGroup.LayoutParams.WRAP_CONTENT;
			newsItemVo.item_width = ViewGroup.LayoutParams.WRAP_CONTENT;
			newsItemVo.newsPicList = new ArrayList<>();
			ImageVo cover = new ImageVo();
			// Every image in this method is 100 by 70 with all four corner values set to 10 and
			// both ring and circle flags false. These values go to the adapter as data.
			cover.setImg_width(100);
			cover.setImg_height(70);
			cover.has_ring = false;
			cover.is_circle = false;
			cover.bottom_left =10;
			cover.bottom_right =10;
			cover.top_left =10;
			cover.top_right =10;
			cover.img_url = "http://pic.58pic.com/58pic/15/57/39/83z58PICrZH_1024.png";
			newsItemVo.newsPicList.add(cover);
			TextVo textTitle = new TextVo();
			// The loop index is appended to the title, author and content strings so entries can
			// be told apart. The date and comment texts are identical for all five entries.
			textTitle.title = "明日就要降温"+i;
			textTitle.color = "#222222";
			textTitle.size = 16;
			textTitle.text_bg = "#ffffff";
			newsItemVo.newsTitle = textTitle;
			TextVo textAuthor = new TextVo();
			textAuthor.title = "华西都市网"+i;
			textAuthor.color = "#666666";
			textAuthor.size = 12;
			textAuthor.text_bg = "#ffffff";
			newsItemVo.newsAuthor = textAuthor;
			TextVo textContent = new TextVo();
			textContent.title = "请大家注意加衣服，以免感冒"+i;
			textContent.color = "#444444";
			textContent.size = 14;
			textContent.text_bg = "#ffffff";
			newsItemVo.newsContent = textContent;
			TextVo textTime = new TextVo();
			textTime.title = "2016-03-30";
			textTime.color = "#666666";
			textTime.size = 12;
			textTime.text_bg = "#ffffff";
			newsItemVo.newsDate = textTime;
			TextVo textComment = new TextVo();
			textComment.title = "11评论";
			textComment.color = "#666666";
			textComment.size = 12;
			textComment.text_bg = "#ffffff";
			newsItemVo.commentNum = textComment;

			newsItemVos.add(newsItemVo);
		}

		for (int i = 0;i<6;i++){
			NewsItemVo newsItemVo = new NewsItemVo();
			// Type 1 entries set only a title and one image; the author, content, date and comment
			// fields are not assigned here.
			newsItemVo.viewType = 1;
			newsItemVo.item_bg = "#ffffff";
			newsItemVo.item_height = ViewGroup.LayoutParams.WRAP_CONTENT;
			newsItemVo.item_width = ViewGroup.LayoutParams.WRAP_CONTENT;
			TextVo textTitle = new TextVo();
			textTitle.color = "#ffffff";
			textTitle.size = 18;
			textTitle.text_bg = "#ffffff";
			textTitle.title = "成都市本地新闻图片"+i;
			newsItemVo.newsTitle = textTitle;
			newsItemVo.newsPicList = new ArrayList<>();
			ImageVo cover = new ImageVo();
			cover.setImg_width(100);
			cover.setImg_height(70);
			cover.has_ring = false;
			cover.is_circle = false;
			cover.bottom_left =10;
			cover.bottom_right =10;
			cover.top_left =10;
			cover.top_right =10;
			cover.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
			newsItemVo.newsPicList.add(cover);
			newsItemVos.add(newsItemVo);
		}

		// Four type 2 entries follow, each with the same text fields as type 0.
		for (int i = 0;i<4;i++){
			NewsItemVo newsItemVo = new NewsItemVo();
			newsItemVo.viewType = 2;
			newsItemVo.item_bg = "#ffffff";
			newsItemVo.item_height = ViewGroup.LayoutParams.WRAP_CONTENT;
			newsItemVo.item_width = ViewGroup.LayoutParams.WRAP_CONTENT;
			newsItemVo.newsPicList = new ArrayList<>();
			// Type 2 entries get three images, built with identical settings and source.
			for (int j = 0 ;j<3; j++){
				ImageVo cover = new ImageVo();
				cover.setImg_width(100);
				cover.setImg_height(70);
				cover.has_ring = false;
				cover.is_circle = false;
				cover.bottom_left =10;
				cover.bottom_right =10;
				cover.top_left =10;
				cover.top_right =10;
				cover.img_url = "http://city.china.com.cn/uploads/160308/13-16030Q41S54b.jpg";
				newsItemVo.newsPicList.add(cover);
			}

			TextVo textTitle = new TextVo();
			textTitle.title = "明日就要降温"+i;
			textTitle.color = "#222222";
			textTitle.size = 16;
			textTitle.text_bg = "#ffffff";
			newsItemVo.newsTitle = textTitle;
			TextVo textAuthor = new TextVo();
			textAuthor.title = "华西都市网"+i;
			textAuthor.color = "#666666";
			textAuthor.size = 12;
			textAuthor.text_bg = "#ffffff";
			newsItemVo.newsAuthor = textAuthor;
			TextVo textContent = new TextVo();
			textContent.title = "请大家注意加衣服，以免感冒"+i;
			textContent.color = "#444444";
			textContent.size = 14;
			textContent.text_bg = "#ffffff";
			newsItemVo.newsContent = textContent;
			TextVo textTime = new TextVo();
			textTime.title = "2016-03-30";
			textTime.color = "#666666";
			textTime.size = 12;
			textTime.text_bg = "#ffffff";
			newsItemVo.newsDate = textTime;
			TextVo textComment = new TextVo();
			textComment.title = "7评论";
			textComment.color = "#666666";
			textComment.size = 12;
			textComment.text_bg = "#ffffff";
			newsItemVo.commentNum = textComment;

			newsItemVos.add(newsItemVo);
		}
		new Gson();
		// The caller receives a list created on this call, so it can modify the list without
		// affecting later calls.
		return newsItemVos;
	}
}
