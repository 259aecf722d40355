/*
 * Fetches update info from a URL and reports it to an ICheckAgent.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
