/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.chogazo.core.renderer;

import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;

/** Settings of a renderer for one-page PDF files. */
public class OnePagePdfRendererParams {
    public LruCacheWrapper<PdfDocumentWrapper> pdfCache;
}
