/*
 * One Runnable serves two viewer activities, and kind picks the branch. run casts target without
 * checking it, so target must be the wrapper object that matches kind. The video branch reads the
 * shared static lastVideoPosition, and both branches read state on the activity held by that
 * wrapper.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;

/* Kind 0 stops the last video and plays the one at the current page; any other kind opens the collecting book. */
public final class DeferredViewerTask implements Runnable {
	/**
	 * Any value other than 0 takes the book branch, so an unexpected kind opens a book rather than
	 * failing.
	 */
	public final int kind;
	/**
	 * Cast by kind to BaseOriginalPeriodicViewerActivity$4 or OriginalPeriodicViewActivity$3; a
	 * mismatch throws ClassCastException.
	 */
	public final Object target;

	public DeferredViewerTask(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		if (kind == 0) {
			BaseOriginalPeriodicViewerActivity activity = ((BaseOriginalPeriodicViewerActivity$4) target).activity;
			// Without both the pager and the adapter there is nothing to stop or play, so the task
			// does nothing.
			if (activity.viewPager != null && activity.adapter != null) {
				int videoPosition = BaseOriginalPeriodicViewerActivity.lastVideoPosition;
				// -1 means no video was played before, so only playback at the current page runs.
				if (videoPosition != -1) {
					BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder sizeAdjustingHolder =
							(BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) activity.viewPager.findViewHolderForAdapterPosition(videoPosition);
					// The holder is null when that position is not laid out, and a page with an
					// empty URL has no video to stop.
					if (sizeAdjustingHolder != null && !TextUtils.isEmpty(sizeAdjustingHolder.adapter.getVideoUrl(BaseOriginalPeriodicViewerActivity.lastVideoPosition))) {
						// In VERTICAL_FREE mode the earlier video keeps running.
						if (activity.viewerType != ViewerType.VERTICAL_FREE) {
							sizeAdjustingHolder.stopVideo();
						}
					}
				}
				// Runs whether or not an earlier video was stopped.
				activity.playVideoAt(activity.viewPager.getCurrentPosition());
			}
		}
		else {
			OriginalPeriodicViewActivity activity = ((OriginalPeriodicViewActivity$3) target).activity;
			// With no book loaded there is nothing to open.
			if (activity.book != null) {
				Intent newIntent = LineMangaMainActivity.createOpenBookIntent(activity, activity.book.collectingBook);
				startActivityIfNotNull(activity, newIntent);
			}
		}
	}

	/* Logs the call for SafeDK and starts the activity unless the intent is null. */
	public static void startActivityIfNotNull(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
