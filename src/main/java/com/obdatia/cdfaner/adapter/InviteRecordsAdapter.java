/*
 * Lists invite reward records, each with an action label, a title line and a signed, coloured
 * amount.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.InviteRecordVo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class InviteRecordsAdapter extends UltimatCommonAdapter<InviteRecordVo, InviteRecordsAdapter.ViewHolder> {
    public InviteRecordsAdapter(BaseActivity activity, List<InviteRecordVo> data) {
        super(activity, InviteRecordsAdapter.ViewHolder.class, R.id.class, data, R.layout.item_invite_record);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            InviteRecordVo vo = getItem(position);
            // Type "1" shows as a credit in red with "+ "; any other type, null included, shows as
            // a debit in green with "- ". For example, money 5 with type "1" reads "+ 5".
            if ("1".equals(vo.getType())) {
                holder.tv_money.setTextColor(Color.parseColor("#ff6666"));
                holder.tv_money.setText("+ " + vo.getMoney());
            } else {
                holder.tv_money.setTextColor(Color.parseColor("#33cc33"));
                holder.tv_money.setText("- " + vo.getMoney());
            }
            holder.tv_type.setText(vo.getAction());
            // The title shows the invited phone number when one is present, and the record's
            // create time otherwise.
            if(!Utils.isEmpty(vo.getInvite_phone())) {
                holder.tv_title.setText(vo.getInvite_phone());
            } else {
                holder.tv_title.setText(vo.getCreate_time());
            }
        }
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView tv_type;
        TextView tv_title;
        TextView tv_money;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
