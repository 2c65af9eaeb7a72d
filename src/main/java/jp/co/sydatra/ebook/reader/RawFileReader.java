/*
 * A reader for one uncompressed book file, whose only entry is the file path itself. getByteBuffer
 * loads the whole file named by an entry into memory. getBookFile opens a read-only channel on the
 * book path whatever entry is given. The reader is never progressive and close does nothing.
 */
package jp.co.sydatra.ebook.reader;

import android.util.AndroidException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;

public class RawFileReader extends AbstractFileReader {

    private File mTemp = null;

    protected RawFileReader(String path) {
        super(path);
        mEntries.add(path);
        // For example "/x/a.book" gives "/x/a.book.temp". The file is only named here, not
        // created.
        mTemp = new File(String.format("%s.temp", path));
    }

    @Override
    public ByteBuffer getByteBuffer(String entry) {
        ByteBuffer buffer = null;
        InputStream stream = null;
        try {
            final File file = new File(entry);
            stream = new FileInputStream(file);
            // The file length is cast to int. A missing file throws FileNotFoundException, which
            // is caught and yields null.
            buffer = getByteBuffer(stream, (int) file.length());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;

    }

    @Override
    public boolean isProgressive() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public HBBookFile getBookFile(String entry) {
        HBBookFile book = null;

        try {
            // The entry argument is ignored. It returns null if opening fails, and the caller owns
            // the returned channel and must close it.
            book = new RawBookChannel(mPath, "r");
        } catch (AndroidException e) {
            e.printStackTrace();
        }

        return book;
    }

    @Override
    public File getTempPath() {
        return mTemp;
    }
}
