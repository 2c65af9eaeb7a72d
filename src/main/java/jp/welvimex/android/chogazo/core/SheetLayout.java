/*
 * Where a page sits in its spread: alone in the centre, or in the left or right half.
 */
package jp.welvimex.android.chogazo.core;

public enum SheetLayout {
    CENTER,
    LEFT,
    RIGHT,
}
