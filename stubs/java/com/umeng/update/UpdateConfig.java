// Stand-in for Umeng update's UpdateConfig: keeps the debug flag it is given.
package com.umeng.update;

public class UpdateConfig {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
