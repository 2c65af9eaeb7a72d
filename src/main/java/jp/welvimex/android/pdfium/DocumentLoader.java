package jp.welvimex.android.pdfium;

import java.io.IOException;

/** Gives the PDF engine random access to a document's bytes. */
public interface DocumentLoader {

    long getFileLength() throws IOException;
}
