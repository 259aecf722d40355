/*
 * A page of StoreVo entries with an added int exist that is 0 when never filled.
 */
package com.obdatia.cdfaner.vo;

public class MycollectStoreVo extends BaseListVo<StoreVo> {
    private int exist;

    public int getExist() {
        return exist;
    }
}
