/*
 * Gives entry access for an OCF container stored as a ZIP file, using the Apache Ant zip classes;
 * the archive stays open until close is called.
 */
package com.talbeza.util.epub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
        // A missing entry gives -1 here and null from openEntry, not an exception.
        return (ze != null) ? ze.getSize() : -1L;
    }

    @Override
    public final InputStream openEntry(String path) throws IOException {
        final ZipEntry ze = zipFile.getEntry(path);
        return (ze != null) ? zipFile.getInputStream(ze) : null;
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }

}
