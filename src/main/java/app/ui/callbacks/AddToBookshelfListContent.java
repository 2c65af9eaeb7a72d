/*
 * Re-invokes a bookshelf list item with a Composer as a two-argument function: kind 0 draws it as
 * a row, and any other kind as a cell. Both forms get the same item, the select and delete
 * callbacks, and a change mask with bit 0 set and passed through updateChangedFlags. The Integer
 * second argument is only unboxed.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddToBookshelfListContent implements Function2 {
    public final int kind;
    public final AddToBookshelfItem item;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final int changedFlags;

    /**
     * kind comes from the caller, so one class serves both the row and the cell layout.
     */
    public AddToBookshelfListContent(AddToBookshelfItem item, Function1 onSelect, Function1 onDelete, int changedFlags, int kind) {
        this.kind = kind;
        this.item = item;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (i) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddToBookshelfListScreenKt.addToBookshelfItemRow(this.item, this.onSelect, this.onDelete, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddToBookshelfListScreenKt.addToBookshelfItemCell(this.item, this.onSelect, this.onDelete, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
