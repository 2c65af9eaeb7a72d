/*
 * Maps a String to the download status that the view model's downloadWorkerUtilByInject reports
 * for it. Both kind branches make the identical lookup, so kind does not change the result.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;

import kotlin.jvm.functions.Function1;

public final class PurchasedBookshelfTitleMapper implements Function1 {
    public final int kind;
    public final PurchasedBookshelfViewModel viewModel;

    public PurchasedBookshelfTitleMapper(PurchasedBookshelfViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument fails here with a ClassCastException before any lookup runs.
        String text = (String) obj;
        switch (this.kind) {
            case 0:
                return this.viewModel.downloadWorkerUtilByInject.getDownloadStatus(text);
            default:
                return this.viewModel.downloadWorkerUtilByInject.getDownloadStatus(text);
        }
    }
}
