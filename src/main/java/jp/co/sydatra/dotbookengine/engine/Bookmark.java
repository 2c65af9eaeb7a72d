package jp.co.sydatra.dotbookengine.engine;

/**
 * A map area of an image with its link target, built by native code.
 */
public class Bookmark {
	public final Rect2 rect;
	public final String href;

	Bookmark(Rect2 rect, String href) {
		this.rect = rect;
		this.href = href;
	}
}
