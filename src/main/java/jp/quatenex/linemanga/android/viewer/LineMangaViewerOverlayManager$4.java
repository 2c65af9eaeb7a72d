/*
 * Click listener for the font popup's close view. Dismissing the popup fires the dismiss listener,
 * and that listener restores the menu.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class LineMangaViewerOverlayManager$4
	implements android.view.View.OnClickListener
{

	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$4(LineMangaViewerOverlayManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(View view)
	{
		manager.dismissPopup();
	}
}
