// Stand-in for Umeng update's UmengUpdateListener: told the result of an update check (status 1: no update).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
