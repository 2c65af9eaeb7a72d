/*
 * Opens the mission event web page in a MissionEventDialog and keeps the one opened by
 * showMissionEvent in the static dialog field. showMissionEvent first drops a dialog that is added
 * but not resumed. A dialog still in place then loads the new URL in its web view; otherwise a new
 * one is shown. removeDialog, prepare and prepareMissionEvent clear such a stale dialog.
 * showMissionEventDelayed shows a separate dialog 1.5 seconds later without storing it.
 */
package jp.quatenex.linemanga.android.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

import jp.quatenex.linemanga.android.data.InMemoryStore;
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse;
import jp.quatenex.linemanga.android.dialog.GlobalLayoutAction;
import jp.quatenex.linemanga.android.dialog.MissionEventDialog;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

import timber.log.Timber;

public class MissionEventUtils {

	public static final List<String> eventTypes = Arrays.asList("mission_event2", "login_bonus_event", "incentive_coin");

	/** The same list under the name some callers use. */
	public static final List<String> list = eventTypes;

	public static boolean showMissionEvent(FragmentManager fm, @Nullable String eventId, @Nullable MissionEventDialog.DialogDismissListener dismissListener) {
		if (fm == null) {
			return false;
		}

		Uri mangaEventUrl;
		try {
			BootstrapResponse.Result.EventInfo eventInfo = InMemoryStore.getEventInfo();
			// The page URL comes from the event info held in memory; with no mission event URL
			// there is nothing to open, and false is returned.
			if (eventInfo == null || eventInfo.getMissionEvent2() == null || TextUtils.isEmpty(eventInfo.getMissionEvent2().getUrl())) {
				return false;
			} else {
				mangaEventUrl = Uri.parse(eventInfo.getMissionEvent2().getUrl());
			}
			// For example, eventId 7 appends focus_event_id=7 to the URL's query.
			if (!TextUtils.isEmpty(eventId)) {
				mangaEventUrl = mangaEventUrl.buildUpon().appendQueryParameter("focus_event_id", eventId).build();
			}
		} catch (Exception e) {
			Timber.e(e);
			return false;
		}
		try {
			removeDialog();
			// After removeDialog, a dialog still added here is resumed, so the new URL is loaded
			// into it rather than stacking a second dialog.
			if (dialog != null && dialog.isAdded()) {
				dialog.setDismissListener(dismissListener);
				String url = mangaEventUrl.toString();
				LineMangaWebView webView = dialog.getWebView();
				if (webView != null) {
					webView.loadUrlIfAllowed(url, new GlobalLayoutAction(dialog, url));
				}
			} else {
				dialog = MissionEventDialog.Companion.newInstance(mangaEventUrl.toString(), false);
				dialog.setDismissListener(dismissListener);
				dialog.show(fm, null);
			}
		} catch (Exception ignore) {
		}
		// Returns true once a URL was built, even when showing or loading it threw.
		return true;
	}

	@Nullable
	public static MissionEventDialog dialog;

	public static void dismissDialog() {
		// dismiss the current mission event dialog, if any
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Timber.e(e);
			}
		}
	}

	/** Drops a dialog that was added but is not showing, before a mission event route opens a new one. */
	public static void prepareMissionEvent() {
		removeDialog();
	}

	public static void prepare() {
		removeDialog();
	}

	public static void removeDialog() {
		if (dialog != null && dialog.isAdded() && !dialog.isResumed()) {
			FragmentTransaction transaction = dialog.getParentFragmentManager().beginTransaction();
			transaction.remove(dialog);
			// commitAllowingStateLoss lets the removal go through even after the host saved its
			// state; the field is cleared so the next call creates a new dialog.
			transaction.commitAllowingStateLoss();
			dialog = null;
		}
	}

    public static boolean isIncentiveCardUrl(String url, String dispose) {
        // True only for an incentive coin cards URL with a non-empty dispose value.
        return url.contains("/incentive_coin/cards") && !dispose.isEmpty();
    }

	public static boolean showMissionEventDelayed(FragmentManager fm, String url, MissionEventDialog.DialogDismissListener dialogDismissListener, Runnable callback) {
		if (fm != null && !TextUtils.isEmpty(url)) {
			// Returns whether the show was posted; the callback runs only when the dialog cannot
			// be shown, never after it is shown.
			return new Handler(Looper.getMainLooper()).postDelayed(() -> {
				// A host that is gone or has saved its state cannot show the dialog; the callback
				// then moves on.
				if (fm.isDestroyed() || fm.isStateSaved()) {
					if (callback != null) {
						callback.run();
					}
					return;
				}
				MissionEventDialog popup = MissionEventDialog.Companion.newInstance(url, false);
				popup.setDismissListener(dialogDismissListener);
				popup.show(fm, null);
			}, 1500);
		} else if (callback != null) {
			callback.run();
			return false;
		} else {
			return false;
		}
	}
}
