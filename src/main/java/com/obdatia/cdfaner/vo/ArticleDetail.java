/*
 * Holds a full article page: its text blocks, comments, recommendations, author and store, an
 * action button, an ad, and the activity, goods and group-buy data tied to it. Nested types
 * describe each part, and Content also hosts Goods, Redmoney and Activity, which the page uses as
 * goods_info and activity_info. Most fields have only getters, while Button, parts of AdInfo and
 * Activity.order_info can be changed, and pin_group with its detail_link is a public field with no
 * accessors.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class ArticleDetail extends BaseVo {
    private String id;
    private String title;
    private String desc;
    private String thumb;
    private String thumb_share;
    private String share_url;
    /**
     * is_zaned is an int, so an unset value reads as 0.
     */
    private int is_zaned;
    private String is_food_tag;
    private String single_store;
    /**
     * A boxed Long, so it is null when unset, and unboxing it without a check throws a
     * NullPointerException.
     */
    private Long server_timestamp;
    /**
     * commentcount is a string kept apart from commentlist, and nothing here keeps the two in
     * step.
     */
    private String commentcount;
    private List<Comment> commentlist;
    private List<RecommendVo> recommend;
    /**
     * The body as a list of Content blocks, each with a title and a content string.
     */
    private List<Content> content_arr;
    private Article.AuthorInfo authorInfo;
    private StoreInfo store_info;
    private Button button;
    private AdInfo adInfo;
    /**
     * Typed by the Content nested classes, but these are separate objects, not entries of
     * content_arr.
     */
    private Content.Activity activity_info;
    private Content.Goods goods_info;
    private GroupBuyInfo group_buy;
    /**
     * Public and without a getter, so callers read pin_group directly; both it and its detail_link
     * can be null.
     */
    public PinGroup pin_group;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb_share() {
        return thumb_share;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getIs_zaned() {
        return is_zaned;
    }

    public String getIs_food_tag() {
        return is_food_tag;
    }

    public String getSingle_store() {
        return single_store;
    }

    public Long getServer_timestamp() {
        return server_timestamp;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }

    public List<RecommendVo> getRecommend() {
        return recommend;
    }

    public List<Content> getContent_arr() {
        return content_arr;
    }

    public Article.AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public StoreInfo getStore_info() {
        return store_info;
    }

    public Button getButton() {
        return button;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Content.Activity getActivity_info() {
        return activity_info;
    }

    public Content.Goods getGoods_info() {
        return goods_info;
    }

    public GroupBuyInfo getGroup_buy() {
        return group_buy;
    }

    /**
     * Also used by Article for its tag list.
     */
    public static class Tag extends BaseVo {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class StoreInfo extends BaseVo {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Every field has a setter, so the button's type, text and enable state can be changed after
     * the object is built; enable is a string, not a boolean.
     */
    public static class Button extends BaseVo {
        private int type;
        private String text;
        private String enable;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }

    public static class GroupBuyInfo extends BaseVo {
        private String store_id;
        private String store_name;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * Holds only the public detail_link, which is read directly through ArticleDetail.pin_group.
     */
    public static class PinGroup extends BaseVo {
        public String detail_link;
    }

    /**
     * Setters exist for id, title, desc, thumb, link, need_userinfo, need_weixin and thumb_share,
     * while tips1, tips2, skip, second and show_guide can only be read.
     */
    public static class AdInfo extends BaseVo {
        private String id;
        private String title;
        private String desc;
        private String thumb;
        private String link;
        private String need_userinfo;
        private String need_weixin;
        private String tips1;
        private String tips2;
        /**
         * skip, second and show_guide are ints, so each reads as 0 when unset.
         */
        private int skip;
        private int second;
        private int show_guide;
        private String thumb_share;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNeed_userinfo() {
            return need_userinfo;
        }

        public void setNeed_userinfo(String need_userinfo) {
            this.need_userinfo = need_userinfo;
        }

        public String getNeed_weixin() {
            return need_weixin;
        }

        public void setNeed_weixin(String need_weixin) {
            this.need_weixin = need_weixin;
        }

        public String getTips1() {
            return tips1;
        }

        public String getTips2() {
            return tips2;
        }

        public int getSkip() {
            return skip;
        }

        public int getSecond() {
            return second;
        }

        public int getShow_guide() {
            return show_guide;
        }

        public String getThumb_share() {
            return thumb_share;
        }

        public void setThumb_share(String thumb_share) {
            this.thumb_share = thumb_share;
        }
    }

    /**
     * A text block of the body; the nested Goods, Redmoney and Activity classes live here but
     * share no fields with it.
     */
    public static class Content extends BaseVo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Goods data in which price is a float, while group_price, stock, number and
         * transport_price are strings and start_time is a boxed Long that can be null.
         */
        public static class Goods extends BaseVo {
            private String goods_id;
            private int group_number;
            private String group_price;
            private float price;
            /**
             * is_end, need_receipt and redmoney_only are strings, not booleans, and are returned
             * as stored.
             */
            private String is_end;
            private String stock;
            private Long start_time;
            private String subject;
            private String number;
            private String classify;
            private String need_receipt;
            private String transport_price;
            private String ziti_address;
            private String redmoney_only;
            /**
             * Null when unset, and the Redmoney amounts inside it are boxed Doubles that can also
             * be null.
             */
            private Redmoney redmoney;

            public String getGoods_id() {
                return goods_id;
            }

            public int getGroup_number() {
                return group_number;
            }

            public String getGroup_price() {
                return group_price;
            }

            public float getPrice() {
                return price;
            }

            public String getIs_end() {
                return is_end;
            }

            public String getStock() {
                return stock;
            }

            public Long getStart_time() {
                return start_time;
            }

            public String getSubject() {
                return subject;
            }

            public String getNumber() {
                return number;
            }

            public String getClassify() {
                return classify;
            }

            public String getNeed_receipt() {
                return need_receipt;
            }

            public String getTransport_price() {
                return transport_price;
            }

            public String getZiti_address() {
                return ziti_address;
            }

            public String getRedmoney_only() {
                return redmoney_only;
            }

            public Redmoney getRedmoney() {
                return redmoney;
            }
        }

        /**
         * Both amounts are Double, not double, so each can be null and needs a check before
         * unboxing.
         */
        public static class Redmoney extends BaseVo {
            private Double redmoney_most;
            private Double redmoney_own;

            public Double getRedmoney_most() {
                return redmoney_most;
            }

            public Double getRedmoney_own() {
                return redmoney_own;
            }
        }

        /**
         * Activity data with its own redmoney_most and redmoney_own fields rather than a Redmoney
         * object; cost is a float and apply_start_time is a boxed Long.
         */
        public static class Activity extends BaseVo {
            private String id;
            private String title;
            private float cost;
            private String number;
            private String remark;
            private String hint;
            private String redmoney_only;
            private Double redmoney_most;
            private Double redmoney_own;
            private Long apply_start_time;
            private OrderVo order_info;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public float getCost() {
                return cost;
            }

            public String getNumber() {
                return number;
            }

            public String getRemark() {
                return remark;
            }

            public String getHint() {
                return hint;
            }

            public String getRedmoney_only() {
                return redmoney_only;
            }

            public Double getRedmoney_most() {
                return redmoney_most;
            }

            public Double getRedmoney_own() {
                return redmoney_own;
            }

            public Long getApply_start_time() {
                return apply_start_time;
            }

            public OrderVo getOrder_info() {
                return order_info;
            }

            /**
             * The only setter in Activity, so an order can be attached to the activity after the
             * object is built.
             */
            public void setOrder_info(OrderVo order_info) {
                this.order_info = order_info;
            }
        }
    }
}
