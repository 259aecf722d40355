/*
 * Holds three String fields, new_user, vid and inviter_code, each with a getter and setter.
 * new_user is text rather than a boolean, so callers compare its string value.
 */
package com.obdatia.cdfaner.vo;

public class QuickLoginCodeVo extends BaseVo {
    private String new_user;
    private String vid;
    private String inviter_code;

    public String getInviter_code() {
        return inviter_code;
    }

    public void setInviter_code(String inviter_code) {
        this.inviter_code = inviter_code;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getNew_user() {
        return new_user;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }
}
