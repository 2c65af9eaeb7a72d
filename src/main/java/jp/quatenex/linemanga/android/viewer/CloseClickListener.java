/*
 * Closes the font popup when its close button is clicked.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BaseLineMangaNovelViewerActivity activity;

	CloseClickListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFontPopup();
	}
}
