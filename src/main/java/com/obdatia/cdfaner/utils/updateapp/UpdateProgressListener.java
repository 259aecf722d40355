/*
 * Callbacks for a transfer: start, success, error and bytes-read updates.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface UpdateProgressListener {

    void start();

    void success();

    void error();

    void update(int bytesRead);
}
