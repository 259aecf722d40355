/*
 * Lists recommended-store messages with image, title, tags, view count and time. A tap opens the
 * detail screen, and a long press shows a delete popup just below the row's time. Choosing delete
 * dismisses the popup and posts a delete request of type stores; on success the row at the bound
 * position is removed. The popup and its view are built once and shared by all rows, and the click
 * handler is replaced on each long press.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.GoodStoresRecommendVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

import org.json.JSONObject;

public class GoodStoresRecommendAdapter extends UltimatCommonAdapter<GoodStoresRecommendVo, GoodStoresRecommendAdapter.ViewHolder> {

    public GoodStoresRecommendAdapter(BaseActivity activity, List<GoodStoresRecommendVo> data) {
        super(activity, GoodStoresRecommendAdapter.ViewHolder.class, R.id.class, data, R.layout.item_goodstorerecommend);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder h, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            final GoodStoresRecommendVo vo = getItem(position);
            holder.tv_time.setVisibility(View.VISIBLE);
            // create_time is treated as seconds: appending "000" gives a millisecond string for
            // Utils.formatTime, so 1500000000 becomes "1500000000000".
            holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000"));
            holder.tv_title.setText(vo.getTitle());
            // Tag titles are joined with each one followed by two spaces, so tags A and B give "A
            // B  ".
            StringBuffer sb = new StringBuffer();
            for (GoodStoresRecommendVo.Tag tag : vo.getTags()) {
                sb.append(tag.getTitle() + "  ");
            }
            holder.tv_tag.setText(sb.toString());
            holder.tv_num.setText(vo.getViews());
            SimpleUtils.showGlideView(activity, vo.getThumb(), holder.iv_image, 0);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(DetailActivity.class, vo.getId());
                }
            });
            holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The position captured at bind time is passed through to the delete callback
                    // along with the id.
                    showGuysWindow(holder.tv_time, position, vo.getId() + "");
                    return true;
                }
            });
        }
    }

    /**
     * Sends id and type through the adapter's request queue; remove(position) runs only when the
     * response reports success, otherwise the row stays.
     */
    private void deleteMsg(final int position, String msgId) {
        PostParams params = new PostParams();
        params.put("id", msgId);
        params.put("type", "stores");
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.foodapp.example/index.php?s=/api2/Message/delMessage", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj
                        .toString(), RespVo.class);
                if (vo.isSucceed()) {
                    remove(position);
                }
            }
        });
        mQueue.add(req);
    }

    /**
     * A single popup shared across rows, created on the first long press.
     */
    private PopupWindow popupWindowDelete;
    private View deletePopup;
    private void showGuysWindow(TextView tv_time, final int position, final String msgId) {
        if (deletePopup == null) {
            deletePopup = activity.makeView(R.layout.view_delete_msg);
            // Focusable and outside-touchable with a background drawable set, so a touch outside
            // closes the popup.
            popupWindowDelete = new PopupWindow(deletePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDelete.setFocusable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setBackgroundDrawable(new BitmapDrawable());
        }

        // A long press while the popup is open closes it. Otherwise it drops down below tv_time,
        // shifted 300 right and 10 down.
        if (popupWindowDelete.isShowing()) {
            popupWindowDelete.dismiss();
        } else {
            popupWindowDelete.showAsDropDown(tv_time, 300, 10);
        }
        // The listener is set again on every call, so it deletes the row from the most recent long
        // press.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDelete.dismiss();
                deleteMsg(position, msgId);

            }
        });
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_time;
        TextView tv_num;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
