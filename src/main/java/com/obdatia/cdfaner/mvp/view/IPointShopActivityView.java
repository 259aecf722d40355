/*
 * Raw simple load view adding no callbacks, so onLoadData takes Object.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IPointShopActivityView extends ISimpleLoadView{

}
