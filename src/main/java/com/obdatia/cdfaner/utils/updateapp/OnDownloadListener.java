/*
 * Callbacks for a download's start, integer progress updates and finish.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface OnDownloadListener {
    void onStart();

    void onFinish();

    void onProgress(int progress);
}
