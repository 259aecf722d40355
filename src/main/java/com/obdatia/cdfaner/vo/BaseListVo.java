/*
 * Generic page holder: a list of items of type T plus an int next value, which is 0 when never
 * filled and is shared by every subclass.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class BaseListVo<T> extends BaseVo {
    private List<T> list;
    private int next;

    public List<T> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
