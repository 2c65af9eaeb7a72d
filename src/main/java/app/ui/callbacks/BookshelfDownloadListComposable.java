/*
 * Re-invokes one of two download-item composables under a Compose Composer with a captured
 * bookshelf item and one callback. Variant 0 selects DownloadItemRow and any other value
 * DownloadItemCell; both receive the same three captured values.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookshelfDownloadListComposable implements Function2 {
    public final int variant;
    public final AddToBookshelfDownloadItem item;
    public final Function1 callback;
    public final int changed;

    public BookshelfDownloadListComposable(AddToBookshelfDownloadItem item, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                ((Integer) flagsArg).intValue();
                // Bit 0 of changed is set before updateChangedFlags, so a captured 0 is passed in
                // as 1.
                AddToBookshelfListDownloadScreenKt.DownloadItemRow(this.item, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flagsArg).intValue();
                AddToBookshelfListDownloadScreenKt.DownloadItemCell(this.item, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
