/*
 * Shows recommended stores as rows with time, title, tags, view count and a full-width image; a
 * tap opens DetailActivity with the store id and a long press offers deletion. The long press
 * opens one shared popup anchored under the row's time label; tapping that popup dismisses it and
 * posts a delete request of type "stores", and only the success callback removes the matching row.
 * The popup and its content view are created on the first long press and reused for every later
 * one, with the popup's click listener replaced on each long press.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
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
import com.obdatia.cdfaner.vo.GoodStoresRecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

import java.util.List;

public class StoreRecommendAdapter extends SimpleRecyclerAdapter<GoodStoresRecommendVo> {

    private View deletePopup;
    private PopupWindow popupWindowDelete;

    public StoreRecommendAdapter(BaseActivity activity, List<GoodStoresRecommendVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_goodstorerecommend});
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, since the super call registers exactly one holder class and one layout.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, GoodStoresRecommendVo item, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            final GoodStoresRecommendVo vo = getItem(position);
            holder.tv_time.setVisibility(View.VISIBLE);
            // Appending "000" scales create_time by 1000 as text, e.g. 1500000000 becomes
            // "1500000000000".
            holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000"));
            holder.tv_title.setText(vo.getTitle());
            StringBuffer sb = new StringBuffer();
            // Each tag title is followed by two spaces, so A and B give "A  B  "; with no tags the
            // text is set empty, so a recycled row keeps no old tags.
            if (!Utils.isEmpty(vo.getTags())) {
                for (GoodStoresRecommendVo.Tag tag : vo.getTags()) {
                    sb.append(tag.getTitle() + "  ");
                }
            }
            holder.tv_tag.setText(sb.toString());
            holder.tv_num.setText(vo.getViews());
            // Width is the screen width in pixels and height is 200 dp converted to pixels.
            SimpleUtils.glideLoadViewPx(vo.getThumb(), holder.iv_image, AppUtils.getWidth(activity), AppUtils.dip2px(activity, 200));
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(DetailActivity.class, vo.getId());
                }
            });
            // Returning true consumes the long press, so the click listener above does not also
            // open the detail page.
            holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showGuysWindow(holder.tv_time, position, vo.getId() + "");
                    return true;
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_time;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_num;
        ImageView iv_image;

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
        // Set on every call, not only at creation, so a tap deletes the row that was long-pressed
        // last rather than the first one.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDelete.dismiss();
                deleteMsg(position, msgId);
            }
        });

    }

    private void deleteMsg(final int position, final String msgId) {
        // Sends the id with type "stores"; the local list changes only in resultSuccess.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", msgId);
        params.put("type", "stores");
        ApiWrapper.getApiWrapper().getDeleteMsg(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                // Removes the row holding msgId, wherever it is now.
                for (int i = 0; i < StoreRecommendAdapter.this.data.size(); i++) {
                    // Ids are compared as strings and only the first match is removed; if no row
                    // matches, the list is left as it is.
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

}
