/* Stand-in for the reader's own browser engine (nflifebrowser, a native WebKit build that is not
 * available here): the view loads and draws nothing, and every request is answered with an empty
 * result (its message is sent with a null obj). Only what the reader calls. */
package com.talbeza.android.nflifebrowser.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Message;
import android.util.Pair;
import android.widget.AbsoluteLayout;

import java.util.EventListener;

/** The view that lays out and draws an EPUB chapter. */
@SuppressWarnings("deprecation")
public class WebView extends AbsoluteLayout {
    /** A position in the document: the text node's index and the offset in it. */
    public static class BookmarkData {
        public final int nodeIndex;
        public final int offset;
        public final String caption;

        public BookmarkData(int nodeIndex, int offset, String caption) {
            this.nodeIndex = nodeIndex;
            this.offset = offset;
            this.caption = caption;
        }
    }

    /** The page's viewport meta data; -1 and 0 stand for values the page leaves out. */
    public static class ViewportData {
        public final int width;
        public final int height;
        public final int initialScale;
        public final int minimumScale;
        public final int maximumScale;
        public final boolean userScalable;
        public final int densityDpi;

        public ViewportData(int width, int height, int initialScale, int minimumScale, int maximumScale,
                boolean userScalable, int densityDpi) {
            this.width = width;
            this.height = height;
            this.initialScale = initialScale;
            this.minimumScale = minimumScale;
            this.maximumScale = maximumScale;
            this.userScalable = userScalable;
            this.densityDpi = densityDpi;
        }
    }

    /** What drawPageWithExtras draws over the page. */
    public enum ExtrasType {
        NONE,
        FIND,
        SELECTION
    }

    /** Receives the content's scrambled files. */
    public interface FileScrambleListener extends EventListener {
    }

    public interface PictureListener {
        void onNewPicture(WebView view, Picture picture);
    }

    public interface SelectionHandlesCallback {
        boolean onHitTestSelectionStart(float x, float y);

        boolean onHitTestSelectionEnd(float x, float y);

        void onHandlePositionChanged(Rect startPosRect, Rect endPosRect);
    }

    private final WebSettings settings = new WebSettings();
    private String url;

    public WebView(Context context) {
        super(context);
    }

    private static void answerEmpty(Message message) {
        if (message != null) {
            message.obj = null;
            message.sendToTarget();
        }
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
    }

    public void setWebChromeClient(WebChromeClient client) {
    }

    public void setPictureListener(PictureListener listener) {
    }

    public void setSelectionHandlesCallback(SelectionHandlesCallback callback) {
    }

    public void setFileScrambleListener(FileScrambleListener listener) {
    }

    public void setJpegScrambleKey(int key) {
    }

    public void setEnableSlop(boolean enable) {
    }

    public void setCurrentFontSet(String fontSet) {
    }

    public void setSelectionHighlightColor(int color) {
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return url;
    }

    public void runJavaScript(String code, Message then) {
        answerEmpty(then);
    }

    public void sendAfterPendingInternalMessages(Message message) {
        if (message != null) {
            message.sendToTarget();
        }
    }

    public void pauseAudio() {
    }

    public boolean isHorizontalDocument() {
        return true;
    }

    public int getContentBackgroundColor() {
        return 0;
    }

    public Rect getDocumentRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public ViewportData getViewportData() {
        return null;
    }

    public float getScale() {
        return 1f;
    }

    public int getNavSlop() {
        return 0;
    }

    public void abortAnimation() {
    }

    public void drawPageWithExtras(Canvas canvas, float pixelsPerPoint, boolean drawBackground, ExtrasType extras) {
    }

    public void setFindIsUp(boolean isUp) {
    }

    public int findAll(String query, String options) {
        return 0;
    }

    public int findIndex() {
        return -1;
    }

    public void findNext(boolean forward) {
    }

    public Rect getMatchRect(int index) {
        return null;
    }

    public boolean selectDialogIsUp() {
        return false;
    }

    public boolean isInSelectMode() {
        return false;
    }

    public boolean wordSelection(int x, int y) {
        return false;
    }

    public void selectionDone() {
    }

    public void sendSelectionRange() {
    }

    public Pair<Rect, Rect> getSelectionHandlePositions() {
        return null;
    }

    public String getAllText(Rect rect) {
        return null;
    }

    public void getFragmentPosition(String fragment, Message then) {
        answerEmpty(then);
    }

    public void requestBookmarkData(Rect bounds, Message then) {
        answerEmpty(then);
    }

    public void requestBookmarkPoint(int nodeIndex, int offset, Message then) {
        answerEmpty(then);
    }

    public void requestAnchorHref(int x, int y, Message then) {
        answerEmpty(then);
    }

    public void requestImageSource(int x, int y, Message then) {
        answerEmpty(then);
    }

    public void requestAnchorRects(int x, int y, Message then) {
        answerEmpty(then);
    }

    public void requestClassAttrOfSpan(int x, int y, Message then) {
        answerEmpty(then);
    }
}
