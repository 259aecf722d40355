/*
 * Message summary with an int id and a read-only title and time. desc and is_new have setters, so
 * a caller can replace the preview text and change the is_new flag in place.
 */
package com.obdatia.cdfaner.vo;

public class MsgIndexVo extends BaseVo {
    private int id;
    private String title;
    private String desc;
    private String create_time;
    private String is_new;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
