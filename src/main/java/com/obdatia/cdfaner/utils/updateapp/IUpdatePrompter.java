/*
 * Presents an update choice and acts through the agent's update or ignore.
 */
package com.obdatia.cdfaner.utils.updateapp;

public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
