// Stand-in for GalleryFinal's CoreConfig: the gallery's activity, picture loader, look and scroll listener.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public class CoreConfig {
    final Activity activity;
    final ImageLoader imageLoader;
    final PauseOnScrollListener pauseOnScrollListener;

    private CoreConfig(Builder builder) {
        activity = builder.activity;
        imageLoader = builder.imageLoader;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public static class Builder {
        private final Activity activity;
        private final ImageLoader imageLoader;
        private PauseOnScrollListener pauseOnScrollListener;

        /**
         * The theme is ignored in this stub, and setDebug, setFunctionConfig and setNoAnimcation
         * keep nothing, whereas GalleryFinal's builder stores each of them.
         */
        public Builder(Activity activity, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.activity = activity;
            this.imageLoader = imageLoader;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            pauseOnScrollListener = listener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
