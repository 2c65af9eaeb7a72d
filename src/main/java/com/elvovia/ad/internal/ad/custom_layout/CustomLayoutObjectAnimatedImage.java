/*
 * Immutable settings for an animated image object: a repeat flag, a raw list of images and a
 * period value named in milliseconds.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectAnimatedImage {
    public final List images;
    public final int periodMs;
    public final boolean repeated;

    /**
     * The repeat flag comes first, and the images list is kept by reference rather than copied.
     */
    public CustomLayoutObjectAnimatedImage(boolean repeated, ArrayList images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CustomLayoutObjectAnimatedImage{repeated=");
        builder.append(this.repeated);
        builder.append(", images=");
        builder.append(this.images);
        builder.append(", periodMs=");
        builder.append(this.periodMs);
        builder.append('}');
        return builder.toString();
    }
}
