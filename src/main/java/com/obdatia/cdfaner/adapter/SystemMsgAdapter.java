/*
 * Lists system messages as rows of time, title and description, and lets a long press delete one.
 * The long press opens a single popup, created on first use and reused afterwards, anchored under
 * the row's time label; tapping it dismisses the popup and posts a delete request of type
 * "system". The matching row is dropped only in the success callback, where it is found by id
 * rather than by the position captured at bind time.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

import java.util.List;

public class SystemMsgAdapter extends SimpleRecyclerAdapter<MsgIndexVo> {

    private View deletePopup;
    private PopupWindow popupWindowDelete;

    public SystemMsgAdapter(BaseActivity activity, List<MsgIndexVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_system_msg});
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, since the super call registers exactly one holder class and one layout.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, MsgIndexVo item, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            final MsgIndexVo vo = getItem(position);
            holder.tv_time.setVisibility(View.VISIBLE);
            // Appending "000" scales create_time by 1000 as text, e.g. 1500000000 becomes
            // "1500000000000".
            holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000"));
            holder.tv_msg.setText(vo.getDesc());
            holder.tv_name.setText(vo.getTitle());
            // Rows react only to a long press; returning true consumes it.
            holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showGuysWindow(holder.tv_time, position, vo.getId() + "");
                    return true;
                }
            });
        }
    }

    /**
     * The row holding msgId is dropped from the list only after the server confirms the deletion.
     * An error leaves it in place.
     */
    private void deleteMsg(final int position, final String msgId) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", msgId);
        // The type "system" goes with the id in the request.
        params.put("type", "system");
        ApiWrapper.getApiWrapper().getDeleteMsg(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                for (int i = 0; i < SystemMsgAdapter.this.data.size(); i++) {
                    // Ids are compared as strings and only the first match is removed; with no
                    // match nothing changes.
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_name;
        TextView tv_msg;
        LinearLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    private void showGuysWindow(TextView tv_time, final int position, final String msgId) {
        // Built on the first long press and then shared by all rows of this adapter.
        if (deletePopup == null) {
            // 得到加载view
            deletePopup = activity.makeView(R.layout.view_delete_msg);
            // 这里的view代表popupWindow需要显示的内容，宽度和高度都包裹内容
            popupWindowDelete = new PopupWindow(deletePopup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindowDelete.setFocusable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setOutsideTouchable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupWindowDelete.setBackgroundDrawable(new BitmapDrawable());
        }
        // A long press while the popup is already up closes it instead of reopening it.
        if (popupWindowDelete.isShowing()) {
            popupWindowDelete.dismiss();
        } else {
            // 显示窗口
            popupWindowDelete.showAsDropDown(tv_time, 300, 10);
        }
        // Set on every call, so a tap deletes the message from the row long-pressed last.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDelete.dismiss();
                deleteMsg(position, msgId);
            }
        });

    }
}
