// Stand-in for Tinker's TinkerApplicationHelper: reads the load result; no patch is ever loaded.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerApplicationHelper {
    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return applicationLike.getTinkerResultIntent() != null
                && applicationLike.getTinkerResultIntent().getBooleanExtra(TinkerLoader.INTENT_PATCH_LOADED, false);
    }

    /** The loaded patch's version; null as none is loaded. */
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return null;
    }

    public static void cleanPatch(ApplicationLike applicationLike) {
        Tinker.with(applicationLike.getApplication()).cleanPatch();
    }
}
