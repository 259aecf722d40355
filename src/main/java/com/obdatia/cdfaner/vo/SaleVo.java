/*
 * Carries a sale item: intro, link, id, title, thumb and needUserInfo as strings, with an Extend
 * holding amount, sold, begin time, prices and red.
 */
package com.obdatia.cdfaner.vo;

public class SaleVo extends BaseVo {
    private String intro;
    /**
     * needUserInfo is camel case, so its JSON key must be spelled that way, and it is a String,
     * not a boolean.
     */
    private String needUserInfo;
    private String link;
    private String id;
    private String title;
    private String thumb;
    private Extend extend;

    public String getIntro() {
        return intro;
    }

    public String getNeedUserInfo() {
        return needUserInfo;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public Extend getExtend() {
        return extend;
    }

    public static class Extend extends BaseVo {
        /**
         * amount and sold are ints that stay 0 when missing, while the prices stay strings and
         * must be parsed.
         */
        private int amount;
        private String begin_time;
        private String old_price;
        private String price;
        private String red;
        private int sold;

        public int getAmount() {
            return amount;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getOld_price() {
            return old_price;
        }

        public String getPrice() {
            return price;
        }

        public String getRed() {
            return red;
        }

        public int getSold() {
            return sold;
        }
    }
}
