/*
 * Immutable pair of a title and an href, set within this package.
 */
package jp.co.sydatra.dotbookengine.engine;

public class TocEntry {
	public final String title;
	public final String href;

	TocEntry(String title, String href) {
		this.title = title;
		this.href = href;
	}
}
