/*
 * Read-only pair of a description string and a link string.
 */
package com.obdatia.cdfaner.vo;

public class ExchangeResultVo extends BaseVo {
    private String desc;
    private String link;

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
