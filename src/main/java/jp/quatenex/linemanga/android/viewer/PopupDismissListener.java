/*
 * Restores the menu after the font popup closes, however it was closed.
 */
package jp.quatenex.linemanga.android.viewer;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final BaseLineMangaNovelViewerActivity activity;

	PopupDismissListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Undoes the dimmer and the checked font button set when the popup was shown.
		activity.viewerMenu.setDimmerEnabled(false);
		activity.viewerMenu.setFontSettingsButtonChecked(false);
	}
}
