/*
 * Read-only group-buy item with a title, thumbnail, current and old price, bought count, site and
 * url.
 */
package com.obdatia.cdfaner.vo;

public class GroupBuy extends BaseVo {
    private String title;
    private String thumb;
    /**
     * Prices and buy_num are Strings, so comparing 9.9 with 19.9 needs parsing first; compared as
     * text, "19.9" sorts before "9.9".
     */
    private String price;
    private String old_price;
    private String buy_num;
    private String site;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public String getSite() {
        return site;
    }

    public String getUrl() {
        return url;
    }
}
