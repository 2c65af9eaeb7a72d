/*
 * Wraps one deferred call on a BookDownloadEditByBookViewModel as a no-argument Kotlin function,
 * so it can be passed wherever a callback is expected. The variant fixed at construction picks the
 * branch in invoke, and every branch removes the stored event from the view model. Only variant 2
 * then also asks the view model to fetch its data again.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookDownloadEditByBookAction implements Function0 {
    /**
     * Values other than 0 to 3 reach the default branch, which acts the same as 0, 1 and 3.
     */
    public final int variant;
    public final BookDownloadEditByBookViewModel viewModel;
    public final BookDownloadEditByBookEvent event;

    public BookDownloadEditByBookAction(BookDownloadEditByBookViewModel viewModel, BookDownloadEditByBookEvent event, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.removeEvent(this.event);
                break;
            case 1:
                this.viewModel.removeEvent(this.event);
                break;
            case 2:
                // The event is dropped before the refetch starts, so the view model no longer
                // holds it while fetching.
                this.viewModel.removeEvent(this.event);
                this.viewModel.fetchBookDownloadEditByBook();
                break;
            case 3:
                this.viewModel.removeEvent(this.event);
                break;
            default:
                this.viewModel.removeEvent(this.event);
                break;
        }
        return Unit.INSTANCE;
    }
}
