/*
 * Lists "likes" messages, one row per entry with avatar, nickname and time. A tap opens
 * FanerCircleUserListActivity for the row's uid, and a long press toggles a delete popup anchored
 * under the row's v_flag view. Tapping the popup dismisses it and calls deleteMsg, which posts the
 * message id with type "likes". On success it removes the first row whose id matches. The popup
 * and its content view are built on the first long press and then shared by every row.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.BaseVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class LikedAdapter extends SimpleRecyclerAdapter<LikedAdapter.LikedInfo> {

    /**
     * Created lazily by showGuysWindow and reused for every row; null until the first long press.
     */
    private PopupWindow popupWindowDelete;
    private View deletePopup;

    public LikedAdapter(BaseActivity activity, List<LikedInfo> datas) {
        super(activity, R.id.class, datas, new Class[]{ViewHolder.class}, new int[]{R.layout.item_liked});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, LikedInfo d, int position) {

        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            LikedInfo comment = getItem(position);
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(comment.avatar128, 72, 72), holder.civ_comm_avatar);
            holder.tv_comm_nick.setText(comment.nickname);
            // create_time becomes a string with three zeros appended, the same as multiplying by
            // 1000: 1500000000 becomes "1500000000000".
            holder.iv_comm_content.setText(Utils.formatTime(comment.create_time + "000"));
            holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The row's id goes along as a string; the delete later finds the row by this
                    // id, so a position that has shifted in the meantime does not remove the wrong
                    // row.
                    showGuysWindow(holder.v_flag, position, "" + comment.id);

                    // Returning true consumes the long press, so the click listener below does not
                    // also fire for it.
                    return true;
                }
            });
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(FanerCircleUserListActivity.class, d.uid);
                }
            });
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class LikedInfo extends BaseVo {
        public String uid;
        public String id;
        public String nickname;
        public String avatar128;
        public long create_time;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civ_comm_avatar;
        private TextView tv_comm_nick;
        private TextView iv_comm_content;
        View v_flag;
        RelativeLayout rl_item;

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Asks the server to delete one "likes" message. Only on success is the row holding id
     * removed.
     */
    private void deleteMsg(final int position, final String id) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        params.put("type", "likes");
        ApiWrapper.getApiWrapper().getDeleteMsg(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {

            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> resultVo, SimpleDataVo data) {
                // Linear scan comparing ids as strings; only the first match is removed, and if no
                // row matches, the list is left as it is.
                for (int i = 0; i < LikedAdapter.this.data.size(); i++) {
                    if (id.equals("" + getItem(i).id)) {
                        remove(i);
                        break;
                    }
                }
            }

            @Override
            public boolean resultError(ResultVo<SimpleDataVo> resultVo) {
                // On error no row is removed.
                return false;
            }
        }));
    }

    /**
     * Shows the popup under v_flag if it is hidden, or hides it if it is already showing.
     */
    private void showGuysWindow(View v_flag, final int countDetailId, final String id) {
        if (deletePopup == null) {
            deletePopup = activity.makeView(R.layout.view_delete_msg);
            popupWindowDelete = new PopupWindow(deletePopup, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDelete.setFocusable(true);
            popupWindowDelete.setOutsideTouchable(true);
            // 设置允许在外点击消失
            popupWindowDelete.setOutsideTouchable(true);
            // 设置背景
            popupWindowDelete.setBackgroundDrawable(new BitmapDrawable());
        }
        if (popupWindowDelete.isShowing()) {
            popupWindowDelete.dismiss();
        } else {
            // Offsets are in pixels: 260 to the left of and 30 up from v_flag's bottom-left
            // corner.
            popupWindowDelete.showAsDropDown(v_flag, -260, -30);
        }
        // The listener is replaced on every call, so a tap deletes the id from the most recent
        // long press, even when that call only dismissed the popup.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDelete.dismiss();
                deleteMsg(countDetailId, id);
            }
        });
    }

}
