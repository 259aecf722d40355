/*
 * Carries one URL string; the setter and getter store and return it unchanged, with no checks.
 */
package com.obdatia.cdfaner.vo;

public class AliPayVo extends BaseVo {
    private String alipayUrl;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }
}
