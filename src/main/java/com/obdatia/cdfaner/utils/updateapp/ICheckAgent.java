/*
 * Receives an update check's outcome: the fetched info string or an error.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface ICheckAgent {
    void setInfo(String info);
    void setError(UpdateError error);
}
