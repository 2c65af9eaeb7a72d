package com.talbeza.bookreader;

import android.net.Uri;

/** Told about taps on the page view. */
public interface TapEventListener {

    void onTap(TapEvent event);

    void onDoubleTap();

    /** What was tapped. */
    enum TargetType {
        NONE,
        HIGHLIGHT,
        IMAGE,
        VIDEO,
        INTERNAL_LINK,
        EXTERNAL_LINK
    }

    /** A tap at (x, y) on the view; handled when the viewer already acted on it. */
    final class TapEvent {
        public final float x;
        public final float y;
        public final TargetType targetType;
        public final boolean handled;
        public final Uri uri;
        public final String alt;

        public TapEvent(float x, float y, TargetType targetType, boolean handled, Uri uri, String alt) {
            this.x = x;
            this.y = y;
            this.targetType = targetType;
            this.handled = handled;
            this.uri = uri;
            this.alt = alt;
        }
    }
}
