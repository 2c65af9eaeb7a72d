/*
 * Implements HBReader by forwarding each call to a DrmStreamBookReader created in the constructor,
 * which throws HBReaderException when opening fails. It also exposes isReady, which HBReader does
 * not declare. Callers must therefore hold this concrete type to poll readiness before reading
 * entries.
 */
package jp.co.sydatra.ebook.core.drm.common;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.drm.reader.DrmStreamBookReader;

public class HBDRMStreamReader implements HBReader {
	private DrmStreamBookReader reader = null;

	public HBDRMStreamReader(Context context, String bookPath, String serverId, String contentId) throws HBReader$HBReaderException {
		reader = new DrmStreamBookReader(context, bookPath, serverId, contentId);
	}

	@Override
	public void close() {
		reader.close();
	}

	@Override
	public HBBookFile getBookFile(String path) {
		return reader.getBookFile(path);
	}

	@Override
	public ByteBuffer getByteBuffer(String path) {
		return reader.getByteBuffer(path);
	}

	@Override
	public List<String> getEntries() {
		return reader.getEntries();
	}

	@Override
	public File getTempPath() {
		return reader.getTempPath();
	}

	/**
	 * Reports whether the wrapped stream reader is ready; this object keeps no readiness state of
	 * its own.
	 */
	public boolean isReady() {
		return reader.isReady();
	}

	@Override
	public boolean isProgressive() {
		return reader.isProgressive();
	}
}
