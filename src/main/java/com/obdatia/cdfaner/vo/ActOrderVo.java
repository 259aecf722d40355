/*
 * Holds one activity order, with the activity it belongs to nested as Info. Most fields have only
 * getters, so apart from address and contact phone the values cannot be changed through this
 * class.
 */
package com.obdatia.cdfaner.vo;

public class ActOrderVo extends BaseVo {
    private String address;
    private String contact_phone;
    private String order_id;
    /**
     * price and redmoney_price are floats while amount and total_price stay strings; the getters
     * return them as stored, with no parsing or rounding.
     */
    private float price;
    private String amount;
    private String total_price;
    private float redmoney_price;
    private String status;
    private String refund;
    private String verified;
    private String submit_date;
    private String tel;
    private String article_id;
    /**
     * Null until set, and getInfo returns it as is.
     */
    private Info info;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public float getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public float getRedmoney_price() {
        return redmoney_price;
    }

    public String getStatus() {
        return status;
    }

    public String getRefund() {
        return refund;
    }

    public String getVerified() {
        return verified;
    }

    public String getSubmit_date() {
        return submit_date;
    }

    public String getTel() {
        return tel;
    }

    public String getArticle_id() {
        return article_id;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * The order's activity, which carries its own address and contact phone next to the order's,
     * with cost held as a float.
     */
    public static class Info extends BaseVo {
        private String id;
        private String title;
        private String thumb;
        private float cost;
        private String address;
        private String contact_phone;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public float getCost() {
            return cost;
        }

        public String getAddress() {
            return address;
        }

        public String getContact_phone() {
            return contact_phone;
        }
    }
}
