/*
 * A Function0 whose kind picks a direction: 0 for the previous book, anything else for the next.
 * It first asks the source activity to open that book and only then reads getBook() to decide
 * whether to log. The log call receives the neighbour book and its free flag.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.ui_core.log.ViewerDradedexLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Opens the previous book (kind 0) or the next book (any other kind) from the end guide and logs it. */
public final class DradedexLogCallback implements Function0 {
	public final int kind;
	public final OriginalPeriodicViewActivity source;

	public DradedexLogCallback(final OriginalPeriodicViewActivity source, final int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		if (kind == 0) {
			final OriginalPeriodicViewActivity activity = source;
			// The open call comes first, so the check below reads getBook() and its previous book
			// as they stand after that call.
			OriginalPeriodicViewActivity.openPrevBook(activity, false);
			if (activity.getBook() != null && activity.getBook().getPrevBook() != null) {
				// Passes false here and true in the next-book branch; apart from that and the
				// neighbour used, the two log calls match.
				ViewerDradedexLogSender.logBookScrollNext(
						activity.getBookId(),
						activity.getProductId(),
						activity.getBook().getPrevBook(),
						activity.getBook().getPrevBook().isFree(),
						false,
						activity.getToggleType());
			}
			// The Unit return only satisfies Function0, so callers get no result.
			return Unit.INSTANCE;
		}
		else {
			final OriginalPeriodicViewActivity activity = source;
			OriginalPeriodicViewActivity.openNextBook(activity);
			if (activity.getBook() != null && activity.getBook().getNextBook() != null) {
				ViewerDradedexLogSender.logBookScrollNext(
						activity.getBookId(),
						activity.getProductId(),
						activity.getBook().getNextBook(),
						activity.getBook().getNextBook().isFree(),
						true,
						activity.getToggleType());
			}
			return Unit.INSTANCE;
		}
	}
}
