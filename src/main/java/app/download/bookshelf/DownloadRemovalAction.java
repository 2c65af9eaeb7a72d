/*
 * Removes one bookshelf entry's key from the repository's thumbnail book id collection when
 * invoked with a Number argument, then returns Unit. The variant picks the key: 0 removes the book
 * unique id, and any other value removes the integrated product id as text.
 */
package app.download.bookshelf;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.repository.DownloadRepositoryImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadRemovalAction implements Function1 {

    // Selects which key of the book is removed.
    public final int variant;

    public final DownloadRepositoryImpl repository;

    public final BookShelfData bookShelfData;

    public DownloadRemovalAction(DownloadRepositoryImpl downloadRepositoryImpl, BookShelfData bookShelfData, int i) {
        this.variant = i;
        this.repository = downloadRepositoryImpl;
        this.bookShelfData = bookShelfData;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        ((Number) obj).longValue();
        switch (i) {
            case 0:
                this.repository.getThumbnailBookIds().remove(this.bookShelfData.getBookUniqueId());
                return Unit.INSTANCE;
            default:
                // The integrated product id goes through String.valueOf first, so id 42 removes
                // the key "42".
                this.repository.getThumbnailBookIds().remove(String.valueOf(this.bookShelfData.getIntegratedProductId()));
                return Unit.INSTANCE;
        }
    }
}
