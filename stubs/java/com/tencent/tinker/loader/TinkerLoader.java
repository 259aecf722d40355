// Stand-in for Tinker's TinkerLoader (named by CdferTinkerApplication's string): looks for no patch and reports that none was loaded.
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerLoader {
    public static final String INTENT_PATCH_LOADED = "intent_patch_loaded";

    public Intent tryLoad(TinkerApplication app) {
        return new Intent().putExtra(INTENT_PATCH_LOADED, false);
    }
}
