// Stand-in for GalleryFinal's PauseOnScrollListener: pauses and resumes picture loading while the gallery's grid scrolls.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public abstract class PauseOnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private Activity activity;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    /** The activity that opened the gallery. */
    public Activity getActivity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }
}
