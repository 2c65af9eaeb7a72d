/*
 * Wraps the removal of one BookDownloadEditByProductEvent from its view model as a no-argument
 * Kotlin callback. Every variant, including values outside 0 to 2 that reach the default branch,
 * makes the same removeEvent call. The variant number therefore never changes the result, and
 * invoke returns Unit.INSTANCE.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookDownloadEditByProductAction implements Function0 {
    /**
     * Only steers the switch in invoke, whose branches all behave alike.
     */
    public final int variant;
    public final BookDownloadEditByProductViewModel viewModel;
    public final BookDownloadEditByProductEvent event;

    public BookDownloadEditByProductAction(BookDownloadEditByProductViewModel viewModel, BookDownloadEditByProductEvent event, int variant) {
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
                this.viewModel.removeEvent(this.event);
                break;
            default:
                this.viewModel.removeEvent(this.event);
                break;
        }
        return Unit.INSTANCE;
    }
}
