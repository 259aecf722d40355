/*
 * Carries one avatar128 string, which its setter and getter store and return unchanged.
 */
package com.obdatia.cdfaner.vo;

public class UpdataAvatarVo extends BaseVo {
    private String avatar128;

    public String getAvatar128() {
        return avatar128;
    }

    public void setAvatar128(String avatar128) {
        this.avatar128 = avatar128;
    }
}
