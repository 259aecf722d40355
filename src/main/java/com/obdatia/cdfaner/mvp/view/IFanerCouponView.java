/*
 * Simple load view with three more callbacks that each receive the same type T.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IFanerCouponView<T> extends ISimpleLoadView<T> {

    void showCategory(T t);

    void showSurplusTime(T t);

    void showActList(T t);

}
