/*
 * Download-side agent: supplies UpdateInfo and takes progress events and errors.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface IDownloadAgent extends OnDownloadListener {
    UpdateInfo getInfo();
    void setError(UpdateError error);
}
