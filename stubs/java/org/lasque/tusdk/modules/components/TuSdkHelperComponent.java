// Stand-in for TuSdk's TuSdkHelperComponent: opens a TuSdk screen over an activity.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(TuFragment fragment) {
        fragment.present(activity);
    }

    public void presentModalNavigationActivity(TuFragment fragment, boolean filpAction) {
        fragment.present(activity);
    }
}
