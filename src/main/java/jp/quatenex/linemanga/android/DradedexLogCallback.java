package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.ui_core.log.ViewerDradedexLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Opens the previous book (kind 0) or the next book (any other kind) from the end guide and logs it. */
public final class DradedexLogCallback implements Function0 {
	public final int kind;
	public final OriginalPeriodicViewActivity$9 source;

	public DradedexLogCallback(final OriginalPeriodicViewActivity$9 source, final int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		if (kind == 0) {
			final OriginalPeriodicViewActivity activity = source.activity;
			// The log runs after the open call and only when a previous book exists; false marks
			// the backward direction.
			OriginalPeriodicViewActivity.openPrevBook(activity, false);
			if (activity.book != null && activity.book.getPrevBook() != null) {
				ViewerDradedexLogSender.logBookScrollNext(
						activity.getBookId(),
						activity.getProductId(),
						activity.book.getPrevBook(),
						activity.book.getPrevBook().isFree(),
						false,
						activity.getToggleType());
			}
			return Unit.INSTANCE;
		}
		else {
			final OriginalPeriodicViewActivity activity = source.activity;
			// Same as above for the next book; true marks the forward direction.
			OriginalPeriodicViewActivity.openNextBook(activity);
			if (activity.book != null && activity.book.getNextBook() != null) {
				ViewerDradedexLogSender.logBookScrollNext(
						activity.getBookId(),
						activity.getProductId(),
						activity.book.getNextBook(),
						activity.book.getNextBook().isFree(),
						true,
						activity.getToggleType());
			}
			return Unit.INSTANCE;
		}
	}
}
