/*
 * Gives access to a book container: its entry list, per-entry files or buffers, and a temporary
 * directory.
 */
package jp.co.sydatra.ebook.core.common.reader;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public interface HBReader {
	public void close();
	public HBBookFile getBookFile(String path);
	public ByteBuffer getByteBuffer(String path);
	public List<String> getEntries();
	public File getTempPath();
	public boolean isProgressive();
}
