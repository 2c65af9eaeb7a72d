/*
 * Captures one call to PurchasedBookshelfItemView and replays it when Compose asks for that item
 * to be drawn again. The call covers a single item with its edit, highlight and drag flags, its
 * position, and its click and long-click callbacks. The object is built once with all values and
 * two change words. invoke passes them through unchanged, apart from marking the first word as
 * forced, and returns Unit.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchasedBookshelfItemContent implements Function2 {
    public final boolean isEditMode;
    public final boolean showLabel;
    public final List bookShelfItems;
    public final PurchasedBookshelfItem item;
    public final Function1 onItemClick;
    public final boolean isHighlighted;
    /**
     * Stored as given and passed straight through; no range is checked here.
     */
    public final int index;
    public final Function1 onItemLongClick;
    public final List newBookProducts;
    public final List tagStates;
    public final boolean isDragging;
    public final String itemKey;
    public final Modifier modifier;
    /**
     * Kept as raw bits and normalised only when invoke runs, so the constructor never alters them.
     */
    public final int changed;
    public final int changed1;

    /**
     * Order must follow PurchasedBookshelfItemView exactly. Its 13 parameters take two change
     * words: changed for isEditMode through onItemLongClick, and changed1 for newBookProducts through
     * modifier.
     */
    public PurchasedBookshelfItemContent(boolean isEditMode, boolean showLabel, List bookShelfItems, PurchasedBookshelfItem item, Function1 onItemClick, boolean isHighlighted, int index, Function1 onItemLongClick, List newBookProducts, List tagStates, boolean isDragging, String itemKey, Modifier modifier, int changed, int changed1) {
        this.isEditMode = isEditMode;
        this.showLabel = showLabel;
        this.bookShelfItems = bookShelfItems;
        this.item = item;
        this.onItemClick = onItemClick;
        this.isHighlighted = isHighlighted;
        this.index = index;
        this.onItemLongClick = onItemLongClick;
        this.newBookProducts = newBookProducts;
        this.tagStates = tagStates;
        this.isDragging = isDragging;
        this.itemKey = itemKey;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Each call rebuilds both normalised words from the final fields, so invoking the same object
     * twice passes identical arguments both times.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // The |1 forces the item to recompose rather than be skipped; changed1 is passed on
        // without that bit set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The values go out in the order the constructor received them. Swapping two of the same
        // type, such as the two Function1 callbacks or the three lists, would still compile but
        // would wire the wrong data.
        PurchasedBookshelfScreen2Kt.PurchasedBookshelfItemView(this.isEditMode, this.showLabel, this.bookShelfItems, this.item, this.onItemClick, this.isHighlighted, this.index, this.onItemLongClick, this.newBookProducts, this.tagStates, this.isDragging, this.itemKey, this.modifier, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
