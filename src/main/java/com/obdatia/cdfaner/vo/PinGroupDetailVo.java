/*
 * Carries the detail of one pin group: goods info, join and pin status as ints, a link, share info
 * and a list of members, each member wrapping a User. Nested types are read from nested JSON
 * objects by field name, and int fields stay 0 when their key is absent.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class PinGroupDetailVo extends BaseVo {
    private GoodsInfo goods_info;
    private int join_status;
    private int pin_status;
    /**
     * Public with no getter, unlike the other fields, so callers read is_sponsor directly.
     */
    public int is_sponsor;
    private String link;
    private List<UserList> user_list;
    private ShareVo share_info;

    public GoodsInfo getGoods_info() {
        return goods_info;
    }

    public int getJoin_status() {
        return join_status;
    }

    public int getPin_status() {
        return pin_status;
    }

    public String getLink() {
        return link;
    }

    public List<UserList> getUser_list() {
        return user_list;
    }

    public ShareVo getShare_info() {
        return share_info;
    }

    public static class GoodsInfo extends BaseVo {
        private String title;
        private String thumb;
        private String group_price;
        private String price;
        private String id;
        private int group_number;
        /**
         * end_time and server_time are long, so values past the int range fit; the other numbers
         * here are int.
         */
        private long end_time;
        private long server_time;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public int getGroup_number() {
            return group_number;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getServer_time() {
            return server_time;
        }
    }

    public static class User extends BaseVo {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class UserList extends BaseVo {
        /**
         * Named userInfo in camel case, unlike the snake_case keys around it, so the JSON key must
         * match that spelling.
         */
        private User userInfo;
        private int boss;
        private long create_time;

        public User getUserInfo() {
            return userInfo;
        }

        public int getBoss() {
            return boss;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
