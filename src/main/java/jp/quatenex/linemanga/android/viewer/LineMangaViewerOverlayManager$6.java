/*
 * Click listener for the larger-text button; it passes +1 to onTypefaceSizeChanged. The button is
 * enabled only for a scalable book whose scale is below 2.0.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class LineMangaViewerOverlayManager$6
	implements android.view.View.OnClickListener
{

	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$6(LineMangaViewerOverlayManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(View view)
	{
		manager.overlayListener.onTypefaceSizeChanged(1);
	}
}
