/*
 * Click handler for the font popup's smaller button: it lowers the book's font size by one step of
 * 33.5 and re-lays out.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class SmallerFontClickListener implements View.OnClickListener {
	final BaseLineMangaNovelViewerActivity activity;

	SmallerFontClickListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// From the default 335, five taps reach the 167.5 floor; a tap is also ignored while an
		// earlier re-layout has not yet drawn.
		if (activity.bookEpub.getFontSize() > 167.5F) {
			{
				if (activity.pageUpdateEnabled) {
					activity.pageUpdateEnabled = false;
					activity.bookEpub.setFontSize(activity.bookEpub.getFontSize() - 33.5F);
					activity.updateViewerControls();
					activity.mBookPageView.j();
					activity.mBookPageView.a(true);
				}
			}
		}
	}
}
