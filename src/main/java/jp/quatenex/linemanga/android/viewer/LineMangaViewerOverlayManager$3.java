/*
 * Dismiss listener for the font settings popup. It undoes the menu changes made when the popup
 * opened: it clears the dimmer, re-enables the share and bookmark list buttons, shows the close
 * button again and unchecks the font settings button.
 */
package jp.quatenex.linemanga.android.viewer;

import android.widget.PopupWindow;

class LineMangaViewerOverlayManager$3 implements PopupWindow.OnDismissListener
{
	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$3(LineMangaViewerOverlayManager lineMangaViewerOverlayManager)
	{
		this.manager = lineMangaViewerOverlayManager;
	}

	@Override
	public void onDismiss()
	{
		manager.menu.setDimmerEnabled(false);
		// The bookmark button comes back only if bookmarks were not disabled when the manager was
		// built.
		manager.menu.setBookmarkButtonEnabled(!manager.bookmarkDisabled);
		manager.menu.setBookmarkListButtonEnabled(true);
		manager.menu.setFontSettingsButtonChecked(false);
		manager.menu.setShareButtonEnabled(true);
		manager.menu.setCloseButtonVisible(true);
	}
}
