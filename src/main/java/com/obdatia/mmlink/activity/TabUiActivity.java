/*
 * Builds a bottom tab bar in code and swaps one fragment per tab in the content area above it.
 * doBusiness runs once from BaseActivity.onCreate after the layout is set. It creates a tab view
 * for each name and collects that tab's page, then select(0) checks the first tab. select restyles
 * every tab from the subclass's lists and colours by the tab's index, so each list must hold at
 * least as many entries as there are names, and it runs one fragment transaction.
 */
package com.obdatia.mmlink.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab模板: one bottom tab per name, with the checked or unchecked icon and text colour at the
 * same index, and page n (initPage1 to initPage5) above it. The first tab starts checked.
 */
public abstract class TabUiActivity extends BaseActivity {

    private LinearLayout tabBar;
    private List<BaseFragment> pages = new ArrayList<>();
    private int current = -1;

    public abstract List<String> initTabNames();

    public abstract List<Integer> initTabIconResids();

    public abstract List<Integer> initUnCheckedTabIconResids();

    public abstract String initCheckedTextColor();

    public abstract String initUnCheckedTextColor();

    public abstract BaseFragment initPage1();

    public abstract BaseFragment initPage2();

    public abstract BaseFragment initPage3();

    public abstract BaseFragment initPage4();

    public abstract BaseFragment initPage5();

    @Override
    protected int setLayoutResID() {
        return R.layout.mmlink_activity_tab_ui;
    }

    @Override
    public void doBusiness() {
        tabBar = (LinearLayout) findViewById(R.id.mmlink_tab_bar);
        List<String> names = initTabNames();
        // All five page factories are called here whatever the number of names; only the first
        // names.size() pages are kept.
        BaseFragment[] all = {initPage1(), initPage2(), initPage3(), initPage4(), initPage5()};
        for (int i = 0; i < names.size(); i++) {
            // After the activity is recreated, the fragment manager has already restored the
            // fragments it added under these tags. Reusing them keeps one fragment per tab instead
            // of adding a second copy.
            BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
            pages.add(restored != null ? restored : all[i]);
            LinearLayout tab = new LinearLayout(this);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(this));
            TextView name = new TextView(this);
            name.setText(names.get(i));
            tab.addView(name);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            boolean checked = i == index;
            ((ImageView) tab.getChildAt(0)).setImageResource((checked ? initTabIconResids() : initUnCheckedTabIconResids()).get(i));
            ((TextView) tab.getChildAt(1)).setTextColor(Color.parseColor(checked ? initCheckedTextColor() : initUnCheckedTextColor()));
        }
        // Pages already added are hidden rather than removed, so each keeps its state. A page is
        // added only the first time it is selected, under tag "tab"+index, which is the tag
        // doBusiness looks for after recreation.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i != index && pages.get(i).isAdded()) {
                ft.hide(pages.get(i));
            }
        }
        if (pages.get(index).isAdded()) {
            ft.show(pages.get(index));
        } else {
            ft.add(R.id.mmlink_tab_content, pages.get(index), "tab" + index);
        }
        ft.commit();
        current = index;
    }
}
