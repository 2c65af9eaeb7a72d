/*
 * Click listener for the reset-size button; it passes 0 to onTypefaceSizeChanged. The button is
 * enabled only for a scalable book whose scale is not 1.0.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class LineMangaViewerOverlayManager$7
	implements android.view.View.OnClickListener
{

	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$7(LineMangaViewerOverlayManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(View view)
	{
		manager.overlayListener.onTypefaceSizeChanged(0);
	}
}
