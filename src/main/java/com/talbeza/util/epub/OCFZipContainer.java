package com.talbeza.util.epub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * ZIP形式のOCFコンテナ.
 * 
 */
public class OCFZipContainer extends AbstractOCFContainer {

    private ZipFile zipFile;

    public OCFZipContainer(File imfFile) throws IOException {
        zipFile = new ZipFile(imfFile);
    }

    @Override
    public final long getEntryLength(String path) throws IOException {
        final ZipEntry ze = zipFile.getEntry(path);
        // -1 when the archive has no such entry; otherwise the uncompressed size from the entry
        // record.
        return (ze != null) ? ze.getSize() : -1L;
    }

    @Override
    public final InputStream openEntry(String path) throws IOException {
        final ZipEntry ze = zipFile.getEntry(path);
        final ZipFile.OffsetEntry offsetEntry = (ZipFile.OffsetEntry) zipFile.a.get(ze);
        InputStream in;
        if (offsetEntry == null) {
            in = null;
        } else {
            final long start = ZipFile.OffsetEntry.a(offsetEntry);
            final ZipFile.BoundedInputStream bounded = zipFile.new BoundedInputStream(start, ze.getCompressedSize());
            in = bounded;
            switch (ze.getMethod()) {
                case ZipEntry.STORED:
                    break;
                // Inflater(true) expects raw deflate data without a zlib header, which is how ZIP
                // entries store it.
                case ZipEntry.DEFLATED:
                    // raw deflate data needs a trailing dummy byte for the inflater
                    bounded.a = true;
                    in = new InflaterInputStream(in, new Inflater(true));
                    break;
                default:
                    throw new ZipException("Found unsupported compression method " + ze.getMethod());
            }
        }
        return in;
    }

    @Override
    public void close() throws IOException {
        zipFile.b.close();
    }

}
