/*
 * Shows recommended authors as rows of avatar, name, category and a follow icon, and sends a
 * follow or unfollow request when the icon is tapped. The follow state is kept in two places: the
 * item's following field and the icon's tag, "1" for followed and "0" for not followed.
 * showViewHolder1 sets both from the item each time a row is bound. doFollow then reads the tag to
 * pick the request, and on a successful reply it updates the icon, the tag and the item together,
 * so a rebound row shows the same state.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class RecommendDarenAdapter extends SimpleRecyclerAdapter<AuthorInfoVo.Index> {

    /**
     * pic_height is derived from pic_width in the constructor.
     */
    private int pic_width, pic_height;

    /**
     * Hands the single holder class and the single row layout to SimpleRecyclerAdapter, then sizes
     * the picture fields from the activity's width.
     */
    public RecommendDarenAdapter(BaseActivity activity, List<AuthorInfoVo.Index> list) {
        super(activity, R.id.class, list, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_recommend_daren});
        pic_width = AppUtils.getWidth(activity);
        // Height is 30% of the width, cut to an int: a width of 1080 gives 324, and a width of
        // 1081 gives 324.3, which becomes 324.
        pic_height = (int) (pic_width * 0.3);
    }

    /**
     * Every row is type 0, matching the one holder class and one layout passed to the constructor.
     */
    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, final AuthorInfoVo.Index item, int position) {
        // Only ViewHolder1 rows are filled; a holder of any other class is left untouched.
        if (h instanceof ViewHolder1) {
            final ViewHolder1 holder = (ViewHolder1) h;
            showViewHolder1(holder, item, position);
        }
    }

    /**
     * The constructor only calls super, and nothing in this class assigns these fields, yet
     * showViewHolder1 reads every one of them.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        CircleImageView ci_item;
        TextView tv_item_name, tv_item_desc;
        ImageView iv_item;
        LinearLayout ll_item_info;

        public ViewHolder1(View view) {
            super(view);
        }
    }

    /**
     * Rebinds every view and listener from the item each time, so a recycled row never keeps the
     * previous author's follow state or click targets.
     */
    private void showViewHolder1(final ViewHolder1 holder, final AuthorInfoVo.Index item, int position) {
        SimpleUtils.glideLoadViewDp(item.getAvatar(), holder.ci_item, 65, 65);
        holder.tv_item_name.setText(item.getAuthor_name());
        holder.tv_item_desc.setText(item.getCategory_name());
        // Only the exact string "1" counts as followed; null, "0" or any other value shows the
        // follow icon and tag "0".
        if ("1".equals(item.getFollowing())){
            //已关注
            holder.iv_item.setImageResource(R.drawable.icon_daren_watched);
            holder.iv_item.setTag("1");
        } else {
            //未关注
            holder.iv_item.setImageResource(R.drawable.icon_daren_watch);
            holder.iv_item.setTag("0");
        }

        // Tapping the info area opens AuthorInfoActivity with the item's id.
        holder.ll_item_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.skip(AuthorInfoActivity.class, item.getId());
            }
        });

        //关注
        holder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this holder's icon and this item, so the reply updates
                // whatever the icon shows when the request finishes.
                doFollow(holder.iv_item, item.getId(), item);
            }
        });
    }

    /***
     * 推荐达人列表关注
     *
     * @param view
     * @param authorId
     */
    void doFollow(final ImageView view, String authorId, final AuthorInfoVo.Index item) {

        // A user who is not logged in is sent to the login screen, and no request is made.
        if (SimpleUtils.isLogin(activity)) {
            // The tag set while binding decides the action: "0" sends a follow request, and any
            // other tag sends an unfollow request.
            if ("0".equals(view.getTag())) {
                DataMonitorUtils.putEvent(activity, "follow_export");//埋点
                activity.showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                params.put("authorId", authorId);
                // Both callbacks treat a succeeded result, or error code 410, as followed: they
                // swap the icon, set the tag to "1" and set the item's following to "1".
                // resultError returns true only in that case.
                ApiWrapper.getApiWrapper().getAddFollow(activity, params)
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                if (vo.isSucceed() || vo.getError_code() == 410) {
                                    view.setImageResource(R.drawable.icon_daren_watched);
                                    view.setTag("1");
                                    item.setFollowing("1");
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                if (vo.isSucceed() || vo.getError_code() == 410) {
                                    view.setImageResource(R.drawable.icon_daren_watched);
                                    view.setTag("1");
                                    item.setFollowing("1");
                                }
                            }
                        }));
            } else {
                // The unfollow branch mirrors the follow branch: it logs an event, shows the
                // dialog and posts the same authorId parameter to the cancel call.
                activity.showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                DataMonitorUtils.putEvent(activity, "unfollow_export");//埋点
                params.put("authorId", authorId);
                ApiWrapper.getApiWrapper().getCancelFollow(activity, params)
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                // A succeeded result, or error code 413, counts as unfollowed: the
                                // icon, the tag and the item are set to "0", and resultError
                                // returns true. Any other error returns false and leaves the state
                                // unchanged.
                                if (vo.isSucceed() || vo.getError_code() == 413) {
                                    view.setImageResource(R.drawable.icon_daren_watch);
                                    view.setTag("0");
                                    item.setFollowing("0");
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                if (vo.isSucceed() || vo.getError_code() == 413) {
                                    view.setImageResource(R.drawable.icon_daren_watch);
                                    view.setTag("0");
                                    item.setFollowing("0");
                                }
                            }
                        }));
            }
        } else {
            SimpleUtils.showLoginAct(activity);
        }
    }
}
