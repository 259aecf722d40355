/*
 * Simple load view with two callbacks that each report a row position and a string.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IAnswerDetailView<T> extends ISimpleLoadView<T> {

    void doHelpfulCallback(int position, String commentId);

    void doHelplessCallback(int position, String content);
}
