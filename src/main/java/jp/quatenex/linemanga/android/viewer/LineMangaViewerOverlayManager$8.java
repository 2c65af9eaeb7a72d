/*
 * Item click listener for the font popup's list. It stores the tapped position as the manager's
 * fontIndex, so that row is marked the next time the popup opens, and it reports the font at that
 * position in the manager's font list.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;
import android.widget.AdapterView;

class LineMangaViewerOverlayManager$8
	implements android.widget.AdapterView.OnItemClickListener
{

	final LineMangaViewerOverlayManager manager;

	LineMangaViewerOverlayManager$8(LineMangaViewerOverlayManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		manager.fontIndex = i;
		manager.overlayListener.onTypefaceSelected(manager.fonts.get(i));
	}
}
