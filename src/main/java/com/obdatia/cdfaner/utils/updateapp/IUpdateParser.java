/*
 * Turns a raw source string into UpdateInfo; parse failures surface as exceptions.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
