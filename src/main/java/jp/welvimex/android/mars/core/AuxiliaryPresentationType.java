/*
 * Two presentation choices: hidden, or shown as normal pages.
 */
package jp.welvimex.android.mars.core;

public enum AuxiliaryPresentationType {
    HIDDEN,
    SHOWN_AS_NORMAL_PAGES,
}
