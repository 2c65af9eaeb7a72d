// Stand-in for the AMoAd SDK's button type, which is not served here: only the field the app's SDK code reads.
package com.amoad;

public final class AMoAdButtonType {
    public final int mSize;

    AMoAdButtonType(int size) {
        this.mSize = size;
    }
}
