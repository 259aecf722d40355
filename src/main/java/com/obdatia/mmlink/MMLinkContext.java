/*
 * Stores the Application instance and a DBHelper built from it in static fields set in onCreate;
 * both getters return null before that runs.
 */
package com.obdatia.mmlink;

import android.app.Application;

import com.obdatia.mmlink.db.DBHelper;

public class MMLinkContext extends Application {

    private static MMLinkContext mContext;

    private static DBHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        dbHelper = DBHelper.getInstance(mContext);
    }

    public static MMLinkContext getInstance() {
        return mContext;
    }

    public static DBHelper getDBHelper(){
        return dbHelper;
    }
}
