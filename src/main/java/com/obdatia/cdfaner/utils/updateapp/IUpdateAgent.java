/*
 * Lets a prompter read UpdateInfo, then start the update or ignore it.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface IUpdateAgent {
    UpdateInfo getInfo();
    void update();
    void ignore();
}
