/*
 * Simple load view that adds nothing, so typed data arrives only through onLoadData.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IAuthorInfoActivityView<T> extends ISimpleLoadView<T> {

}
