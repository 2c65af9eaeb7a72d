// Stand-in for the ironSource (LevelPlay) mediation SDK, which is not served here: banner sizes.
package com.ironsource.mediationsdk;

public final class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250);

    private final int width;
    private final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
