/*
 * Wraps the backup view model's update call as a no-argument Kotlin function so it can be handed
 * around as a callback; each invoke calls update once and returns Unit.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class BookshelfBackupUpdater implements Function0 {
    public final BookshelfBackupViewModel viewModel;

    public BookshelfBackupUpdater(BookshelfBackupViewModel bookshelfBackupViewModel) {
        this.viewModel = bookshelfBackupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.viewModel.update();
        return Unit.INSTANCE;
    }
}
