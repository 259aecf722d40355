/*
 * A page of StoreVo entries with its own int exist, which defaults to 0.
 */
package com.obdatia.cdfaner.vo;

public class NearbyStoreVo extends BaseListVo<StoreVo> {
    private int exist;

    public int getExist() {
        return exist;
    }
}
