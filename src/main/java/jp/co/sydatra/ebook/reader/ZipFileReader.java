/*
 * Opens the zip once in the constructor and copies every entry name into the inherited mEntries.
 * getByteBuffer then reads one entry whole by that name, and close releases the zip. Reads are not
 * progressive, and the temp path is the book path plus ".temp".
 */
package jp.co.sydatra.ebook.reader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException;
import jp.co.sydatra.ebook.core.common.reader.HBReader$HBReaderException$ErrorCode;

/**
 * Reader for a zipped book (".hbc", ".epub"). Its entries are the zip entry names.
 */
public class ZipFileReader extends AbstractFileReader {
    private ZipFile mZip;
    private File mTemp;

    protected ZipFileReader(String path) throws HBReader$HBReaderException {
        super(path);
        try {
            mZip = new ZipFile(path);
        } catch (IOException e) {
            // A file that cannot be opened as a zip fails construction with FILE_BROKEN_ERROR,
            // given the path and the IOException.
            throw new HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode.FILE_BROKEN_ERROR, path, e);
        }
        for (Enumeration<? extends ZipEntry> e = mZip.entries(); e.hasMoreElements();) {
            mEntries.add(e.nextElement().getName());
        }
        // For example, "/books/a.epub" gives "/books/a.epub.temp"; constructing the File does not
        // create it on disk.
        mTemp = new File(String.format("%s.temp", path));
    }

    @Override
    public ByteBuffer getByteBuffer(String entry) {
        final ZipEntry zipEntry = mZip.getEntry(entry);
        // An unknown entry name gives null rather than an exception.
        if (zipEntry == null) {
            return null;
        }
        try (InputStream stream = mZip.getInputStream(zipEntry)) {
            // getSize gives the uncompressed length, or -1 when the zip does not record it.
            return getByteBuffer(stream, (int) zipEntry.getSize());
        } catch (IOException e) {
            // A read error is printed and turned into null, the same result a missing entry gives.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zip entries are read whole through getByteBuffer; there is no seekable file for them.
     */
    @Override
    public HBBookFile getBookFile(String entry) {
        return null;
    }

    @Override
    public boolean isProgressive() {
        return false;
    }

    @Override
    public void close() {
        // A failing close is only printed; the caller gets no error.
        try {
            mZip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public File getTempPath() {
        return mTemp;
    }
}
