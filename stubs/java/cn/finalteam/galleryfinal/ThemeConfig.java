// Stand-in for GalleryFinal's ThemeConfig: the gallery's look; the stand-in has one.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
