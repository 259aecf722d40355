/*
 * Carries one entry of an order list as read from a server reply; when Gson reads it, each field
 * is matched to the JSON key of the same name, so a renamed field is left null.
 */
package com.obdatia.cdfaner.vo;

public class OrderListVo extends BaseVo {
    /**
     * Every value, amount and total_price included, is held as a String, so callers parse before
     * doing arithmetic.
     */
    private String id;
    private String order_id;
    private String title;
    private String picture;
    private String amount;
    private String total_price;
    private String status;
    private String submit_date;
    private String type;
    private String pin_group;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_date() {
        return submit_date;
    }

    public String getType() {
        return type;
    }

    public String getPin_group() {
        return pin_group;
    }
}
