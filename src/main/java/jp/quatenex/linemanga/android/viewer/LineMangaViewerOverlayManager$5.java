/*
 * Click listener for the smaller-text button; it passes -1 to onTypefaceSizeChanged. The button is
 * enabled only for a scalable book whose scale is above 0.5.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

class LineMangaViewerOverlayManager$5
	implements android.view.View.OnClickListener
{

	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$5(LineMangaViewerOverlayManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(View view)
	{
		manager.overlayListener.onTypefaceSizeChanged(-1);
	}
}
