/*
 * Bundles a user_rice string, a DiscountCardVo and a PointItemVo reused from PointShopVo's
 * exchange list, each with a plain getter and setter.
 */
package com.obdatia.cdfaner.vo;

public class ExchangeDiscountCardVo extends BaseVo {
    /**
     * Kept as a String, so callers must parse it before any arithmetic.
     */
    private String user_rice;
    private DiscountCardVo card_detail;
    private PointShopVo.ExchangeList.PointItemVo rice;

    public String getUser_rice() {
        return user_rice;
    }

    public void setUser_rice(String user_rice) {
        this.user_rice = user_rice;
    }

    public DiscountCardVo getCard_detail() {
        return card_detail;
    }

    public void setCard_detail(DiscountCardVo card_detail) {
        this.card_detail = card_detail;
    }

    public PointShopVo.ExchangeList.PointItemVo getRice() {
        return rice;
    }

    public void setRice(PointShopVo.ExchangeList.PointItemVo rice) {
        this.rice = rice;
    }
}
