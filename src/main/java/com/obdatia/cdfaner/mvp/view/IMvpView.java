package com.obdatia.cdfaner.mvp.view;

/**
 * Base interface that our other interfaces will extend
 *
 */

public interface IMvpView {
}
