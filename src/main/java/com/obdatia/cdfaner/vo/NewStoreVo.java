/*
 * Holds a StoreVo list, a next int and one MonthVo info entry.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class NewStoreVo extends BaseVo {
    public List<StoreVo> list;
    public int next;
    public MonthListVo.MonthVo info;
}
