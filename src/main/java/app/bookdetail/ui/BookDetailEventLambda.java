/*
 * Runs a navigation-handled callback and then removes one BookDetailEvent from a
 * BookDetailViewModel, bundled as a single Function0.
 */
package app.bookdetail.ui;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailEvent;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookDetailEventLambda implements Function0 {
    public final Function0 onNavigationHandled;
    public final BookDetailEvent result;
    public final BookDetailViewModel viewModel;
    public final int classId;

    /**
     * Constructor argument order differs from field declaration order. classId changes nothing,
     * because every branch does the same work.
     */
    public BookDetailEventLambda(Function0 onNavigationHandled, BookDetailViewModel viewModel, BookDetailEvent result, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.onNavigationHandled = onNavigationHandled;
        this.result = result;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // The callback runs before removeEvent. If it throws, removeEvent is not reached
                // and the event stays in the view model.
                this.onNavigationHandled.invoke();
                this.viewModel.removeEvent(this.result);
                return Unit.INSTANCE;
            }
            default: {
                this.onNavigationHandled.invoke();
                this.viewModel.removeEvent(this.result);
                return Unit.INSTANCE;
            }
        }
    }
}
