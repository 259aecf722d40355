// Stand-in for Tinker's Tinker: the per-app patch state; no patch is ever loaded, cleaning removes the patch folder.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

/**
 * isTinkerLoaded is always false in this stub, while Tinker's reports whether a patch was really
 * loaded.
 */
public class Tinker {
    private static Tinker sInstance;
    private final File patchDirectory;

    private Tinker(Context context) {
        patchDirectory = new File(context.getFilesDir(), "tinker");
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    public void cleanPatch() {
        delete(patchDirectory);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
