/*
 * Holds a user_rice string, an ExchangeList that splits PointItemVo entries into in and out lists,
 * and a roll_list of strings. ExchangeDiscountCardVo reuses PointItemVo, so changing its fields
 * affects both classes. Every class here has getters and setters that store and return references
 * directly, with no copying or checks.
 */
package com.obdatia.cdfaner.vo;

import java.io.Serializable;
import java.util.List;

public class PointShopVo extends BaseVo {
    /**
     * Kept as a String, so comparing it with an item's rice value needs parsing; for example
     * "100".compareTo("90") is negative even though 100 is larger.
     */
    private String user_rice;
    private ExchangeList exchange_list;
    private List<String> roll_list;

    public String getUser_rice() {
        return user_rice;
    }

    public void setUser_rice(String user_rice) {
        this.user_rice = user_rice;
    }

    public ExchangeList getExchange_list() {
        return exchange_list;
    }

    public void setExchange_list(ExchangeList exchange_list) {
        this.exchange_list = exchange_list;
    }

    public List<String> getRoll_list() {
        return roll_list;
    }

    public void setRoll_list(List<String> roll_list) {
        this.roll_list = roll_list;
    }

    /**
     * Implements Serializable itself, as does its nested PointItemVo, since neither extends
     * BaseVo; PointShopVo gets Serializable through BaseVo.
     */
    public static class ExchangeList implements Serializable {
        private List<PointItemVo> in;
        private List<PointItemVo> out;

        public List<PointItemVo> getOut() {
            return out;
        }

        public void setOut(List<PointItemVo> out) {
            this.out = out;
        }

        public List<PointItemVo> getIn() {
            return in;
        }

        public void setIn(List<PointItemVo> in) {
            this.in = in;
        }

        public static class PointItemVo implements Serializable {
            /**
             * Declared apart from the other item fields but part of the same item. It is null
             * unless set, so check it before reading from it.
             */
            private ArticleDetail.AdInfo adInfo;

            public ArticleDetail.AdInfo getAdInfo() {
                return adInfo;
            }

            public void setAdInfo(ArticleDetail.AdInfo adInfo) {
                this.adInfo = adInfo;
            }

            /**
             * The only numeric field among the item's fields; it reads 0 when never assigned.
             */
            private int id;

            private String thumb;
            private String title;
            private String desc;
            private String rice_action;
            private String button_title;
            private String link;
            /**
             * A primitive boolean read through isButton_disable, following the JavaBeans is-prefix
             * rule for booleans; it defaults to false.
             */
            private boolean button_disable;
            private String category;
            /**
             * Both counters are Strings, so working out a difference, e.g. action_times "3" minus
             * action_times_already "1" giving 2, needs Integer.parseInt on each value and handling
             * for null or non-numeric text.
             */
            private String action_times_already;
            /**
             * Also a String, so it needs the same parsing as the counters.
             */
            private String rice;
            private String action_times;

            /**
             * An opaque String with no format enforced here.
             */
            private String data;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getRice_action() {
                return rice_action;
            }

            public void setRice_action(String rice_action) {
                this.rice_action = rice_action;
            }

            public String getButton_title() {
                return button_title;
            }

            public void setButton_title(String button_title) {
                this.button_title = button_title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public boolean isButton_disable() {
                return button_disable;
            }

            public void setButton_disable(boolean button_disable) {
                this.button_disable = button_disable;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getAction_times_already() {
                return action_times_already;
            }

            public void setAction_times_already(String action_times_already) {
                this.action_times_already = action_times_already;
            }

            public String getRice() {
                return rice;
            }

            public void setRice(String rice) {
                this.rice = rice;
            }

            public String getAction_times() {
                return action_times;
            }

            public void setAction_times(String action_times) {
                this.action_times = action_times;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }
}
