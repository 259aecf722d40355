/*
 * Holds two boxed timestamps, a list of CategoryBean entries and a list of ListBean entries. Each
 * ListBean can carry a PinGroup with a group_price string and a group_number count. The outer
 * class has setters, but the three nested classes expose only getters, so their fields are filled
 * from elsewhere or stay at defaults.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class FanerCouponVo extends BaseVo {
    /**
     * A boxed Long, so it can be null; unboxing it, e.g. long t = getBegintime(), then throws
     * NullPointerException.
     */
    private Long begintime;
    private Long server_time;
    private List<CategoryBean> category;
    private List<ListBean> list;

    public Long getBegintime() {
        return begintime;
    }

    public void setBegintime(Long begintime) {
        this.begintime = begintime;
    }

    public Long getServer_time() {
        return server_time;
    }

    public void setServer_time(Long server_time) {
        this.server_time = server_time;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class CategoryBean {
        private String id;
        private String title;
        private String title_date;
        private int choosed;

        public String getId() {
            return id;
        }

        public String getTitle_date() {
            return title_date;
        }

        public String getTitle() {
            return title;
        }

        public int getChoosed() {
            return choosed;
        }
    }

    public static class ListBean {
        private String id;
        private String title;
        private String thumb;
        /**
         * Prices are Strings, so comparing price with old_price needs parsing first; a plain
         * string comparison ranks "9" above "10".
         */
        private String price;
        private String old_price;
        private int sold;
        private int amount;
        private String link;
        /**
         * Null unless assigned, so check it before calling getGroup_price or getGroup_number.
         */
        private PinGroup pin_group;

        public String getId() {
            return id;
        }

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

        public int getSold() {
            return sold;
        }

        public int getAmount() {
            return amount;
        }

        public String getLink() {
            return link;
        }

        public PinGroup getPin_group() {
            return pin_group;
        }
    }

    public static class PinGroup {
        private String group_price;
        private int group_number;

        public String getGroup_price() {
            return group_price;
        }

        public int getGroup_number() {
            return group_number;
        }
    }
}
