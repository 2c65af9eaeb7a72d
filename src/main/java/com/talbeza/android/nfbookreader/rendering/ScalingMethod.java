package com.talbeza.android.nfbookreader.rendering;

/** How a sheet was scaled: the whole bitmap at once, or in tiles (the higher of a merge). */
public enum ScalingMethod {
    PLAIN,
    TILED
}
