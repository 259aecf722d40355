/*
 * Shows a list of update entries, each with an optional author header, a thumbnail and view count,
 * opening a detail screen on tap and a delete popup on long press. bindData fills each row and
 * attaches both listeners. The long press goes through showGuysWindow, whose single shared popup
 * calls deleteMsg when tapped. deleteMsg posts a delete request and removes the matching row only
 * after the server reports success.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ExperUpdateVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

/**
 * The holder's view fields are never assigned in this file; the base adapter receives R.id.class
 * with ViewHolder and item_experupdate, so it is responsible for filling them.
 */
public class ExperUpdateAdapter extends SimpleRecyclerAdapter<ExperUpdateVo> {
    public ExperUpdateAdapter(BaseActivity activity, List<ExperUpdateVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_experupdate});
        // Thumbnail width in pixels is the screen width minus 100dp, computed once here and reused
        // for every row in bindData.
        width = AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 100);
    }


    @Override
    public void bindData(RecyclerView.ViewHolder h, ExperUpdateVo item, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;

            final ExperUpdateVo vo = getItem(position);
            // create_time holds seconds, and appending "000" to its text turns it into
            // milliseconds for formatTime, e.g. 1234 becomes "1234000".
            holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000"));
            holder.tv_num.setText(vo.getViews());
            holder.tv_title.setText(vo.getTitle());
            // Holders are recycled, so the author views are made visible again here after an
            // earlier row without author info may have hidden them.
            if (vo.getAuthorInfo() != null) {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.ci_avatar.setVisibility(View.VISIBLE);
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.fl_header.setVisibility(View.VISIBLE);
                holder.tv_name.setText(vo.getAuthorInfo().getName());

                SimpleUtils.glideLoadViewDp(vo.getAuthorInfo().getAvatar(), holder.ci_avatar, 40, 40);
            } else {
                holder.ci_avatar.setVisibility(View.GONE);
                holder.fl_header.setVisibility(View.GONE);
            }
            // The thumbnail is requested at the precomputed pixel width and a fixed height of
            // 200dp.
            SimpleUtils.glideLoadViewPx(vo.getThumb(), holder.iv_image, width, AppUtils.dip2px(activity, 200));

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.skip(DetailActivity.class, vo.getId());
                }
            });
            // Returning true consumes the long press, so the click listener above does not also
            // open the detail screen.
            holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // v_flag is the anchor the popup drops from; position and id are captured at
                    // bind time.
                    showGuysWindow(holder.v_flag,position,vo.getId()+"");
                    return true;
                }

            });
        }
    }


    /**
     * One popup and its content view are created lazily and shared by every row.
     */
    private PopupWindow popupWindowDelete;
    private View deletePopup;

    /**
     * A long press on a row opens the popup and a second long press closes it; tapping the popup
     * content deletes the entry.
     */
    private void showGuysWindow(View view,final int position,final String msgId) {
        if (deletePopup == null) {
            deletePopup = activity.makeView(R.layout.view_delete_msg);
            popupWindowDelete = new PopupWindow(deletePopup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindowDelete.setFocusable(true);
            // Focusable, outside-touchable and a background drawable together let a tap outside
            // the popup close it.
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setBackgroundDrawable(new BitmapDrawable());
        }
        if (popupWindowDelete.isShowing()) {
            popupWindowDelete.dismiss();
        } else {
            // The offsets are in pixels and shift the popup left and up from the anchor's
            // bottom-left corner.
            popupWindowDelete.showAsDropDown(view, -260, -30);
        }
        // The listener is replaced on every call, so the popup always deletes the row that was
        // long-pressed most recently.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDelete.dismiss();
                deleteMsg(position,msgId);
            }
        });
    }

    /**
     * Posts the id with type "authors". The row holding msgId is removed only on a success result.
     */
    private void deleteMsg(final int position,final String msgId) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", msgId);
        params.put("type", "authors");
        ApiWrapper.getApiWrapper().getDeleteMsg(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                // The row is found again by id instead of the captured position, because rows may
                // have moved between the long press and the response; only the first match is
                // removed.
                for (int i = 0; i < ExperUpdateAdapter.this.data.size(); i++) {
                    if (msgId.equals(getItem(i).getId() + "")) {
                        remove(i);
                        break;
                    }
                }
            }

            @Override
            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                return false;
            }
        }));
    }

    /**
     * Pixel width set in the constructor, used for thumbnails.
     */
    int width;

    /**
     * Every row uses the single holder type, index 0.
     */
    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_name;
        TextView tv_time;
        TextView tv_num;
        TextView tv_tips;
        CircleImageView ci_avatar;
        ImageView iv_image;
        LinearLayout ll_item;
        FrameLayout fl_header;
        View v_flag;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
