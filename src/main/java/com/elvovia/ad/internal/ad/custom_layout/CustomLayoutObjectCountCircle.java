/*
 * Immutable set of four colour strings for a count circle object: remaining, background, progress
 * and count text. The values are kept exactly as given, with no parsing or validation here.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public final class CustomLayoutObjectCountCircle {
    public final String circleBackgroundColorArgb;
    public final String circleProgressColorArgb;
    public final String circleRemainingColorArgb;
    public final String countTextColorArgb;

    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped order. The order is
     * remaining, background, progress, text, which is not the field declaration order.
     */
    public CustomLayoutObjectCountCircle(String circleRemainingColorArgb, String circleBackgroundColorArgb, String circleProgressColorArgb, String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    @Override
    public final String toString() {
        // The colours are listed in constructor order, not field order.
        StringBuilder builder = new StringBuilder("CustomLayoutObjectCountCircle{circleRemainingColorArgb=");
        builder.append(this.circleRemainingColorArgb);
        builder.append(", circleBackgroundColorArgb=");
        builder.append(this.circleBackgroundColorArgb);
        builder.append(", circleProgressColorArgb=");
        builder.append(this.circleProgressColorArgb);
        builder.append(", countTextColorArgb=");
        builder.append(this.countTextColorArgb);
        builder.append('}');
        return builder.toString();
    }
}
