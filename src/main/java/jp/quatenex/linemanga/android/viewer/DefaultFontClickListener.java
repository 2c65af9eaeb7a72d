/*
 * Click handler for the font popup's default button: it resets the book's font size to 335 and
 * re-lays out.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class DefaultFontClickListener implements View.OnClickListener {
	final BaseLineMangaNovelViewerActivity activity;

	DefaultFontClickListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the size is already 335, or while an earlier re-layout has not yet
		// drawn and pageUpdateEnabled is false.
		if (activity.bookEpub.getFontSize() != 335) {
			{
				if (activity.pageUpdateEnabled) {
					activity.pageUpdateEnabled = false;
					activity.bookEpub.setFontSize(335f);
					activity.updateViewerControls();
					activity.mBookPageView.j();
					activity.mBookPageView.a(true);
				}
			}
		}
	}
}
