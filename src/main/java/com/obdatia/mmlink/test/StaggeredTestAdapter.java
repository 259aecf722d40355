/*
 * Test adapter that shows TestVo titles in five item layouts and gives each row a height that
 * cycles with its position, producing staggered rows. The constructor hands BaseRecyclerAdapter
 * the activity, R.id.class, the data, five holder classes and five layouts listed in the same
 * order; bindData then picks the branch matching the holder's concrete class.
 */
package com.obdatia.mmlink.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;

import java.util.List;

public class StaggeredTestAdapter extends BaseRecyclerAdapter<TestVo> {

    public StaggeredTestAdapter(BaseActivity activity, List<TestVo> data) {
        super(activity, R.id.class, data,
                new Class[]{
                        ViewHolder.class,ViewHolder1.class,ViewHolder2.class,ViewHolder3.class,ViewHolder4.class,
                },
                R.layout.test_layout,R.layout.test_layout2,R.layout.test_layout3,R.layout.test_layout4,R.layout.test_layout5);
    }


    /**
     * Each holder class carries only a tv_text field; they differ in type alone, which lets
     * bindData tell the layouts apart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }
    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }
    public static class ViewHolder4 extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder4(View itemView) {
            super(itemView);
        }
    }

    /**
     * The holder classes do not extend one another, so at most one instanceof branch matches, and
     * a holder of any other class is left untouched.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder holder, TestVo item, int postion) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder)holder;
            holder1.tv_text.setText(item.title);
            // setHeight takes pixels; (position % 3) * 30 + 100 cycles through 100, 130, 160, so
            // positions 0, 3 and 6 get 100 and position 4 gets 130.
            holder1.tv_text.setHeight( (postion%3)*30 + 100 );
        }else if(holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1)holder;
            holder1.tv_text.setText(item.title);
            holder1.tv_text.setHeight( (postion%3)*30 + 100 );

        }else if(holder instanceof ViewHolder2) {
            ViewHolder2 holder2 = (ViewHolder2)holder;
            holder2.tv_text.setText(item.title);
            holder2.tv_text.setHeight((postion%3)*30 + 100 );

        }else if(holder instanceof ViewHolder3) {
            ViewHolder3 holder3 = (ViewHolder3)holder;
            holder3.tv_text.setText(item.title);
            holder3.tv_text.setHeight( (postion%3)*30 + 100 );

        }else if(holder instanceof ViewHolder4) {
            ViewHolder4 holder4 = (ViewHolder4)holder;
            holder4.tv_text.setText(item.title);
            holder4.tv_text.setHeight( (postion%3)*30 + 100 );

        }

    }
}
