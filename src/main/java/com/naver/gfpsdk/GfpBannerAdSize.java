/*
 * Serializable width and height pair for a banner; toString gives 320x50 for width 320 and height
 * 50.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** Object for Ad size information */
public class GfpBannerAdSize implements Serializable {

    public int width;
    public int height;

    @NonNull
    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
