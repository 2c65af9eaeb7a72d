/*
 * Declares the native PDF functions, which pass documents and pages around as long handles.
 * Loading this class loads the native library and then calls nativeInit, so that setup has run
 * before any other native method is called.
 */
package jp.welvimex.android.pdfium;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;

class PdfiumCore {
    static {
        System.loadLibrary("jnibpspdfium");
        // This must follow loadLibrary, because the native method can only be bound once its
        // library is loaded; a failure here makes class initialization fail.
        nativeInit();
    }

    public static native long loadDocumentRandomAccess(@NonNull DocumentLoader documentLoader, long fileLength, @NonNull String password) throws IOException, BrokenDocumentException, InvalidPasswordException;

    public static native long loadPage(long documentPtr, int pageIndex) throws BrokenPageException;

    public static native int getPageCount(long documentPtr);

    public static native double getPageHeight(long pagePtr);

    public static native double getPageWidth(long pagePtr);

    public static native void renderClipPageToBitmap(long pagePtr, @NonNull Bitmap bitmap, double clipLeft, double clipTop, double clipRight, double clipBottom) throws IOException;

    public static native void closePage(long pagePtr);

    public static native void closeDocument(long documentPtr);

    public static native void nativeInit();

    public static native void linkCloseWebLinks(long linkPage);

    public static native void textClosePage(long textPagePtr);
}
