package com.talbeza.bookreader;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Where a selection handle is drawn: the rectangle of the selection edge and the text direction there.
 */
public class SelectionHandleParameters {
    @NonNull
    public final RectF rect;
    @NonNull
    public final RectF bounds;
    @NonNull
    public TextDirection direction = TextDirection.LEFT_TO_RIGHT;

    public SelectionHandleParameters(@NonNull RectF rect) {
        this.rect = new RectF(rect);
        this.bounds = new RectF(rect);
    }
}
