package com.naver.gfpsdk;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Gives a drawable that may be null; width and height are -1 unless overridden.
 */
public interface Image {
    @Nullable
    Drawable getDrawable();

    default int getHeight() {
        return -1;
    }

    default int getWidth() {
        return -1;
    }
}
