// Stand-in for Tinker's SharePatchFileUtil: patch-file housekeeping.
package com.tencent.tinker.loader.shareutil;

import java.io.File;

public class SharePatchFileUtil {
    public static boolean safeDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // A failed delete just returns false here; Tinker also marks the file for deleteOnExit.
        return file.delete();
    }
}
