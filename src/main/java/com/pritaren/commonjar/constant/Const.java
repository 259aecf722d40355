/*
 * Shared names for preferences, the database file and its folder, which is SP_NAME plus "Db", e.g.
 * "4s/Db".
 */
package com.pritaren.commonjar.constant;

import java.io.File;

public class Const {
    public static final String SP_NAME = "4s";
    public static final String DB_NAME = "4s.db";

    public static final String DB_FOLDER_NAME = SP_NAME + File.separator + "Db";

    // 保存apk的版本号
    public static final String APK_VERSION = "apk_version";

}
