// Stand-in for Umeng update's UpdateResponse: a new version's description.
package com.umeng.update;

public class UpdateResponse {
    public String updateLog;
}
