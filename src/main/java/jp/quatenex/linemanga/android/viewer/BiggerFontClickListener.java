/*
 * Click handler for the font popup's bigger button: it raises the book's font size by one step of
 * 33.5 and re-lays out the pages.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class BiggerFontClickListener implements View.OnClickListener {
	final BaseLineMangaNovelViewerActivity activity;

	BiggerFontClickListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// From the default 335, ten taps reach the 670 cap; a tap is also ignored while
		// pageUpdateEnabled is false, until the draw listener sets it true again.
		if (activity.bookEpub.getFontSize() < 670.0F) {
			{
				if (activity.pageUpdateEnabled) {
					activity.pageUpdateEnabled = false;
					activity.bookEpub.setFontSize(activity.bookEpub.getFontSize() + 33.5F);
					activity.updateViewerControls();
					activity.mBookPageView.j();
					activity.mBookPageView.a(true);
				}
			}
		}
	}
}
