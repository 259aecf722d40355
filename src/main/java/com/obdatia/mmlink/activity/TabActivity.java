/*
 * Supplies TabUiActivity with a fixed four-tab setup: tab names, checked and unchecked icons, text
 * colours and one page fragment per tab.
 */
package com.obdatia.mmlink.activity;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.fragment.BaseFragment;
import com.obdatia.mmlink.fragment.TravelModel3Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends TabUiActivity {
    @Override
    public List<String> initTabNames() {
        List list = new ArrayList<String>();
        list.add("tab1");
        list.add("tab2");
        list.add("tab3");
        list.add("tab4");
        return list;
    }

    @Override
    public List<Integer> initTabIconResids() {
        List list = new ArrayList<Integer>();
        // The checked and unchecked lists use the same icon, so a tab looks the same whether
        // selected or not.
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        return list;
    }

    @Override
    public List<Integer> initUnCheckedTabIconResids() {
        List list = new ArrayList<Integer>();
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        list.add(R.drawable.icon_default);
        return list;
    }

    @Override
    public String initCheckedTextColor() {
        // Checked and unchecked text colours are equal, so selection does not change the text
        // colour either.
        return "#333333";
    }

    @Override
    public String initUnCheckedTextColor() {
        return "#333333";
    }

    @Override
    public BaseFragment initPage1() {
        return new TravelModel3Fragment();
    }

    @Override
    public BaseFragment initPage2() {
        return new TravelModel3Fragment();
    }

    @Override
    public BaseFragment initPage3() {
        return new TravelModel3Fragment();
    }

    @Override
    public BaseFragment initPage4() {
        return new TravelModel3Fragment();
    }

    @Override
    public BaseFragment initPage5() {
        // Only four tab names and icons are given, and the fifth page is null.
        return null;
    }
}
