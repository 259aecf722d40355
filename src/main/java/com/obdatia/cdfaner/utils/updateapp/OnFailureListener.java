/*
 * Callback that receives the UpdateError when an update step fails.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface OnFailureListener {
    void onFailure(UpdateError error);
}
