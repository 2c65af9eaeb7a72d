/*
 * Immutable description of a custom layout: its width and height plus raw lists of layout objects
 * and click entries, with a toString for logging.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutConfig {
    public final int height;
    public final List clicks;
    public final List objects;
    public final int width;

    /**
     * Arguments come as width, height, objects, clicks. The lists are stored by reference, so
     * later changes to the passed ArrayLists show through these fields.
     */
    public CustomLayoutConfig(int width, int height, ArrayList objects, ArrayList clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CustomLayoutConfig{width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", objects=");
        builder.append(this.objects);
        builder.append(", clicks=");
        builder.append(this.clicks);
        builder.append('}');
        return builder.toString();
    }
}
