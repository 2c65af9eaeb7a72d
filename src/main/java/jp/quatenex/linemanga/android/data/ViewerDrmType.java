/*
 * Pairs each DRM type with an int; the annotations let Gson match constants by the strings -1 to
 * 2.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

public enum ViewerDrmType {
    @SerializedName("-1")
    NONE(-1),
    @Deprecated
    @SerializedName("0")
    INFOCITY(0),
    @SerializedName("1")
    UNIZON(1),
    @SerializedName("2")
    EBOOK(2);

    private int value;

    ViewerDrmType(int value) {
        this.value = value;
    }

    /**
     * Returns EBOOK's value, 2.
     */
    public static int getLatestValue() {
        return ViewerDrmType.EBOOK.value;
    }

    public int getValue() {
        return value;
    }
}
