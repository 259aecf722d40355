/*
 * Factory callback that returns a Holder for banner pages.
 */
package com.obdatia.cdfaner.widget.convenientbanner.holder;

/**
 * 创建Holder的接口
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
