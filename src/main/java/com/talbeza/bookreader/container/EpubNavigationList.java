package com.talbeza.bookreader.container;

/**
 * Manage list of epub navigation items.
 */
public interface EpubNavigationList {
}
