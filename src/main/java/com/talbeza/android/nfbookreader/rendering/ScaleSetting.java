package com.talbeza.android.nfbookreader.rendering;

/**
 * The scales a sheet allows: initial, minimum and maximum, and whether the reader may zoom.
 */
public final class ScaleSetting {
    public final float initialScale;
    public final float minimumScale;
    public final float maximumScale;
    public final Boolean scalable;

    public ScaleSetting(float initialScale, float minimumScale, float maximumScale, Boolean scalable) {
        this.initialScale = initialScale;
        this.minimumScale = minimumScale;
        this.maximumScale = maximumScale;
        this.scalable = scalable;
    }
}
