/*
 * Read-only holder for a store's discount card: the store's identity and logo, the card's title,
 * intro, status and expiry, plus contact, location, tips and link fields. card_status is the only
 * field with a setter, so it is the one value a caller can change on an existing card.
 */
package com.obdatia.cdfaner.vo;

public class DiscountCardVo extends BaseVo {
    /**
     * id is an int while store_id is a String, so the two identifiers are compared in different
     * ways.
     */
    private int id;
    private String store_id;
    private String store_name;
    private String logo;
    private String card_title;
    private String card_intro;
    private String card_status;
    private String expiration_date;
    private String spending;
    private String star;
    private String tel;
    private String address;
    /**
     * Coordinates are Strings named lat and lon, so they have to be parsed before numeric use.
     */
    private String lat;
    private String lon;
    private String tips;
    private String article_link;
    private String pin_group;

    public int getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCard_title() {
        return card_title;
    }

    public String getCard_intro() {
        return card_intro;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public String getSpending() {
        return spending;
    }

    public String getStar() {
        return star;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getTips() {
        return tips;
    }

    public String getArticle_link() {
        return article_link;
    }

    public String getPin_group() {
        return pin_group;
    }
}
