package com.talbeza.android.nfbookreader.scalescroll;

/** What a scroll gesture at the edge of a sheet does. */
public enum ScrollAction {
    SWITCH_PAGE,
    SWITCH_SHEET,
    SCROLL_TO_END_OR_SWITCH_SHEET
}
