/*
 * Shows a paged list of follower or followed-user entries for one user, opened with a list type
 * and a target uid. init reads those arguments and sets the title, then initPresenterFirstLoad
 * asks the presenter for page 1. The presenter answers through the view callbacks, which feed the
 * base list's refresh, load-more and no-more handlers. A follow action on a row redraws only that
 * row's follow button in place. If the screen opened while logged out, the list reloads once on
 * the first resume after login.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerCircleFollowZanAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleFollowZanPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleFollowZanView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.UserFollowsZansListVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a user's followers or followed users.
 */
public class FanerCircleFollowZanActivity extends SimpleListActivity implements IFanerCircleFollowZanView {


    /**
     * "0" requests the follower list and "1" the followed list; any empty argument falls back to
     * "0".
     */
    String type = "0"; //0粉丝 1关注
    /**
     * An empty value or "0" means the current user's own list.
     */
    String to_uid = "";
    /**
     * Set in init when nobody is logged in, and cleared by onResume after its one post-login
     * reload.
     */
    public boolean first_not_login;
    UserFollowsZansListVo vo;

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    SpUtil sp;

    TitleBar titleBar;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fanercircle_follow_zan;
    }

    @Override
    protected void init() {

        // Records the logged-out state so onResume can tell when a login has happened in between.
        if(!SimpleUtils.isLogin(activity)){
            first_not_login=true;
        }

        // sp must exist before getActTitle runs below, since the title compares to_uid with the
        // stored uid.
        sp=new SpUtil(activity,"cdfaner_sp");

        type = (String) getVo("0");
        type=Utils.isEmpty(type)?"0":type;
        to_uid = (String) getVo("1");

        titleBar=new TitleBar(activity)
                .setTitle(getActTitle(type,to_uid))
                .back();

        DataMonitorUtils.putEvent(activity,"0".equals(type)?"click_followers":"click_star");

    }

    private String getActTitle(String type,String to_uid){
        String name="TA的粉丝";
        switch (type){
            case "0":{
                // The list counts as the user's own when to_uid is empty, "0", or equals the uid
                // stored under "cdfaner_uid"; then the title is "我的…", otherwise "TA的…".
                if(Utils.isEmpty(to_uid) || "0".equals(to_uid) || sp.getStringValue("cdfaner_uid").equals(to_uid)){
                    name="我的粉丝";
                }else{
                    name="TA的粉丝";
                }
                break;
            }
            case "1":{
                if(Utils.isEmpty(to_uid) || "0".equals(to_uid) || sp.getStringValue("cdfaner_uid").equals(to_uid)){
                    name="我的关注";
                }else{
                    name="TA的关注";
                }
                break;
            }

        }
        // A type other than "0" or "1" keeps the default title.
        return name;
    }

    @Override
    protected void initAdapter() {
        adapter = new FanerCircleFollowZanAdapter(this, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter =  new FanerCircleFollowZanPresenter(activity);
        presenter.attachView(this);
        showDialog();
        //重要
        ((FanerCircleFollowZanPresenter)presenter).loadData(1, type, to_uid);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((FanerCircleFollowZanPresenter)presenter).loadData(1, type, to_uid);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((FanerCircleFollowZanPresenter)presenter).loadData(++currentPage, type, to_uid);
    }

    @Override
    protected void onClickItem(int pos, Object data) {
        UserFollowsZansListVo.UserFollowsZans item = (UserFollowsZansListVo.UserFollowsZans)data;
        SimpleRouterUtils.openUrl(activity,item.link);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String error_msg) {
        toast(error_msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // Only onLoadData with a non-empty list hides this view again.
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadData(Object obj) {
        vo = (UserFollowsZansListVo) obj;
        showDataList();
    }

    private void showDataList(){
        // An empty or missing list leaves the list and the empty view as they were.
        if (!Utils.isEmpty(vo.list)) {
            ll_no_content.setVisibility(View.GONE);
            doRefresh(currentPage,vo.list);
        }
    }

    @Override
    public void loadMoreData(int page, List dataList) {
        doLoadMore(page,dataList);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    public void loadFollowAction(int position, UserFollowsZansListVo.UserFollowsZans item,String msg) {

        activity.toast(msg, R.drawable.icon_toast_info);

        // The row's view position is shifted by one when a header view is present. For example,
        // item 5 with a header is position 6; if the first visible position is 4, the child at
        // index 2 is updated.
        position=position+(adapter.getHeaderView()!=null?1:0);
        LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // A row scrolled off above the screen gives a negative offset and is skipped. A row below
        // the screen yields a null child and is skipped too; it shows the new state when it is
        // next bound.
        if(position-firstItemPosition>=0){
            View view = recyclerView.getChildAt(position - firstItemPosition);
            if(view!=null && recyclerView.getChildViewHolder(view)!=null){
                FanerCircleFollowZanAdapter.ViewHolder1 viewHolder1 = (FanerCircleFollowZanAdapter.ViewHolder1) recyclerView.getChildViewHolder(view);

                showFollowView(viewHolder1,item,position);
            }
        }
    }


    private void showFollowView(FanerCircleFollowZanAdapter.ViewHolder1 holder,UserFollowsZansListVo.UserFollowsZans item,int position){
        // is_followed 0 shows the follow flag and "关注"; any other value hides the flag and shows
        // "已关注" in the lighter colour.
        if(item.is_followed==0){
            holder.tv_user_header_follow_flag.setVisibility(View.VISIBLE);
            holder.tv_user_header_follow_content.setText("关注");
            holder.tv_user_header_follow_content.setTextColor(Color.parseColor("#4e4b4a"));
        }else{
            holder.tv_user_header_follow_flag.setVisibility(View.GONE);
            holder.tv_user_header_follow_content.setText("已关注");
            holder.tv_user_header_follow_content.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 once if the user logged in since init, so the list reflects the new
        // session.
        if(first_not_login && SimpleUtils.isLogin(activity)){
            first_not_login=false;
            onRefreshHandle();
        }
    }
}
