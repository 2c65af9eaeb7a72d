/*
 * Abstract book model whose addSheetItems turns one sheet of up to two pages into sheet items in
 * reading order and advances the sheet counter. Subclasses supply the item list and the reading
 * direction.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class Book {

    public int pageCount;

    public int sheetCount;

    public SheetLayout layout;

    @NonNull
    public abstract List<SheetItem> getSheetItems();

    public abstract boolean isRightToLeft();

    /**
     * Appends the non-null pages of one sheet with the same sheetIndex, right before left when
     * isRightToLeft is true, else left before right. Returns sheetIndex + 1, or sheetIndex
     * unchanged when both are null, so an empty sheet takes no index. Example: index 4 with only a
     * left page adds one LEFT item at 4 and returns 5.
     */
    public final int addSheetItems(@NonNull List<SheetItem> items,
                                      @Nullable PageItem leftPageItem,
                                      @Nullable PageItem rightPageItem,
                                      int sheetIndex) {
        if (leftPageItem == null && rightPageItem == null) {
            return sheetIndex;
        }

        if (isRightToLeft()) {
            if (rightPageItem != null) {
                items.add(new SheetItem(rightPageItem, SheetLayout.RIGHT, sheetIndex));
            }
            if (leftPageItem != null) {
                items.add(new SheetItem(leftPageItem, SheetLayout.LEFT, sheetIndex));
            }
        }
        else {
            if (leftPageItem != null) {
                items.add(new SheetItem(leftPageItem, SheetLayout.LEFT, sheetIndex));
            }
            if (rightPageItem != null) {
                items.add(new SheetItem(rightPageItem, SheetLayout.RIGHT, sheetIndex));
            }
        }
        return sheetIndex + 1;
    }
}
