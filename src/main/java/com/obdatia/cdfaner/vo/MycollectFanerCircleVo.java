/*
 * Holds a list of MycollectFanerCircleItem entries and two int fields, next and exist, all read
 * and written through getters and setters; the items themselves use public fields.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MycollectFanerCircleVo extends BaseVo {
    private int next;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    private List<MycollectFanerCircleItem> list;

    public static class MycollectFanerCircleItem extends BaseVo {
        public int id;
        public String title;
        public String thumb;
        public String link;
    }

    public List<MycollectFanerCircleItem> getList() {
        return list;
    }

    public void setList(List<MycollectFanerCircleItem> list) {
        this.list = list;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
