/*
 * Three ways to treat selection bounds: none, clear or adjust.
 */
package jp.welvimex.android.mars.core.selection;

public enum SelectionBoundsFixBehavior {
    NONE,
    CLEAR,
    ADJUST,
}
