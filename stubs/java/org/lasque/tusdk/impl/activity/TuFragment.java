// Stand-in for TuSdk's TuFragment, a camera/album/crop screen: the stand-in shows nothing and does the screen's work
// on the main thread once it is presented.
package org.lasque.tusdk.impl.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class TuFragment {
    private Activity activity;

    /** Opens this screen over activity. */
    public void present(Activity activity) {
        this.activity = activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onPresented(TuFragment.this.activity);
            }
        });
    }

    protected abstract void onPresented(Activity activity);

    /** Opens fragment in this screen's place. */
    public void pushFragment(TuFragment fragment) {
        fragment.present(activity);
    }

    /** No progress hud is shown. */
    public void hubDismissRightNow() {
    }

    /** No screen is shown, so there is none to close. */
    public void dismissActivityWithAnim() {
    }
}
