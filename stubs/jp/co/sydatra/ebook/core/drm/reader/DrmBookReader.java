/* Stand-in for the viewer SDK's DRM book reader (not in the tree). The licence check refuses: the constructor
 * always throws LICENSE_GET_LICENSE_FAILED_ERROR, so no content is decrypted. Only what HBDRM*Reader calls. */
package jp.co.sydatra.ebook.core.drm.reader;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException$ErrorCode;

public class DrmBookReader {
    public DrmBookReader(Context context, String bookPath, String serverId, String contentId) throws HBReader$HBReaderException {
        throw new HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode.LICENSE_GET_LICENSE_FAILED_ERROR, contentId);
    }

    public void close() {
    }

    public HBBookFile getBookFile(String path) {
        return null;
    }

    public ByteBuffer getByteBuffer(String path) {
        return null;
    }

    public List<String> getEntries() {
        return Collections.emptyList();
    }

    public File getTempPath() {
        return null;
    }

    public boolean isProgressive() {
        return false;
    }
}
