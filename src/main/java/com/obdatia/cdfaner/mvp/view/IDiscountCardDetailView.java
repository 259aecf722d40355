/*
 * Simple load view plus a send-code cycle of start, a result of type D, end and error.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IDiscountCardDetailView<T, D> extends ISimpleLoadView<T> {
    void sendCodeStart();
    void codeResult(D data);
    void sendCodeEnd();
    void sendCodeError(String error);

}
