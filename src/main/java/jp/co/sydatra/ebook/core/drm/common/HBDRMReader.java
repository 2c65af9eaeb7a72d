/*
 * Implements HBReader by forwarding each call unchanged to one DrmBookReader, which is created in
 * the constructor. Any failure to open the book therefore surfaces as an HBReaderException at
 * construction time, and every later method relies on that successful construction. Closing this
 * object closes the wrapped reader.
 */
package jp.co.sydatra.ebook.core.drm.common;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.drm.reader.DrmBookReader;

public class HBDRMReader implements HBReader {
	/**
	 * Assigned once in the constructor; it is non-null for every object that was successfully
	 * constructed.
	 */
	private DrmBookReader drmReader = null;

	public HBDRMReader(Context context, String bookPath, String serverId, String contentId) throws HBReader$HBReaderException {
		drmReader = new DrmBookReader(context, bookPath, serverId, contentId);
	}

	@Override
	public void close() {
		drmReader.close();
	}

	@Override
	public HBBookFile getBookFile(String path) {
		return drmReader.getBookFile(path);
	}

	@Override
	public ByteBuffer getByteBuffer(String path) {
		return drmReader.getByteBuffer(path);
	}

	@Override
	public List<String> getEntries() {
		return drmReader.getEntries();
	}

	@Override
	public File getTempPath() {
		return drmReader.getTempPath();
	}

	@Override
	public boolean isProgressive() {
		return drmReader.isProgressive();
	}
}
