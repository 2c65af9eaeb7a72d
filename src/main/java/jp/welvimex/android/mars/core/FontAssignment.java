/*
 * Enumerates six font categories: STANDARD plus five generic families such as SERIF.
 */
package jp.welvimex.android.mars.core;

enum FontAssignment {
    STANDARD, SERIF, SANS_SERIF, CURSIVE, FANTASY, FIXED
}
