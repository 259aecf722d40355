/*
 * Shows hot-search terms as tags in a list view. Tapping a tag logs the click_search_recommend
 * analytics event and opens search results for that term's title.
 */
package com.obdatia.cdfaner.adapter;

import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.ListViewCommonAdapter;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.vo.TopSearchesVo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HotSearchAdapter extends ListViewCommonAdapter<TopSearchesVo.Adv> {
    public HotSearchAdapter(BaseActivity activity, List<TopSearchesVo.Adv> data) {
        super(data, activity, R.layout.view_tag, ViewHolder.class, R.id.class);
    }

    @Override
    public void doExtra(View convertView, final TopSearchesVo.Adv item, int position) {
        // holder is inherited from ListViewCommonAdapter and cast to this class's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        final TopSearchesVo.Adv adv = getItem(position);
        h.tv_name.setText(adv.getTitle());
        h.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "click_search_recommend");
                activity.skip(SearchResultActivity.class, adv.getTitle());
            }
        });
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
