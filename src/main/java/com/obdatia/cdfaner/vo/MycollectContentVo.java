/*
 * A page of FavVo entries with an added int exist that is 0 when never filled.
 */
package com.obdatia.cdfaner.vo;

public class MycollectContentVo extends BaseListVo<FavVo> {
    private int exist;

    public int getExist() {
        return exist;
    }
}
