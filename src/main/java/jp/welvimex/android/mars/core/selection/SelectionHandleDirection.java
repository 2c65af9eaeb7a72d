/*
 * Selection direction values: left to right, right to left, or unknown.
 */
package jp.welvimex.android.mars.core.selection;

public enum SelectionHandleDirection {
    LeftToRight,
    RightToLeft,
    Unknown,
}
