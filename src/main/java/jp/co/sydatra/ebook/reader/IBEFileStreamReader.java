/*
 * Opens a DRM-protected book through HBDRMStreamReader, passing the file's parent directory (null
 * for a bare file name) along with the path and license.
 */
package jp.co.sydatra.ebook.reader;

import android.content.Context;

import java.io.File;

import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.drm.common.HBDRMStreamReader;

public class IBEFileStreamReader extends HBDRMStreamReader {

    public IBEFileStreamReader(Context context, String path, String license) throws HBReader$HBReaderException {
        super(context, path, new File(path).getParent(), license);
    }
}
