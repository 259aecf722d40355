/*
 * Holds two independent lists of GroupBuy entries, meiTuan_list and daZhong_list. Each setter
 * replaces its list wholesale, and each getter returns the same reference.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class GroupBuyListVo extends BaseVo {
    private List<GroupBuy> meiTuan_list;
    private List<GroupBuy> daZhong_list;

    public List<GroupBuy> getMeiTuan_list() {
        return meiTuan_list;
    }

    public void setMeiTuan_list(List<GroupBuy> meiTuan_list) {
        this.meiTuan_list = meiTuan_list;
    }

    public List<GroupBuy> getDaZhong_list() {
        return daZhong_list;
    }

    public void setDaZhong_list(List<GroupBuy> daZhong_list) {
        this.daZhong_list = daZhong_list;
    }
}
