/*
 * Assembles one order's details: a top-level id, article id, total price, group and refund values,
 * and a card link. Nested parts hold the codes, goods, order info, status, store and express
 * tracking. Each nested holder is reached through the matching getter on the outer object, and
 * none of them refers back to the order. Only Code.status and OrderInfo.refund have setters, so
 * those are the values a caller can change on an existing order.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class OrderDetailVo extends BaseVo {
    private String id;
    private String article_id;
    /**
     * total_price here and OrderInfo.total_price are separate Strings, and nothing in this class
     * keeps them equal.
     */
    private String total_price;
    private String group_num;
    private String pin_group_status;
    private String refund_open;
    private String card_link;
    /**
     * Holds zero or more Code entries, each with its own expiry time and status.
     */
    private List<Code> code;
    private Goods goods;
    private OrderInfo order_info;
    private OrderStatus order_status;
    private Store store;
    private ExpressInfo express_info;

    public String getId() {
        return id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getGroup_num() {
        return group_num;
    }

    public String getPin_group_status() {
        return pin_group_status;
    }

    public String getRefund_open() {
        return refund_open;
    }

    public String getCard_link() {
        return card_link;
    }

    public List<Code> getCode() {
        return code;
    }

    public Goods getGoods() {
        return goods;
    }

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public OrderStatus getOrder_status() {
        return order_status;
    }

    public Store getStore() {
        return store;
    }

    public ExpressInfo getExpress_info() {
        return express_info;
    }

    /**
     * status can be written through setStatus, so the state of one code can change without
     * touching the others in the list.
     */
    public static class Code extends BaseVo {
        private String expire_time;
        private String code;
        private String status;

        public String getExpire_time() {
            return expire_time;
        }

        public String getCode() {
            return code;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Goods extends BaseVo {
        private String goods_id;
        private String subject;
        private String thumb;
        /**
         * price is a float while group_price is a String, so comparing the two needs group_price
         * parsed first.
         */
        private float price;
        private String group_price;
        private String classify;

        public String getGoods_id() {
            return goods_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getThumb() {
            return thumb;
        }

        public float getPrice() {
            return price;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getClassify() {
            return classify;
        }
    }

    public static class OrderInfo extends BaseVo {
        private String order_id;
        private String amount;
        private String buyer;
        private String tel;
        private String receipt_address;
        private String ziti;
        /**
         * transport_price and redmoney_price are floats, so binary rounding applies: 0.1f is
         * stored as about 0.100000001, and sums of such values can show extra digits.
         */
        private float transport_price;
        private float redmoney_price;
        private String total_price;
        private String status;
        private String refund;
        private String submit_date;
        private String pin_group;

        public String getOrder_id() {
            return order_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getTel() {
            return tel;
        }

        public String getReceipt_address() {
            return receipt_address;
        }

        public String getZiti() {
            return ziti;
        }

        public float getTransport_price() {
            return transport_price;
        }

        public float getRedmoney_price() {
            return redmoney_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getStatus() {
            return status;
        }

        public String getRefund() {
            return refund;
        }

        /**
         * The only mutator in OrderInfo, so a caller can change the refund state in place.
         */
        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getSubmit_date() {
            return submit_date;
        }

        public String getPin_group() {
            return pin_group;
        }
    }

    /**
     * Pairs a status value with a display name, both read-only Strings.
     */
    public static class OrderStatus extends BaseVo {
        private String status;
        private String status_name;

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }
    }

    public static class Store extends BaseVo {
        private String title;
        private String address;
        private String tel;
        private String lat;
        /**
         * The store location uses lat and longitude, unlike the lat and lon pair in other holders,
         * so code that shares map logic has to read the matching getter.
         */
        private String longitude;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getLat() {
            return lat;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * Wraps a list of Express entries, each with a remark and a datetime String; the list is null
     * when never filled.
     */
    public static class ExpressInfo extends BaseVo {
        private List<Express> list;

        public List<Express> getList() {
            return list;
        }

        public static class Express extends BaseVo {
            private String remark;
            private String datetime;

            public String getRemark() {
                return remark;
            }

            public String getDatetime() {
                return datetime;
            }
        }
    }
}
