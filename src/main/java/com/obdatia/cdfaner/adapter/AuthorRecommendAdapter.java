/*
 * Lists up to five of an author's hot items as cards in a RecyclerView. Each card shows a
 * thumbnail, title, view count and an optional district, and opens DetailActivity with the item's
 * id when tapped. Both the constructor and setDataList pass incoming lists through filterData, so
 * the adapter holds at most five items in its own list. When all five are present, the last card
 * shows a "more" icon that opens DarenFoodTripListActivity for author_id.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DarenFoodTripListActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;

import java.util.ArrayList;
import java.util.List;

public class AuthorRecommendAdapter extends RecyclerView.Adapter {

  private BaseActivity activity;
  private List<AuthorInfoVo.HotAct> data;
  /**
   * Passed unchanged to DarenFoodTripListActivity from the "more" icon.
   */
  private String author_id;

  public AuthorRecommendAdapter(BaseActivity activity, List<AuthorInfoVo.HotAct> data,String author_id){
    this.activity = activity;
    // filterData returns a new list, so the adapter keeps its own storage apart from the
    // caller's.
    this.data = filterData(data);

    this.author_id = author_id;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(activity).inflate(
            R.layout.item_daren_recommend, parent, false);

    return new ItemVH(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ItemVH) {
      ItemVH itemVH = (ItemVH) holder;
      // The thumbnail is requested at 185 by 115 dp through glideLoadViewDp.
      SimpleUtils.glideLoadViewDp(data.get(position).getThumb(), itemVH.iv_item, 185, 115);

      itemVH.tv_item_desc.setText(data.get(position).getTitle());
      itemVH.tv_read.setText(data.get(position).getViews());
      // Both branches set visibility, because a recycled holder may still be hidden from an
      // earlier row without a district.
      if (Utils.isEmpty(data.get(position).getDistrict())){
        itemVH.tv_location.setVisibility(View.GONE);
      }else {
        itemVH.tv_location.setVisibility(View.VISIBLE);
        itemVH.tv_location.setText(data.get(position).getDistrict());
      }

      itemVH.rl_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The id is joined with an empty string to pass it as a String.
          activity.skip(DetailActivity.class, data.get(position).getId() + "");
        }
      });

      // Since filterData caps the list at five, this holds only when exactly five items are kept,
      // and only at position 4. Seven input items keep five, so the icon shows on the fifth card,
      // while three items show no icon.
      if (data.size() >= 5 && position == data.size() - 1) {
        itemVH.iv_more.setVisibility(View.VISIBLE);
      }else {
        itemVH.iv_more.setVisibility(View.GONE);
      }

      // The listener is set on every row, but it can be tapped only where the icon was made
      // visible above.
      itemVH.iv_more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.skip(DarenFoodTripListActivity.class, author_id);
        }
      });
    }
  }

  public void setDataList(List<AuthorInfoVo.HotAct> data) {
    // Clearing affects only the adapter's own copy, never the list the caller passed earlier.
    this.data.clear();
    // A null argument throws NullPointerException inside filterData at data.size(), after the old
    // items are already cleared.
    this.data = filterData(data);
    // All rows rebind, so the "more" icon moves to the new last position.
    notifyDataSetChanged();
  }

  // keeps at most the first five items
  List<AuthorInfoVo.HotAct> filterData(List<AuthorInfoVo.HotAct> data) {
    List<AuthorInfoVo.HotAct> data_filter = new ArrayList<>();
    // With 7 items this returns a copy of subList(0, 5). With fewer than five it returns a copy
    // of the argument.
    if (data.size() >= 5) {
      data_filter = new ArrayList<>(data.subList(0, 5));
      return data_filter;
    }else {
      return new ArrayList<>(data);
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every row uses the one card layout inflated in onCreateViewHolder.
    return 0;
  }

  /**
   * Looks up the card's views once per inflation, so binding only sets their contents.
   */
  public static class ItemVH extends RecyclerView.ViewHolder {

    public ImageView iv_item;
    public TextView tv_item_desc;
    public TextView tv_read;
    public TextView tv_location;
    public RelativeLayout rl_item;
    public ImageView iv_more;

    public ItemVH(View itemView) {
      super(itemView);

      rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
      iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
      tv_item_desc = (TextView) itemView.findViewById(R.id.tv_item_desc);
      tv_location = (TextView) itemView.findViewById(R.id.tv_location);
      tv_read = (TextView) itemView.findViewById(R.id.tv_read);
      iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
    }
  }
}
