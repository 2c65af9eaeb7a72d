package com.talbeza.android.nfbookreader.scalescroll;

import android.content.Context;

/**
 * A scroller class that wraps an instance of android.widget.Scroller.
 *
 */
public class Scroller {

    final android.widget.Scroller scroller;

    /**
     * Start and final positions are kept alongside the wrapped scroller.
     */
    int startX;
    int startY;

    int finalX;
    int finalY;

    int minX;
    int maxX;
    int minY;
    int maxY;

    public Scroller(Context context) {
        scroller = new android.widget.Scroller(context);
    }
}
