/*
 * Carries an order's id and total price plus a nested Info with a subject and a description, each
 * read from the reply by field name.
 */
package com.obdatia.cdfaner.vo;

public class OrderVo extends BaseVo {
    private String order_id;
    private String total_price;
    private Info info;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * The only setter here, so order_id is the one value callers can replace after reading.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info extends BaseVo {
        private String subject;
        private String desc;

        public String getSubject() {
            return subject;
        }

        public String getDesc() {
            return desc;
        }
    }
}
