/*
 * Read-only invitation record with action, creation time, invite_phone, money and type, all held
 * as Strings; money has to be parsed before any arithmetic.
 */
package com.obdatia.cdfaner.vo;

public class InviteRecordVo extends BaseVo {
    private String action;
    private String create_time;
    private String invite_phone;
    private String money;
    private String type;

    public String getAction() {
        return action;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getInvite_phone() {
        return invite_phone;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }
}
