/*
 * Shows a list of ExperUpdateVo entries, each as one item_experupdate row with a time, view count,
 * title, thumbnail and, when author info is present, the author's name and avatar. The thumbnail's
 * target size is computed once in the constructor and used for every row.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ExperUpdateVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class DarenFoodTripListAdapter extends SimpleRecyclerAdapter<ExperUpdateVo> {

  public DarenFoodTripListAdapter(BaseActivity activity, List<ExperUpdateVo> datas) {
    super(activity, R.id.class, datas, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_experupdate});
    // The thumbnail is sized to the width AppUtils.getWidth returns, with the height at 30 percent
    // of it, truncated. For example, 1080 gives 324.
    pic_width = AppUtils.getWidth(activity);
    pic_height = (int) (pic_width*0.3);
  }

  private int pic_width;
  private int pic_height;
  @Override public void bindData(RecyclerView.ViewHolder holder1, ExperUpdateVo item, int position) {
    if (holder1 instanceof ViewHolder1) {
      ViewHolder1 viewHolder1 = (ViewHolder1)holder1;
      showViewHolder1(viewHolder1, item, position);
    }
  }



  private void showViewHolder1(ViewHolder1 viewHolder, ExperUpdateVo item, int position) {
    final ViewHolder1 holder = viewHolder;
    final ExperUpdateVo vo = getItem(position);
    // Appending "000" to the string multiplies the number by 1000 before formatting. For example,
    // "1500000000" becomes "1500000000000".
    holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000"));
    holder.tv_num.setText(vo.getViews());
    holder.tv_title.setText(vo.getTitle());
    // Both branches set visibility, because recycled rows may come from entries with a different
    // author state.
    if (vo.getAuthorInfo() != null) {
      holder.tv_name.setVisibility(View.VISIBLE);
      holder.ci_avatar.setVisibility(View.VISIBLE);
      holder.tv_tips.setVisibility(View.VISIBLE);
      holder.tv_name.setText(vo.getAuthorInfo().getName());
      SimpleUtils.glideLoadViewDp(vo.getAuthorInfo().getAvatar(),holder.ci_avatar,40,40);

    } else {
      // INVISIBLE rather than GONE keeps the author area's space, so rows with and without an
      // author keep the same layout.
      holder.tv_name.setVisibility(View.INVISIBLE);
      holder.ci_avatar.setVisibility(View.INVISIBLE);
      holder.tv_tips.setVisibility(View.INVISIBLE);
    }
    SimpleUtils.glideLoadViewPx(vo.getThumb(),holder.iv_image,pic_width,pic_height);
  }

  /**
   * Only view type 0 exists, matching the single holder class and layout.
   */
  @Override public int getListItemViewType(int position) {
    return 0;
  }

  public static class ViewHolder1 extends RecyclerView.ViewHolder {
    TextView tv_time;
    TextView tv_num;
    TextView tv_title;
    TextView tv_name;
    CircleImageView ci_avatar;
    ImageView iv_image;
    View v_flag;
    LinearLayout ll_item;
    TextView tv_tips;

    public ViewHolder1(View itemView) {
      super(itemView);
    }
  }
}
