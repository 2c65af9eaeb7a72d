package jp.welvimex.android.chogazo.core;

/**
 * One page placed on a sheet: the page, its side of the sheet and the index of the sheet (two
 * items of a spread share it), with the scroll and orientation the page asks for.
 */
public class SheetItem {

    public final PageItem pageItem;
    public final SheetLayout layout;
    public final int sheetIndex;
    public final AccessScroll scroll;
    public final AccessOrientation orientation;

    public SheetItem(PageItem pageItem, SheetLayout layout, int sheetIndex) {
        this(pageItem, layout, sheetIndex, AccessScroll.NONE, AccessOrientation.BOTH);
    }

    public SheetItem(PageItem pageItem, SheetLayout layout, int sheetIndex, AccessScroll scroll,
            AccessOrientation orientation) {
        this.pageItem = pageItem;
        this.layout = layout;
        this.sheetIndex = sheetIndex;
        this.scroll = scroll;
        this.orientation = orientation;
    }
}
