/*
 * Chooses an HBReader implementation from the file extension, ignoring case. HBC and EPUB files
 * get the zip reader and BOOK files the raw reader. IBE and KBE files get DRM readers and need a
 * stored license key. For a progressive IBE or KBE file, the content state picks the stream reader
 * (states 1 to 4) or the whole-file reader (state 5). Any other extension or state ends in
 * FILE_BROKEN_ERROR.
 */
package jp.co.sydatra.ebook.reader;

import android.content.Context;

import jp.co.sydatra.base.ebook.store.Store;
import jp.co.sydatra.base.ebook.view.page.PageViewerFrameLayoutFactory;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException$ErrorCode;

public class FileReaderFactory {

    public static HBReader createReader(Context context, String path, String licenseKey, boolean progressive)
            throws HBReader$HBReaderException {
        // The ".+" needs at least one character before the dot, so "Book.EpUb" matches but a bare
        // ".epub" does not.
        if (path.matches("(?i).+\\.(HBC|EPUB)$")) {
            return new ZipFileReader(path);
        } else if (path.matches("(?i).+\\.(BOOK)$")) {
            return new RawFileReader(path);
        } else if (path.matches("(?i).+\\.(IBE|KBE)$")) {
            // The license check runs before either DRM reader is built, whether or not the file is
            // progressive.
            if (!Store.existsLicenseKey(context, path)) {
                throw new HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode.LICENSE_GET_LICENSE_FAILED_ERROR, String.format(
                        "No License. %s", path));
            }
            if (!progressive) {
                return new IBEFileReader(context, path, licenseKey);
            }
            switch (PageViewerFrameLayoutFactory.getContentState(context, path, progressive)) {
                case 1:
                case 2:
                case 3:
                case 4:
                    return new IBEFileStreamReader(context, path, licenseKey);
                case 5:
                    return new IBEFileReader(context, path, licenseKey);
                default:
                    // Other states fall through to the broken-file exception below.
                    break;
            }
        }
        throw new HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode.FILE_BROKEN_ERROR, String.format(
                "Invalid file format. %s", path));
    }
}
