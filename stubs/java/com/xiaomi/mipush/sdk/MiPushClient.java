// Stand-in for Xiaomi push's MiPushClient: records the registrations and aliases it is given and sends nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiPushClient {
    /** The app ids registered, oldest first. */
    public static final List<String> registered = Collections.synchronizedList(new ArrayList<String>());

    public static void registerPush(Context context, String appID, String appKey) {
        registered.add(appID);
    }

    /** The aliases set, oldest first. */
    public static final List<String> aliases = Collections.synchronizedList(new ArrayList<String>());

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }
}
