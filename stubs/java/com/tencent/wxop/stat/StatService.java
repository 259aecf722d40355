// Stand-in for Tencent MTA's StatService: records the events and page visits it is given and sends nothing.
package com.tencent.wxop.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatService {
    /** What the app reported, oldest first. */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        recorded.add("event " + eventId + " " + Arrays.toString(args));
    }

    public static void onResume(Context context) {
        recorded.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        recorded.add("pause " + context.getClass().getName());
    }
}
