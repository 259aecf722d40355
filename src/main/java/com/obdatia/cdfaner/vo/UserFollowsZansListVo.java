/*
 * Holds a list of UserFollowsZans entries and a next int.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class UserFollowsZansListVo extends BaseVo {
    public List<UserFollowsZans> list;
    public int next;

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserFollowsZansListVo and
     * outside code must create one with outer.new UserFollowsZans().
     */
    public class UserFollowsZans extends BaseVo {
        public int uid;
        public String nickname;
        public String avatar;
        public int is_followed;
        public String link;
        public int received_like;
    }

}
