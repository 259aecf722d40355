// Stand-in for RocooFix (hot-fix loader): records the patch it is given and loads no code.
package com.dodola.rocoofix;

import android.content.Context;
import android.util.Log;

public class RocooFix {
    public static void init(Context context) {
    }

    public static void applyPatch(Context context, String dexPath) {
        Log.i("RocooFix", "patch not applied (stand-in): " + dexPath);
    }
}
