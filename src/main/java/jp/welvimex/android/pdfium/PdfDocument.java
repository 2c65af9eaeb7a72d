package jp.welvimex.android.pdfium;

import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A {@link PdfDocument} implementing {@link Closeable} is a representation of the given PDF document.
 * To create new instance of this class use {@link #open(DocumentLoader)}.
 * To release allocated native resources, call {@link #close()} method
 * or surround creation with try-with-resources block.
 */
public class PdfDocument implements Closeable {
    /**
     * One static lock for every document, so native calls made under it are serialized across all
     * instances.
     */
    public static final Object lock = new Object();

    public DocumentLoader documentLoader;
    public long documentPointer;
    public int pageCount;

    /**
     * Native page handles keyed by page index; the code here only ever loads page 0.
     */
    public final SparseArray<Long> pagePointers = new SparseArray<>();
    public final SparseArray<Long> textPagePointers = new SparseArray<>();
    public final SparseArray<Long> linkPagePointers = new SparseArray<>();
    public final ArrayList<Object> pendingResources = new ArrayList<>();
    public final SparseArray<ArrayList<Object>> pageResources = new SparseArray<>();
    public boolean closed = false;

    /**
     * Create new instance of {@link PdfDocument} for given PDF document.
     * The created instance holds acquired native resources.
     * Hence when it is no longer needed, {@link #close()} method must be called.
     *
     * @param loader {@link DocumentLoader} instance pointing to the PDF document to be load.
     * @return new instance of this class for the PDF document.
     * @throws BrokenDocumentException  Given PDF is broken.
     * @throws InvalidPasswordException Password is required or incorrect.
     * @throws IOException              Failed to read the document.
     */
    public static PdfDocument open(@NonNull DocumentLoader loader) throws IOException, BrokenDocumentException, InvalidPasswordException {
        PdfDocument pdfDocument = new PdfDocument();
        pdfDocument.documentLoader = loader;
        // The file length is read from the loader before loading, since the native side reads the
        // document by random access.
        pdfDocument.documentPointer = PdfiumCore.loadDocumentRandomAccess(loader, loader.getFileLength(), "");
        // If the load throws, no instance is returned and nothing is left to close.
        pdfDocument.pageCount = PdfiumCore.getPageCount(pdfDocument.documentPointer);
        return pdfDocument;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void close() throws IOException {
        synchronized (lock) {
            // The flag makes close idempotent; a second call, including the one from finalize,
            // returns at once.
            if (closed) return;
            closed = true;
            // releaseNativeResources takes lock again; this is allowed because Java monitors are
            // reentrant.
            releaseNativeResources();
            pendingResources.clear();
            for (int i = 0, size = pageResources.size(); i < size; i++) {
                int key = pageResources.keyAt(i);
                // Each per-page list is emptied before the map itself is cleared.
                pageResources.get(key).clear();
            }
            pageResources.clear();
            documentLoader = null;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Release allocated resources on native side.
     */
    public final void releaseNativeResources() {
        // Order: link handles, text pages, pages, then the document; pages are loaded from
        // documentPointer, so they are closed before it.
        for (int i = 0, size = linkPagePointers.size(); i < size; i++) {
            int pageIndex = linkPagePointers.keyAt(i);
            long textPagePtr = linkPagePointers.get(pageIndex);
            PdfiumCore.linkCloseWebLinks(textPagePtr);
        }
        linkPagePointers.clear();
        for (int i = 0, size = textPagePointers.size(); i < size; i++) {
            int pageIndex = textPagePointers.keyAt(i);
            long textPagePtr = textPagePointers.get(pageIndex);
            PdfiumCore.textClosePage(textPagePtr);
        }
        textPagePointers.clear();
        synchronized (lock) {
            for (int i = 0, size = pagePointers.size(); i < size; i++) {
                int pageIndex = pagePointers.keyAt(i);
                long pagePtr = pagePointers.get(pageIndex);
                PdfiumCore.closePage(pagePtr);
            }
        }
        pagePointers.clear();
        PdfiumCore.closeDocument(documentPointer);
    }

    public final double getPageHeight() {
        // Returns 0 until ensurePageLoaded has loaded page 0.
        Long page0Ptr = pagePointers.get(0);
        return page0Ptr != null ? PdfiumCore.getPageHeight(page0Ptr) : 0;
    }

    public final double getPageWidth() {
        Long page0Ptr = pagePointers.get(0);
        return page0Ptr != null ? PdfiumCore.getPageWidth(page0Ptr) : 0;
    }

    public final void ensurePageLoaded() throws BrokenPageException {
        // An empty document loads nothing, so a later renderClipToBitmap throws
        // IllegalStateException.
        if (pageCount <= 0) {
            return;
        }
        Long page0Ptr = pagePointers.get(0);
        if (page0Ptr != null) {
            return;
        }
        synchronized (lock) {
            if (pagePointers.get(0) != null) {
                return;
            }
            // If loadPage throws BrokenPageException, nothing is stored and page 0 stays absent.
            page0Ptr = PdfiumCore.loadPage(documentPointer, 0);
            pagePointers.put(0, page0Ptr);
        }
    }

    public final void renderClipToBitmap(@NonNull Bitmap bitmap, double startX, double startY, double renderWidth, double renderHeight) throws IOException {
        synchronized (lock) {
            // Checked under the lock, so rendering cannot overlap close releasing the page handle.
            if (closed) {
                throw new IOException("Document already closed.");
            }
            Long page0Ptr = pagePointers.get(0);
            if (page0Ptr == null) {
                throw new IllegalStateException("Page 0 is not loaded.");
            }
            // The four values map in order to the native clipLeft, clipTop, clipRight and
            // clipBottom parameters.
            PdfiumCore.renderClipPageToBitmap(page0Ptr, bitmap, startX, startY, startX + renderWidth, startY + renderHeight);
        }
    }
}
