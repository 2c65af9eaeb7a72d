/*
 * Runs one of two refresh sequences on the purchased-bookshelf view model, chosen by kind. In
 * both, the notice state is checked before onDone runs. Kind 0 then also resets the filter to
 * FilterType.ALL after onDone has returned, while any other kind leaves the filter as it is.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchasedBookshelfRefreshAction implements Function0 {
    public final int kind;
    public final PurchasedBookshelfViewModel viewModel;
    public final Function0 onDone;

    public PurchasedBookshelfRefreshAction(PurchasedBookshelfViewModel viewModel, Function0 onDone, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.checkNoticeState();
                this.onDone.invoke();
                this.viewModel.setFilterType(FilterType.ALL);
                return Unit.INSTANCE;
            // Covers every kind except 0, including negative values.
            default:
                this.viewModel.checkNoticeState();
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
