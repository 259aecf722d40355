/*
 * Creates the shared Volley queue on first use and returns that same queue on every later call.
 */
package com.pritaren.commonjar.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app.
 */
public class SingleRequestQueue {
    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // The application context keeps the queue from holding on to the first caller's
            // activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
