/*
 * Shows a grid of cities, highlighting the selected city. Tapping the selected city just closes
 * the activity. Tapping another city stores its name and id in "cdfaner_sp", posts a ChangeStatus
 * event with the refresh flag set, marks only that city as selected, redraws, and closes the
 * activity 500 ms later. The list, activity and refresh() come from SimpleRecyclerAdapter, and the
 * list starts empty here.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MainFragment;
import com.obdatia.cdfaner.vo.CityVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CityAdapter extends SimpleRecyclerAdapter<CityVo> {

  public CityAdapter(BaseActivity activity) {
    // Index 0 of the holder array pairs CityHolder with item_city, and getListItemViewType
    // returning 0 always selects that pair.
    super(activity, R.id.class, new ArrayList<CityVo>(), new Class[] { CityHolder.class },
        new int[] { R.layout.item_city });

    // The screen width is read once here and reused for every bound cell.
    mWidth = AppUtils.getWidth(activity);
  }

  private int mWidth;

  @Override public int getListItemViewType(int i) {
    return 0;
  }

  @Override public void bindData(final RecyclerView.ViewHolder holder, final CityVo item, final int position) {
    if (holder instanceof CityHolder) {
      CityHolder h = (CityHolder)holder;

      // Cells take a third of the width left after 120 px, using integer division, so a 1080 px
      // screen gives (1080 - 120) / 3 = 320 px.
      holder.itemView.getLayoutParams().width = (mWidth - 120) / 3;

      // Both branches set background and text colour, since a recycled holder may still show the
      // previous city's highlight.
      if (item.isSelected()) {
        h.itemView.setBackgroundColor(Color.parseColor("#f06c40"));
        h.tv_city.setTextColor(Color.parseColor("#ffffff"));
      } else {
        h.itemView.setBackgroundResource(R.drawable.bg_city_item);
        h.tv_city.setTextColor(Color.parseColor("#7b7979"));
      }

      h.tv_city.setText(item.getName());

      h.tv_city.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          if (item.isSelected()) {
            activity.finish();
          } else {
            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            sp.setValue("cdfaner_location_city", item.getName());
            sp.setValue("cdfaner_city_id", item.getId());

            MainFragment.ChangeStatus refresh = new MainFragment.ChangeStatus();
            refresh.setRefreshFlag(true);
            EventBus.getDefault().post(refresh);

            // Every item's flag is rewritten, so the previously selected city loses its highlight
            // and only items with the tapped id are marked.
            for (CityVo value : data) {
              if (value.getId() == item.getId()) {
                value.setIsSelected(true);
              } else {
                value.setIsSelected(false);
              }
            }

            refresh();

            // The activity closes after 500 ms, not at once, so the refreshed highlight stays on
            // screen for that time.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                activity.finish();
              }
            }, 500);
          }
        }
      });
    }
  }

  public static class CityHolder extends RecyclerView.ViewHolder {

    public CityHolder(View itemView) {
      super(itemView);
    }

    // bound by field name through R.id
    TextView tv_city;
  }
}
