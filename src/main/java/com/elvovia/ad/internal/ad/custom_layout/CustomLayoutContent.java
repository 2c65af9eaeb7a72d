/*
 * Immutable bundle of what one custom layout element shows: a priority, a position, an image asset
 * and format settings, plus animated image, progress bar, count circle and carousel objects.
 * Unlike its sibling classes it has no toString, so logging it prints the default object identity.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdAsset;
import com.elvovia.ad.internal.ad.format_config.FormatSettings;

public final class CustomLayoutContent {
    public final CustomLayoutObjectAnimatedImage animatedImage;
    public final CustomLayoutObjectCarousel carousel;
    public final CustomLayoutObjectCountCircle countCircle;
    public final AdAsset image;
    public final FormatSettings format;
    public final CustomLayoutObjectProgressBar progressBar;
    public final CustomLayoutPosition position;
    public final int priority;

    /**
     * The parameter order differs from the field declaration order: callers pass priority and
     * position first and the carousel last.
     */
    public CustomLayoutContent(int priority, CustomLayoutPosition position, AdAsset image, FormatSettings format, CustomLayoutObjectAnimatedImage animatedImage, CustomLayoutObjectProgressBar progressBar, CustomLayoutObjectCountCircle countCircle, CustomLayoutObjectCarousel carousel) {
        this.priority = priority;
        this.position = position;
        this.image = image;
        this.format = format;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }
}
