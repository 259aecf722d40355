/*
 * Declares an empty utility class with no fields or methods.
 */
package com.obdatia.cdfaner.utils;

public class AppDownloadManager {}
