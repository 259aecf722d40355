/*
 * Carries a user's account data: uid, username, token, sid, avatar, phone, password_set and
 * category_name, all strings.
 */
package com.obdatia.cdfaner.vo;

public class UserInfo extends BaseVo {
    private String uid;
    private String username;
    private String token;
    private String sid;
    private String avatar;
    /**
     * avator and avatar are two separate keys, each read on its own; neither fills the other.
     */
    private String avator;
    private String phone;
    private String password_set;
    private String category_name;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvator() {
        return avator;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword_set() {
        return password_set;
    }

    public String getCategory_name() {
        return category_name;
    }
}
