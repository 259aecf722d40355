/*
 * Carries three strings, vid, is_bind and tips, read by key name.
 */
package com.obdatia.cdfaner.vo;

public class VerifyCodeVo extends BaseVo {
    private String vid;
    private String is_bind;
    private String tips;

    public String getVid() {
        return vid;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getTips() {
        return tips;
    }
}
