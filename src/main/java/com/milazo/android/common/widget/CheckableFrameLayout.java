/*
 * Extends FrameLayout with a checked flag that is exposed as the android state_checked drawable
 * state, so state-list drawables on the layout change with it.
 */
package com.milazo.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Checkableを継承できるFrameLayout
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    public boolean checked;

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When checked, it asks the superclass for one extra slot so merging CHECKED_STATE_SET into
     * the returned array has room.
     */
    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if(this.isChecked()) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The assignment inside the comparison stores the new value and compares it with the old
        // one, so the drawable state is refreshed only on a real change; setting the same value
        // again does nothing.
        if(this.checked != (this.checked = checked)) {
            this.refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        this.setChecked(!this.checked);
    }
}
