/*
 * Exposes a titled entry located at a character position.
 */
package jp.co.sydatra.ebook.core.common.data;

public interface HBBookIndex {
	public long getCharacterIndex();
	public String getTitle();
}
