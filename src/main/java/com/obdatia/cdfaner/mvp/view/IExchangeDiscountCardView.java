/*
 * Raw ISimpleLoadView with no extra callbacks, so onLoadData receives an untyped Object.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IExchangeDiscountCardView extends ISimpleLoadView {

}
