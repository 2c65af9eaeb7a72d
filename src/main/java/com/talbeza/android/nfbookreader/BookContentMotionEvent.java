/*
 * Immutable value pairing a MotionEvent with its kind (plain, PDF, link or highlight) and a text
 * string, all fixed at construction.
 */
package com.talbeza.android.nfbookreader;

import android.view.MotionEvent;

public class BookContentMotionEvent {
    public final EventType type;
    public final String text;
    public final MotionEvent motionEvent;

    public enum EventType {
        NORMAL,
        NORMAL_PDF,
        LINK,
        HIGHLIGHT
    }

    public BookContentMotionEvent(EventType type, String text, MotionEvent motionEvent) {
        this.type = type;
        this.text = text;
        this.motionEvent = motionEvent;
    }
}
