/*
 * Immutable carousel object holding a raw list of images and a background colour string, printed
 * by toString.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectCarousel {
    public final String backgroundColor;
    public final List images;

    public CustomLayoutObjectCarousel(ArrayList images, String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CustomLayoutObjectCarousel{images=");
        builder.append(this.images);
        // There is no space after this comma, unlike the other toString methods in this package.
        builder.append(",backgroundColor=");
        builder.append(this.backgroundColor);
        builder.append('}');
        return builder.toString();
    }
}
