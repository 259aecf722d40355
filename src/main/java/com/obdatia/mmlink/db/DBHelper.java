package com.obdatia.mmlink.db;

import android.content.Context;

import com.obdatia.greendao.DaoMaster;
import com.obdatia.greendao.DaoSession;

/**
 * Opens the app's greenDAO database (tables of the entities in com.obdatia.greendao). MMLinkContext
 * gets one in onCreate and keeps it; its session reads and stores the entities.
 */
public class DBHelper {

    private static final String DB_NAME = "mmlink-db";

    private DaoSession daoSession;

    private DBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static DBHelper getInstance(Context context) {
        return new DBHelper(context);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
