/*
 * Rebuilds one of two bookshelf screens when called with a Composer, acting as a two-argument
 * function whose Integer second argument is unboxed and otherwise unused. Each constructor
 * captures a full argument set and fixes kind: the list constructor sets 0, and invoke passes
 * everything to the download-list view; the product constructor sets 1, and invoke passes
 * everything to the product view. The shared fields hold either form, so bookshelf and onOpen are
 * cast back to the type the chosen constructor stored. Both branches recompute the two change
 * masks before the call and return Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct;
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductScreenKtKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddToBookshelfByProductContent implements Function2 {
    public final int kind;
    /**
     * A List when kind is 0 and a product object when kind is 1; invoke casts it back to match.
     */
    public final Object bookshelf;
    public final Function1 onSelectAll;
    public final Function1 onSelectItem;
    public final Function1 onSort;
    public final Function0 onDownload;
    public final Function0 onRemove;
    public final Function0 onCancel;
    public final Function1 onFilter;
    public final boolean enabled;
    /**
     * Stored as the common Function type because the list form receives a one-argument callback
     * and the product form a zero-argument one.
     */
    public final Function onOpen;
    public final Function0 onRefresh;
    public final String title;
    public final AddToBookshelfSortType sortType;
    public final CheckIntervalBoolean checkInterval;
    /**
     * Change masks captured from the original call; invoke passes both through updateChangedFlags,
     * setting bit 0 on the first.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public AddToBookshelfByProductContent(List list, Function1 onSelectAll, Function1 onSelectItem, Function1 onSort, Function0 onDownload, Function0 onRemove, Function0 onCancel, Function1 onFilter, boolean enabled, Function1 onOpen, Function0 onRefresh, String title, AddToBookshelfSortType sortType, CheckIntervalBoolean checkInterval, int changedFlags, int changedFlags1) {
        // Fixes the branch invoke takes; the other constructor sets 1.
        this.kind = 0;
        this.bookshelf = list;
        this.onSelectAll = onSelectAll;
        this.onSelectItem = onSelectItem;
        this.onSort = onSort;
        this.onDownload = onDownload;
        this.onRemove = onRemove;
        this.onCancel = onCancel;
        this.onFilter = onFilter;
        this.enabled = enabled;
        this.onOpen = onOpen;
        this.onRefresh = onRefresh;
        this.title = title;
        this.sortType = sortType;
        this.checkInterval = checkInterval;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * Same fields as the list form in a different parameter order, which matches the order of the
     * product view call in invoke.
     */
    public AddToBookshelfByProductContent(AddToBookshelfByProduct product, Function0 onDownload, Function0 onRemove, Function1 onSelectAll, Function1 onSelectItem, Function0 onCancel, Function0 onRefresh, Function1 onSort, boolean enabled, Function1 onFilter, Function0 onOpen, String title, AddToBookshelfSortType sortType, CheckIntervalBoolean checkInterval, int changedFlags, int changedFlags1) {
        this.kind = 1;
        this.bookshelf = product;
        this.onDownload = onDownload;
        this.onRemove = onRemove;
        this.onSelectAll = onSelectAll;
        this.onSelectItem = onSelectItem;
        this.onCancel = onCancel;
        this.onRefresh = onRefresh;
        this.onSort = onSort;
        this.enabled = enabled;
        this.onFilter = onFilter;
        this.onOpen = onOpen;
        this.title = title;
        this.sortType = sortType;
        this.checkInterval = checkInterval;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.kind;
        Composer composer = (Composer) composerObject;
        switch (i) {
            case 0: {
                ((Integer) changedObject).intValue();
                // Bit 0 is set on the first mask only; the second is passed through
                // updateChangedFlags as captured.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                AddToBookshelfByProductDownloadScreenKt.AddToBookshelfByProductDownloadView((List) this.bookshelf, this.onSelectAll, this.onSelectItem, this.onSort, this.onDownload, this.onRemove, this.onCancel, this.onFilter, this.enabled, (Function1) this.onOpen, this.onRefresh, this.title, this.sortType, this.checkInterval, composer, updateChangedFlags, updateChangedFlags1);
                return Unit.INSTANCE;
            }
            // Reached for any kind other than 0, which only the product constructor produces.
            default: {
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                AddToBookshelfByProductScreenKtKt.AddToBookshelfByProductView((AddToBookshelfByProduct) this.bookshelf, this.onDownload, this.onRemove, this.onSelectAll, this.onSelectItem, this.onCancel, this.onRefresh, this.onSort, this.enabled, this.onFilter, (Function0) this.onOpen, this.title, this.sortType, this.checkInterval, composer, updateChangedFlags, updateChangedFlags1);
                return Unit.INSTANCE;
            }
        }
    }
}
