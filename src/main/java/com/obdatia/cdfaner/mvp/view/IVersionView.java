/*
 * Single-callback contract that receives a value of type A through getVersion.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IVersionView<A> extends IMvpView {
    void getVersion(A o);
}
