/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.chogazo.core.renderer;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;
import jp.welvimex.android.pdfium.BrokenDocumentException;
import jp.welvimex.android.pdfium.BrokenPageException;
import jp.welvimex.android.pdfium.InvalidPasswordException;
import jp.welvimex.android.ramen.Size;

/** Reads one-page PDF files (by key) for the page viewer. */
public abstract class AbstractOnePagePdfRenderer {

    public final LruCacheWrapper<PdfDocumentWrapper> pdfCache;

    public AbstractOnePagePdfRenderer(OnePagePdfRendererParams params) {
        this.pdfCache = params.pdfCache;
    }

    public abstract InputStream openInputStream(String fileName) throws IOException;

    public PdfDocumentWrapper getDocument(String key) throws IOException, BrokenDocumentException, InvalidPasswordException {
        PdfDocumentWrapper wrapper = pdfCache != null ? pdfCache.get(key) : null;
        if (wrapper == null) {
            wrapper = PdfDocumentWrapper.open(this, key);
            if (pdfCache != null) {
                pdfCache.put(key, wrapper);
            }
        }
        return wrapper;
    }

    /** The page size in PDF points. */
    public Size loadSize(String key) throws LoadError {
        try {
            return getDocument(key).getPageSize();
        } catch (IOException e) {
            throw new LoadError(5001, key, e);
        } catch (BrokenDocumentException | BrokenPageException e) {
            throw new LoadError(5002, key, e);
        } catch (InvalidPasswordException e) {
            throw new LoadError(5004, key, e);
        } catch (UnsatisfiedLinkError | ExceptionInInitializerError | NoClassDefFoundError e) {
            throw new LoadError(5002, key, e);
        }
    }
}
