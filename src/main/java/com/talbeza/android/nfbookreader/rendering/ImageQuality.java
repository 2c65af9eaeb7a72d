package com.talbeza.android.nfbookreader.rendering;

/** How good a drawn image is; a merge of two draws keeps the poorer (the lower). */
public enum ImageQuality {
    POOR,
    GOOD
}
