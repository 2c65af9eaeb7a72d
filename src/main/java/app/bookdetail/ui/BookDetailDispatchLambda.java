/*
 * Wraps one removeEvent call on a BookDetailViewModel as a no-argument Function0, so whoever holds
 * this object can remove the captured event later.
 */
package app.bookdetail.ui;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailEvent;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookDetailDispatchLambda implements Function0 {
    public final BookDetailEvent result;
    public final BookDetailViewModel viewModel;
    public final int classId;

    /**
     * classId is stored, but as the two switch branches show, any value leads to the same
     * removeEvent call.
     */
    public BookDetailDispatchLambda(BookDetailViewModel viewModel, BookDetailEvent result, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // The event given to the constructor is passed back. Invoking twice calls
                // removeEvent twice with that same event.
                this.viewModel.removeEvent(this.result);
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.removeEvent(this.result);
                return Unit.INSTANCE;
            }
        }
    }
}
