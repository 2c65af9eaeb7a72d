/*
 * Re-invokes one of two download-screen buttons with a Composer, acting as a two-argument
 * function. kind picks the button: 0 draws the book button and any other value the periodic
 * button. Both branches receive the same item, selection callback and recomputed change mask, and
 * return Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddToBookshelfByProductDownloadContent implements Function2 {
    public final int kind;
    public final AddToBookshelfByProductDownloadItem item;
    public final Function1 onSelect;
    /**
     * Change mask from the original call; bit 0 is set on it before updateChangedFlags in both
     * branches.
     */
    public final int changedFlags;

    /**
     * kind comes from the caller here, so the same class serves both buttons.
     */
    public AddToBookshelfByProductDownloadContent(AddToBookshelfByProductDownloadItem item, Function1 onSelect, int changedFlags, int kind) {
        this.kind = kind;
        this.item = item;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddToBookshelfByProductDownloadScreenKt.AddToBookshelfBookButton(this.item, this.onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddToBookshelfByProductDownloadScreenKt.AddToBookshelfPeriodicButton(this.item, this.onSelect, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
