/*
 * Represents a page thumbnail job that is started, cancelled or polled, with a listener for its
 * outcome.
 */
package jp.co.sydatra.ebook.core.common.data;

import android.graphics.Bitmap;

public interface HBPageThumbnail {
	public void cancel();
	public void execute();
	public Bitmap getBitmap();
	public HBPageThumbnail$HBPageThumbnailListener getListener();
	public boolean isReady();
	public void setListener(HBPageThumbnail$HBPageThumbnailListener listener);
}
