/*
 * Downloads the URL into newFile, reporting progress and errors through the agent.
 */
package com.obdatia.cdfaner.utils.updateapp;

import java.io.File;

public interface IUpdateDownloader {
    void download(IDownloadAgent agent, String url, File newFile);
}
