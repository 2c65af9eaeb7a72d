/*
 * Stores one complete set of arguments for PurchasedByIntegratedIdBookView and replays them each
 * time Compose invokes it with a Composer. The data covers a count, four mode flags, grid state,
 * the item list and the selected items, an integrated id, and a header. It also covers four
 * callbacks: selection, item clicks, thumbnail download and deletion. The object is not changed
 * after construction, so each replay sends identical values, and only the Composer differs between
 * calls.
 */
package app.bookshelf.log;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchasedByIntegratedIdBookContent implements Function2 {
    public final int count;
    public final boolean isDeleteMode;
    public final boolean isHeaderButtonEnable;
    public final boolean isLoading;
    public final boolean isChecked;
    public final LazyGridState gridState;
    public final List items;
    /**
     * onSelect, onItemClick and onThumbDownload are all Function1, so only their position keeps
     * them apart; the type checker does not.
     */
    public final Function1 onSelect;
    public final Function1 onItemClick;
    public final Function1 onThumbDownload;
    /**
     * Shares the int type with count, so mixing up the two in a constructor call would compile
     * without complaint.
     */
    public final int integratedId;
    public final List selectedItems;
    public final Function0 onDelete;
    public final PurchasedByIntegratedIdListHeader header;
    public final int changed;
    public final int changed1;

    /**
     * The view's 14 parameters need two change words: changed for count through
     * onThumbDownload, and changed1 for integratedId, selectedItems, onDelete and header. Constructor
     * order must stay aligned with the call below.
     */
    public PurchasedByIntegratedIdBookContent(int count, boolean isDeleteMode, boolean isHeaderButtonEnable, boolean isLoading, boolean isChecked, LazyGridState gridState, List items, Function1 onSelect, Function1 onItemClick, Function1 onThumbDownload, int integratedId, List selectedItems, Function0 onDelete, PurchasedByIntegratedIdListHeader header, int changed, int changed1) {
        this.count = count;
        this.isDeleteMode = isDeleteMode;
        this.isHeaderButtonEnable = isHeaderButtonEnable;
        this.isLoading = isLoading;
        this.isChecked = isChecked;
        this.gridState = gridState;
        this.items = items;
        this.onSelect = onSelect;
        this.onItemClick = onItemClick;
        this.onThumbDownload = onThumbDownload;
        this.integratedId = integratedId;
        this.selectedItems = selectedItems;
        this.onDelete = onDelete;
        this.header = header;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Bit 0 of the first word is set so the view is forced to recompose instead of being
        // skipped; changed1 is only normalised.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The fourteen values go out in constructor order, with the Composer and the two
        // normalised words appended at the end.
        PurchasedByIntegratedIdBookScreenKt.PurchasedByIntegratedIdBookView(this.count, this.isDeleteMode, this.isHeaderButtonEnable, this.isLoading, this.isChecked, this.gridState, this.items, this.onSelect, this.onItemClick, this.onThumbDownload, this.integratedId, this.selectedItems, this.onDelete, this.header, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
