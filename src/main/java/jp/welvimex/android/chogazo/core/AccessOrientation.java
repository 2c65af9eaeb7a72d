/*
 * Lists three orientation choices: both, landscape or portrait.
 */
package jp.welvimex.android.chogazo.core;

public enum AccessOrientation {
    BOTH,
    LANDSCAPE,
    PORTRAIT
}
