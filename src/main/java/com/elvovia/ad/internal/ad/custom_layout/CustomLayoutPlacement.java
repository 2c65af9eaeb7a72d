/*
 * Immutable placement of one custom layout content item: its position and size, its z order, an
 * animation and a duration, with no toString.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public final class CustomLayoutPlacement {
    public final CustomLayoutAnimation animation;
    public final CustomLayoutContent content;
    public final int duration;
    public final int height;
    public final int width;
    public final int x;
    public final int y;
    public final int zOrder;

    /**
     * Content is the first argument and duration the last. x, y, width and height follow content
     * in that order.
     */
    public CustomLayoutPlacement(CustomLayoutContent content, int x, int y, int width, int height, int zOrder, CustomLayoutAnimation animation, int duration) {
        this.content = content;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
        this.animation = animation;
        this.duration = duration;
    }
}
