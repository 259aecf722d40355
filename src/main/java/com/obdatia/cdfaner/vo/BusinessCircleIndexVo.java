/*
 * Pairs two lists of BusinessCircleVo, hot and mine. Each accessor sets or returns the whole list
 * reference, and either list may be null until set.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class BusinessCircleIndexVo extends BaseVo {
    private List<BusinessCircleVo> hot;

    private List<BusinessCircleVo> mine;

    public List<BusinessCircleVo> getHot() {
        return hot;
    }

    public void setHot(List<BusinessCircleVo> hot) {
        this.hot = hot;
    }

    public List<BusinessCircleVo> getMine() {
        return mine;
    }

    public void setMine(List<BusinessCircleVo> mine) {
        this.mine = mine;
    }
}
