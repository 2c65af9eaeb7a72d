package com.talbeza.bookreader;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Container class for a link highlight area and related information.
 */
class LinkHighlightAreaContainer {

    /**
     * The link highlight area that is associated with this container.
     */
    public final LinkHighlightArea area;

    /**
     * The view for the link highlight area, or null.
     */
    public View view;

    /**
     * Whether the view is shown.
     */
    public boolean shown;

    /**
     * Instantiates a new container with the given link highlight area set,
     * while leaving {@link #view} property null and {@link #shown} property false.
     *
     * @param area The link highlight area to be associated with the container.
     */
    public LinkHighlightAreaContainer(@NonNull LinkHighlightArea area) {
        // Only the area is final; view and shown are public mutable fields, not guarded by any
        // lock.
        this.area = area;
        this.view = null;
        this.shown = false;
    }
}
