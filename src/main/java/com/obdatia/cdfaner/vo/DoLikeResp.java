/*
 * Carries a single read-only status string; no member in this class sets it.
 */
package com.obdatia.cdfaner.vo;

public class DoLikeResp extends BaseVo {
    private String status;

    public String getStatus() {
        return status;
    }
}
