/*
 * Sheet item built with null page, null layout and sheet index zero.
 */
package jp.welvimex.android.chogazo.core;

/* package */ class BlankSheetItem extends SheetItem {

    protected BlankSheetItem() {
        super(null, null, 0);
    }
}
