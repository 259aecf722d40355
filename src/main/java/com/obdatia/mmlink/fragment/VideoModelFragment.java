/*
 * Supplies the hooks that BaseListFragment calls to build a vertical list of mock video items.
 * These hooks provide the layout manager, adapter, footer view and item click handling. Refresh
 * and load-more each rebuild the same mock list. That list is passed to sendMsgRefresh or
 * sendMsgLoadMore, which are inherited, so any timing, paging or footer logic lives in the base
 * class. getVideoList is the only data source and returns two kinds of items, distinguished by
 * viewType.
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
import com.obdatia.mmlink.adapter.video.VideoModelAdapter;
import com.obdatia.mmlink.util.AppUtils;
import com.obdatia.mmlink.vo.ImageVo;
import com.obdatia.mmlink.vo.TextVo;
import com.obdatia.mmlink.vo.VideoItemVo;

import java.util.ArrayList;
import java.util.List;

public class VideoModelFragment extends BaseListFragment<VideoItemVo>{


    /**
     * Returns null, so no decoration object is supplied for the list.
     */
    @Override
    public ItemDecoration addItemDecoration() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager() {//是代表线性布局
        // A new manager is created on each call, tied to the current activity.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return mLinearLayoutManager;
    }

    @Override
    public void initAdapter() {
        // Sets the inherited recyclerAdapter field with an empty raw ArrayList and then fills it
        // with one mock list; the host activity must be a BaseActivity.
        recyclerAdapter = new VideoModelAdapter((BaseActivity) getActivity(), new ArrayList());
        recyclerAdapter.addItems(getVideoList());
    }

    @Override
    public void onListRefresh() {//每次下拉刷新时执行此方法
        // Each refresh hands over a newly built list of 15 items.
        sendMsgRefresh(getVideoList());
    }

    @Override
    public View addListLoadMoreView() {//获取上拉加载时的提示VIew
        // Builds a full-width load-more indicator: the width comes from AppUtils.getWidth for the
        // activity, and the height wraps the content.
        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lpf);
        return footer;
    }

    @Override
    public void onListLoadMore(int currentPage) {//每次上拉加载时执行此方法
        // currentPage is not used; every load-more appends the same 15-item mock list.
        sendMsgLoadMore(getVideoList());
    }

    @Override
    public void onListItemClick(int position, BaseItem baseItem) {
       //可以做列表Item的事件处理
    }

    //模拟list列表数据
    private List<VideoItemVo> getVideoList(){
        // Builds 7 items of viewType 0 followed by 8 of viewType 1, for 15 in total. The loop
        // index is appended to the title and description text.
        List<VideoItemVo> videoItemVos = new ArrayList<VideoItemVo>();
        int i=0;
        for (;i<7;i++){//这是创建第一个种item数据
            VideoItemVo itemVo = new VideoItemVo();
            // viewType 0 items have a full-width cover 200 high, plus a title, a description and a
            // duration.
            itemVo.viewType=0;
            itemVo.item_bg = "#ffffff";
            // Sizes hold the ViewGroup.LayoutParams constants WRAP_CONTENT and MATCH_PARENT, which
            // are negative flags rather than pixel counts.
            itemVo.item_height= ViewGroup.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = ViewGroup.LayoutParams.WRAP_CONTENT;

            ImageVo cover = new ImageVo();//封面
            cover.setImg_width(ViewGroup.LayoutParams.MATCH_PARENT);
            cover.setImg_height(200);
            cover.has_ring = false;
            cover.is_circle = false;
            cover.bottom_left = 10;//圆角
            cover.bottom_right = 10;
            cover.top_left = 10;
            cover.top_right = 10;
            cover.img_url ="http://pic.1684.cc:88/pic/uploadimg/2014-1/201411112382132101.jpg";
            itemVo.videoImage = cover;

            TextVo textTitle = new TextVo();//标题
            textTitle.title="爸爸去哪儿"+i;
            textTitle.color="#222222";
            textTitle.size=18;
            // The text background copies item_bg so that the title blends into the row.
            textTitle.text_bg=itemVo.item_bg;
            itemVo.videoTitle=textTitle;

            TextVo textContent = new TextVo(); //描述
            textContent.title="看孩子们怎样一起玩耍"+i;
            textContent.color="#444444";
            textContent.size=14;
            textContent.text_bg=itemVo.item_bg;
            itemVo.videoContent = textContent;

            TextVo textTime = new TextVo(); //时长
            textTime.title="45'33''";
            textTime.color="#ffffff";
            textTime.size=14;
            // Uses #AARRGGBB form: black with an alpha of 0x9f, so the duration label is partly
            // see-through over the cover.
            textTime.text_bg="#9f000000";
            itemVo.videoTime=textTime;

            videoItemVos.add(itemVo);
        }

        // i is reset to 0, so the second group's titles count 0 to 7 again instead of continuing
        // from 7.
        for (i=0;i<8;i++){//这是创建第二个种item数据
            VideoItemVo itemVo = new VideoItemVo();
            // viewType 1 items use a 100 by 70 cover and add a date and a play count to the fields
            // of type 0.
            itemVo.viewType=1;
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemVo.item_width =  ViewGroup.LayoutParams.WRAP_CONTENT;

            ImageVo cover = new ImageVo();//封面
            cover.setImg_width(100);
            cover.setImg_height(70);
            cover.has_ring = false;
            cover.is_circle = false;
            cover.bottom_left = 10;//圆角
            cover.bottom_right = 10;
            cover.top_left = 10;
            cover.top_right = 10;
            cover.img_url ="http://www.msyd365.com/images/upload/Image/2%284%29.jpg";
            itemVo.videoImage = cover;

            TextVo textTitle = new TextVo();//标题
            textTitle.title="奔跑吧兄弟"+i;
            textTitle.color="#222222";
            textTitle.size=18;
            textTitle.text_bg=itemVo.item_bg;
            itemVo.videoTitle=textTitle;

            TextVo textContent = new TextVo(); //描述
            textContent.title="看兄弟一起海边冲浪"+i;
            textContent.color="#444444";
            textContent.size=14;
            textContent.text_bg=itemVo.item_bg;
            itemVo.videoContent = textContent;

            TextVo textTime = new TextVo(); //时长
            textTime.title="40'13''";
            textTime.color="#ffffff";
            textTime.size=14;
            textTime.text_bg="#9f000000";
            itemVo.videoTime=textTime;

            TextVo textDate = new TextVo(); //日期
            textDate.title="2016-04-12";
            textDate.color="#444444";
            textDate.size=14;
            textDate.text_bg=itemVo.item_bg;
            itemVo.videoDate=textDate;

            TextVo textNum = new TextVo(); //播放次数
            // String concatenation rather than addition: i = 3 gives "1123", not 115.
            textNum.title="112"+i;
            textNum.color="#444444";
            textNum.size=14;
            textNum.text_bg=itemVo.item_bg;
            itemVo.videoPlayNumber=textNum;

            videoItemVos.add(itemVo);
        }

        new Gson();
        return videoItemVos;
    }

}
