/*
 * Mutable holder that pairs an int business id with a title; unlike most of its sibling holders,
 * it has setters for both fields.
 */
package com.obdatia.cdfaner.vo;

public class BusinessCircleVo extends BaseVo {
    private int business_id;
    private String title;

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
