/*
 * Drives one WebView that loads a single book document and turns it into a rendered page, and
 * offers search, bookmarks, selection, highlights and touch forwarding on top of it. The
 * constructor queues message 0 on renderingHandler. RenderingCallback then runs a chain of steps:
 * install the clients and load about:blank, apply size and settings, load the source, run a
 * single-image layout script, re-check pagination, then install the picture and selection
 * callbacks and call startRendering. Script calls go through javaScriptInjector, and results come
 * back as Messages wrapped in MessageFuture and joined with Futures on LooperExecutor. Content
 * script reports taps and messages as prefixed alert() calls, which are routed to the listeners;
 * the inherited shutDown flag makes late callbacks and script requests stop or finish with null.
 */
package com.talbeza.android.nfbookreader.epub;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.Log;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.SelectionHandleParameters;
import com.talbeza.android.nfbookreader.StaticConfig;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.MessageFuture;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.android.nfbookreader.rendering.ContentChangedListener;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.HighlightGestureListener;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SelectionListener;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SingleTapHandler;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.android.nflifebrowser.webkit.JsResult;
import com.talbeza.android.nflifebrowser.webkit.WebChromeClient;
import com.talbeza.android.nflifebrowser.webkit.WebSettings;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.android.nflifebrowser.webkit.WebViewClient;
import com.talbeza.guava.base.Function;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as parameter, summary, shutDown, started and the various listener fields are not
 * declared here and come from Renderer.
 */
public final class WebViewController extends Renderer {
    /**
     * Alert messages that start with this prefix carry a callback in the form "name:data"; any
     * other alert goes to the default chrome client handling.
     */
    private static final String ACS_CALLBACK_PREFIX = "-acs-callback:";

    /**
     * getBookmarkData and findPointFor consult this per call, choosing between a script query and
     * a native WebView request.
     */
    public interface HighlightManager {
        /**
         * Returns whether bookmark data and bookmark points for the given renderer are resolved by script.
         */
        public boolean shouldUseScriptHighlights(Renderer renderer);
    }

    /**
     * The one WebView that every step and query in this class configures, loads, scrolls and
     * draws.
     */
    final WebView webView;
    /**
     * The scramble listener and key are handed to the WebView only in step 2, just before the
     * source document loads, not at construction.
     */
    private final WebView.FileScrambleListener fileScrambleListener;
    private final int jpegScrambleKey;
    /**
     * Built in the constructor with a runner bound to this controller; the alert callback reads
     * its userEventListener and contentMessageListener fields.
     */
    final JavaScriptInjector javaScriptInjector;

    /**
     * Forced to NONE in the constructor when the parameter is not vertical; step 5 may replace it
     * with the type matching the loaded document and trigger a reconfigure.
     */
    private PaginationType paginationType;
    /**
     * The listener as given to setUserEventListener; taps outside the document go to it directly
     * through singleTapHandler, bypassing the scroll-state wrapper.
     */
    private UserEventListener userEventListener;
    private final HighlightManager highlightManager;
    private final boolean touchEventsEnabled;
    private final SingleTapHandler singleTapHandler = new SingleTapHandler();
    /**
     * Null until the first load error; a HashSet, so a URL that fails more than once is kept once.
     */
    Set<String> loadErrorUrls = null;

    /**
     * All load steps run as messages on this handler, so they execute one at a time and in the
     * order queued.
     */
    final Handler renderingHandler = new Handler(new RenderingCallback());
    private class RenderingCallback implements Handler.Callback {
        /**
         * Set when the source load starts in step 2 and read in step 3 to compute the load time
         * for logging.
         */
        private long loadStartTime;
        /**
         * 0 means waiting for about:blank, 1 means waiting for the source page, 2 means loaded;
         * onPageFinished moves it forward only along this path, so a repeated finish callback
         * queues no step twice.
         */
        int pageLoadState;

        @Override
        public boolean handleMessage(Message msg) {
            // After shutdown every step is dropped, so a chain in progress stops at whatever step
            // it had reached.
            if (shutDown) return false;
            if (StaticConfig.enableTableOfContents) {
                Log.d("RenderingCallback: msg=%s, url=%s", msg, parameter.sourceLocation);
            }
            // Normal order: 0, then 1 once about:blank finishes, then 2, then 3 once the source
            // finishes, then 5 and 6; 4 only re-sends a wrapped message, and 5 can loop back to
            // step 1's work.
            switch (msg.what) {
                case 0:
                    // The clients are installed before about:blank is loaded so that its
                    // onPageFinished reaches this client.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Block any navigation inside the content.
                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
                            new StringBuilder("onReceivedError : errorCode: ").append(errorCode)
                                    .append(", description: ").append(description)
                                    .append(", failingUrl: ").append(failingUrl);
                            Log.i();
                        }

                        @Override
                        public void onReceivedLoadError(WebView view, String url, String pageUrl) {
                            Log.d("onReceivedLoadError %s for %s", url, pageUrl);
                            // The set is created lazily, so a document that loads with no errors
                            // never allocates it.
                            if (loadErrorUrls == null) {
                                loadErrorUrls = new HashSet<String>();
                            }
                            loadErrorUrls.add(url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (StaticConfig.enableTableOfContents) {
                                Log.d("onPageFinished %s for %s", url, parameter.sourceLocation);
                            }
                            // Trace: about:blank finishes in state 0, so the state becomes 1 and
                            // step 1 configures and queues step 2, which loads the source; when
                            // that finishes in state 1, the state becomes 2 and step 3 is queued.
                            // Any finish in state 2 is ignored.
                            switch (pageLoadState) {
                                case 0:
                                    if (url.contentEquals("about:blank")) {
                                        pageLoadState = 1;
                                        renderingHandler.sendEmptyMessage(1);
                                    }
                                    break;
                                case 1:
                                    // In state 1 an about:blank finish does not count as the
                                    // document, unless the source location is itself about:blank,
                                    // in which case that finish completes the load.
                                    if (!url.contentEquals("about:blank") ||
                                            parameter.sourceLocation.contentEquals("about:blank")) {
                                        pageLoadState = 2;
                                        renderingHandler.sendEmptyMessage(3);
                                    }
                                    break;
                            }
                        }
                    });

                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            // A null message is treated as not a callback and passed to the
                            // default handler.
                            boolean isACSCallback = message != null && message.startsWith(ACS_CALLBACK_PREFIX);
                            if (isACSCallback) {
                                // Callbacks arriving after shutdown are ignored.
                                if (!shutDown) {
                                    JavaScriptInjector injector = javaScriptInjector;
                                    // The split uses the first colon: "link-tapped:a.xhtml#n:1"
                                    // gives name "link-tapped" and data "a.xhtml#n:1"; a callback
                                    // with no colon is confirmed but dispatched nowhere.
                                    String callback = message.substring(ACS_CALLBACK_PREFIX.length());
                                    Log.v("JavaScript callback: %s", callback);
                                    int separator = callback.indexOf(':');
                                    if (separator >= 0) {
                                        String name = callback.substring(0, separator);
                                        String data = callback.substring(separator + 1);
                                        // This is a plain substring test on the raw data, so a
                                        // highlight tap is forwarded only when the text holds
                                        // "type":"normal" written exactly this way, with no
                                        // spaces.
                                        if (name.contentEquals("highlight-tapped")
                                                && data.contains("\"type\":\"normal\"")) {
                                            if (injector.userEventListener != null) {
                                                injector.userEventListener.onUserEvent(new BookContentMotionEvent(
                                                        BookContentMotionEvent.EventType.HIGHLIGHT, data, null));
                                            }
                                        } else if (name.contentEquals("link-tapped")) {
                                            // A link tap whose data is empty is dropped.
                                            if (injector.userEventListener != null && data != null
                                                    && data.length() != 0) {
                                                injector.userEventListener.onUserEvent(new BookContentMotionEvent(
                                                        BookContentMotionEvent.EventType.LINK, data, null));
                                            }
                                        } else if (name.contentEquals("body-tapped")) {
                                            // The data must be JSON with integer x and y and long
                                            // downTime and eventTime; a missing key or bad JSON
                                            // throws JSONException and the tap is dropped.
                                            try {
                                                JSONObject tap = new JSONObject(data);
                                                int x = tap.getInt("x");
                                                int y = tap.getInt("y");
                                                long downTime = tap.getLong("downTime");
                                                long eventTime = tap.getLong("eventTime");
                                                // Only quick taps pass: if the tap timeout were 100
                                                // ms the limit would be 150, so a press lasting 149
                                                // ms is sent and one lasting 150 ms is not.
                                                if (eventTime - downTime
                                                        < (int) (ViewConfiguration.getTapTimeout() * 1.5)) {
                                                    // Convert wall-clock times to the uptime base of MotionEvent.
                                                    long clockOffset = System.currentTimeMillis()
                                                            - SystemClock.uptimeMillis();
                                                    // Example: wall clock 1,000,000 and uptime 400,000
                                                    // give an offset of 600,000, so a downTime of
                                                    // 999,900 becomes 399,900 on the uptime base.
                                                    long eventDownTime = downTime - clockOffset;
                                                    long upTime = eventTime - clockOffset;
                                                    if (injector.userEventListener != null) {
                                                        // A synthetic ACTION_UP with meta state 0 at the
                                                        // script's coordinates; it is recycled as soon as
                                                        // the listener returns, so a listener must not keep
                                                        // the event.
                                                        MotionEvent event = MotionEvent.obtain(eventDownTime, upTime,
                                                                MotionEvent.ACTION_UP, x, y, 0);
                                                        injector.userEventListener.onUserEvent(
                                                                new BookContentMotionEvent(
                                                                        BookContentMotionEvent.EventType.NORMAL,
                                                                        null, event));
                                                        event.recycle();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (name.contentEquals("acsmessage")) {
                                            // The ContentMessage is built from the raw data
                                            // whether or not a listener is set.
                                            ContentMessage contentMessage = new ContentMessage(data);
                                            if (injector.contentMessageListener != null) {
                                                injector.contentMessageListener.onContentMessage(contentMessage);
                                            }
                                        }
                                    }
                                }
                                // Every prefixed alert is confirmed and reported as handled,
                                // including those that arrive after shutdown, so the script's
                                // alert() call returns.
                                result.confirm();
                                return true;
                            } else {
                                return super.onJsAlert(view, url, message, result);
                            }
                        }

                        @Override
                        public void onSelectionStart(WebView view) {
                            Log.d("onSelectionStart for %s", parameter.sourceLocation);
                        }

                        @Override
                        public void onSelectionMove(WebView view) {
                            // The state sent here uses the cached selectedText, which only
                            // flushPendingListeners refreshes, so the text can lag behind the
                            // handle positions.
                            Log.d("onSelectionMove for %s", parameter.sourceLocation);
                            if (selectionListener != null) {
                                Pair<Rect, Rect> selectionPositions = webView.getSelectionHandlePositions();
                                if (selectionPositions != null) {
                                    // Horizontal documents map to LEFT_TO_RIGHT handles and all
                                    // others to TOP_TO_BOTTOM; the same mapping is used in
                                    // flushPendingListeners.
                                    SelectionHandleParameters.TextDirection textDirection = webView.isHorizontalDocument() ? SelectionHandleParameters.TextDirection.LEFT_TO_RIGHT : SelectionHandleParameters.TextDirection.TOP_TO_BOTTOM;
                                    SelectionHandleParameters startPosition = new SelectionHandleParameters(textDirection, new RectF(selectionPositions.first));
                                    SelectionHandleParameters endPosition = new SelectionHandleParameters(textDirection, new RectF(selectionPositions.second));
                                    selectionListener.onSelectionChanged(new SelectionListener.SelectionState(startPosition, endPosition, selectedText));
                                }
                            }
                        }

                        @Override
                        public void onSelectionDone(WebView view) {
                            Log.d("onSelectionDone for %s", parameter.sourceLocation);
                            // fetchSelectedText asserts the controller is live, so it is called
                            // only while a selection listener is set and shutDown is false.
                            if (selectionListener != null && !shutDown) {
                                Futures.addCallback(fetchSelectedText(), new SuccessCallback<String>() {
                                    @Override
                                    public void onSuccess(String value) {
                                    }
                                }, LooperExecutor.getInstance());
                            }
                        }

                        @Override
                        public void onShowCustomView(View view, CustomViewCallback callback) {
                            // The container pairs the shown view with its callback so the listener
                            // can later end the custom view.
                            CustomViewListener.CustomViewContainer container =
                                    new CustomViewListener.CustomViewContainer(view, callback);
                            if (customViewListener != null) {
                                customViewListener.onShowCustomView(container);
                            }
                        }

                        @Override
                        public void onHideCustomView() {
                            if (customViewListener != null) {
                                customViewListener.onHideCustomView();
                            }
                        }

                        @Override
                        public Bitmap getDefaultVideoPoster() {
                            // Returns null when no video setting callback is set, which leaves the
                            // choice of poster and progress view to the WebView.
                            return videoSettingCallback != null ? videoSettingCallback.getDefaultVideoPoster() : null;
                        }

                        @Override
                        public View getVideoLoadingProgressView() {
                            return videoSettingCallback != null ? videoSettingCallback.getVideoLoadingProgressView() : null;
                        }
                    });

                    // The state is reset before the load so that the coming about:blank finish is
                    // the one that advances the chain.
                    pageLoadState = 0; // waiting about:blank
                    webView.loadUrl("about:blank");
                    break;

                case 1:
                    // configureWebView itself queues step 2, so the source load always follows the
                    // settings.
                    configureWebView();
                    break;

                case 2:
                    // The load time is measured from here, after settings are applied, to the
                    // finish handled in step 3.
                    loadStartTime = System.currentTimeMillis();
                    webView.setJpegScrambleKey(jpegScrambleKey);
                    webView.setFileScrambleListener(fileScrambleListener);
                    webView.loadUrl(parameter.sourceLocation);
                    break;

                case 3: {
                    if (StaticConfig.enableTableOfContents) {
                        long elapsed = System.currentTimeMillis() - loadStartTime;
                        new StringBuilder("onPageFinished in ").append(elapsed).append("ms: url=")
                                .append(parameter.sourceLocation);
                        Log.i();
                    }

                    // Adjusts the layout of pages that consist of a single image.
                    MessageFuture<Object> layoutFix = new MessageFuture<Object>();
                    // The script acts only when the page has exactly one img: an absolutely
                    // positioned image loses its max-width and max-height limits; an image nested
                    // alone under html.hltr > body.vrtl, with both limits at 100%, switches the
                    // html class from hltr to vrtl and is aligned to the top.
                    javaScriptInjector.runner.executeWithResult("(function() {var imgs = document.getElementsByTagName('img');if (imgs.length !== 1) return;if (getComputedStyle(imgs[0]).position === 'absolute') {imgs[0].style.maxWidth = 'none';imgs[0].style.maxHeight = 'none';return;}var img = document.querySelector('html.hltr > body.vrtl > div:only-child > div:only-child > p:only-child > img:only-child');if (img !== null) {var style = getComputedStyle(img);if (style.maxWidth !== '100%' || style.maxHeight !== '100%') return;var htmlcls = document.body.parentElement.classList;htmlcls.remove('hltr');htmlcls.add('vrtl');img.style.verticalAlign = 'top';}})();",
                            layoutFix.handler.obtainMessage());
                    // A count of 1 sends message 5 directly after the WebView's pending internal
                    // messages, with no wrapping in message 4.
                    sendDelayedMessage(renderingHandler.obtainMessage(5), 1);
                    break;
                }

                case 5: {
                    // When the type that PaginationType.of derives from the loaded document's
                    // orientation differs from the current one, the stored type is replaced and
                    // the page is reconfigured and reloaded; step 5 then runs again after the
                    // reload and goes on to step 6 once the two agree.
                    if (paginationType != PaginationType.NONE) {
                        PaginationType currentType = PaginationType.of(
                                true, webView.isHorizontalDocument());
                        if (paginationType != currentType) {
                            Log.d("re-rendering with correct pagination %s: %s", currentType, parameter.sourceLocation);
                            paginationType = currentType;
                            // Setting the state to 1 makes the reload's onPageFinished queue step
                            // 3 again, not step 1.
                            pageLoadState = 1; // waiting a page load
                            configureWebView();
                            break;
                        }
                    }
                    sendDelayedMessage(renderingHandler.obtainMessage(6), 1);
                    break;
                }

                case 6:
                    // Installed only at this last step, so pictures produced while earlier steps
                    // were loading notify no listener.
                    webView.setPictureListener(new WebView.PictureListener() {
                        @Override
                        public void onNewPicture(WebView view, Picture picture) {
                            if (contentChangedListeners != null) {
                                for (ContentChangedListener listener : contentChangedListeners) {
                                    listener.onContentChanged();
                                }
                            }
                        }
                    });
                    // Both hit tests ignore x and y and return the handle flags of
                    // selectionMotionEvent, which dispatchSelectionMotionEvent sets only while its
                    // own touch dispatch runs.
                    webView.setSelectionHandlesCallback(new WebView.SelectionHandlesCallback() {
                        @Override
                        public boolean onHitTestSelectionStart(float x, float y) {
                            Log.d("onHitTestSelectionStart (%f, %f)", x, y);
                            return selectionMotionEvent.startHandleHit;
                        }

                        @Override
                        public boolean onHitTestSelectionEnd(float x, float y) {
                            Log.d("onHitTestSelectionEnd (%f, %f)", x, y);
                            return selectionMotionEvent.endHandleHit;
                        }

                        @Override
                        public void onHandlePositionChanged(Rect startPosRect, Rect endPosRect) {
                            Log.d("onHandlePositionChanged start=%s end=%s", startPosRect, endPosRect);
                        }
                    });
                    // The summary is a snapshot taken after the document is loaded and laid out
                    // with its final pagination.
                    startRendering(new RenderingSummary(
                            webView.isHorizontalDocument(), paginationType,
                            webView.getContentBackgroundColor(),
                            webView.getDocumentRect(), webView.getViewportData()));
                    break;

                case 4:
                    // arg1 carries the remaining count and obj the wrapped message, as built in
                    // sendDelayedMessage.
                    sendDelayedMessage((Message) msg.obj, msg.arg1);
                    break;

                default:
                    return false;
            }
            return true;
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void configureWebView() {

            // Size the view to the target size in physical pixels.
            float density = webView.getContext().getResources().getDisplayMetrics().density;
            // The parameter size is scaled by display density and rounded: a width of 360 at
            // density 2.0 gives a view 720 pixels wide.
            int viewWidth = Math.round(parameter.width * density);
            int viewHeight = Math.round(parameter.height * density);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // EXACTLY specs followed by layout fix the WebView to the computed pixel size before
            // any content loads.
            webView.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
            webView.layout(0, 0, viewWidth, viewHeight);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(false);
            settings.setUseFixedViewport(true);
            settings.setSupportMultipleWindows(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            // Page sizes use the unscaled parameter size; RIGHT_TO_LEFT swaps width and height,
            // and NONE sets both to zero.
            switch (paginationType) {
                case NONE:
                    settings.setPageHeight(0);
                    settings.setPageWidth(0);
                    break;
                case RIGHT_TO_LEFT:
                    settings.setPageHeight(parameter.width);
                    settings.setPageWidth(parameter.height);
                    break;
                case TOP_TO_BOTTOM:
                    settings.setPageHeight(parameter.height);
                    settings.setPageWidth(parameter.width);
                    break;
            }
            // The parameter's fontSize is applied as the text zoom setting.
            settings.setTextZoom(parameter.fontSize);
            // AUTHOR sets parameter.fontFamily as the standard family without forcing it; SERIF
            // and SANS_SERIF force the generic family over the document's own fonts.
            switch (parameter.fontFace) {
                case AUTHOR:
                    settings.setStandardFontFamily(parameter.fontFamily);
                    settings.setForceInitialFontFamily(false);
                    break;
                case SERIF:
                    settings.setStandardFontFamily("serif");
                    settings.setForceInitialFontFamily(true);
                    break;
                case SANS_SERIF:
                    settings.setStandardFontFamily("sans-serif");
                    settings.setForceInitialFontFamily(true);
                    break;
            }
            settings.setShouldTrackVisitedLinks(false);
            settings.setUserStyleSheetLocation(parameter.styleSheetLocation);

            // prohibit slop area
            webView.setEnableSlop(false);

            renderingHandler.sendEmptyMessage(2);
        }

        // Sends 'message' after the WebView's pending internal messages; with a count above one
        // it is wrapped in a message 4 and re-queued until the count is used up.
        private void sendDelayedMessage(final Message message, int msecDelay) {
            // Example: a count of 3 sends a message 4 with arg1 2; handling it sends another with
            // arg1 1; handling that sends the target message itself, so it waits for three rounds
            // of pending internal messages.
            Message transientMessage;
            if (--msecDelay > 0) {
                transientMessage = renderingHandler.obtainMessage(4, msecDelay, 0, message);
            } else {
                transientMessage = message;
            }
            webView.sendAfterPendingInternalMessages(transientMessage);
        }
    }

    /**
     * The last query and options passed to findAllMatches; a repeat of the same pair reuses
     * findMatchCount without calling findAll again.
     */
    private String lastFindQuery;
    private String lastFindOptions;
    private int findMatchCount;

    /**
     * Set only through setScrollState; the wrapped user event listener compares it with
     * SCROLL_FINISHED and updates it.
     */
    private PageView.ScrollState scrollState;

    /**
     * Set to an empty string when selectWordAt starts and replaced only by a non-empty result in
     * flushPendingListeners; it is passed to the selection listener as the selected text.
     */
    String selectedText = null;
    /**
     * Non-null only during dispatchSelectionMotionEvent's call to dispatchTouchEvent; the
     * selection handle hit tests read it.
     */
    SelectionMotionEvent selectionMotionEvent = null;

    /**
     * The paginationType argument is used only when parameter.vertical is true. Message 0 is
     * queued last, so the rendering chain starts only after construction completes, on the looper
     * of the thread that created renderingHandler.
     */
    public WebViewController(WebView webView, RenderingParameter parameter, PaginationType paginationType, HighlightManager highlightManager, int jpegScrambleKey, WebView.FileScrambleListener fileScrambleListener, boolean touchEventsEnabled) {
        super(parameter);
        this.webView = webView;
        this.jpegScrambleKey = jpegScrambleKey;
        this.fileScrambleListener = fileScrambleListener;
        this.paginationType = parameter.vertical ? paginationType : PaginationType.NONE;
        this.highlightManager = highlightManager;
        this.touchEventsEnabled = touchEventsEnabled;

        // execute defers the code until onRenderingReady is called, while executeWithResult runs
        // it at once, which lets step 3 run its script before rendering has started; after
        // shutdown both send their Message with a null obj so waiters still complete.
        javaScriptInjector = new JavaScriptInjector(webView.getContext().getAssets(), new JavaScriptInjector.JavaScriptRunner() {
            @Override
            public void execute(final String code, final Message then) {
                addRenderingListener(new RenderingListener() {
                    @Override
                    public void onRenderingReady(Renderer renderer) {
                        if (shutDown) {
                            // The deferred path allows a null Message and then sends nothing.
                            if (then != null) {
                                then.obj = null;
                                then.sendToTarget();
                            }
                            return;
                        }

                        if (shutDown) {
                            then.obj = null;
                            then.sendToTarget();
                            return;
                        }

                        // The script result is delivered by the WebView through the given Message.
                        webView.runJavaScript(code, then);
                    }
                });
            }

            @Override
            public void executeWithResult(final String code, Message then) {
                // Here the Message must be non-null, since it is always sent, either with a null
                // obj after shutdown or by runJavaScript.
                if (shutDown) {
                    then.obj = null;
                    then.sendToTarget();
                    return;
                }

                webView.runJavaScript(code, then);
            }
        });

        javaScriptInjector.highlightListener = new HighlightChangeListener() {
            @Override
            public void onHighlightAdded(String id) {
                // Clear the current selection before notifying.
                if (!shutDown) {
                    clearSelection();
                }

                // The outer listener is notified after the selection is cleared, and also after
                // shutdown, when clearing is skipped.
                if (highlightChangeListener != null) {
                    highlightChangeListener.onHighlightAdded(id);
                }
            }

            @Override
            public void onHighlightRemoved(String id) {
                // Removal is passed straight through; the selection is left as it is.
                if (highlightChangeListener != null) {
                    highlightChangeListener.onHighlightRemoved(id);
                }
            }
        };

        // Touch events are switched on here only when the controller starts enabled; otherwise
        // they are left until setTouchEventsEnabled.
        if (touchEventsEnabled) {
            javaScriptInjector.setTouchEventsEnabled(touchEventsEnabled);
        }

        // Starts the chain described in RenderingCallback; nothing is loaded before this message
        // is handled.
        renderingHandler.sendEmptyMessage(0);
    }

    @Override
    public void pauseAudio() {
        webView.pauseAudio();
    }

    @Override
    protected void onShutDown() {

        // The clients and handle callback are detached before about:blank loads, so that load runs
        // neither the page-finished steps nor the alert callbacks.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.setSelectionHandlesCallback(null);
        webView.loadUrl("about:blank");
    }

    @Override
    public Set<String> getMissingResources() {
        // Null before rendering has started, as opposed to an empty set once it has started with
        // no load errors.
        if (!started) return null;
        // The returned set is an unmodifiable view of the live set, so URLs that fail later still
        // show up in it.
        if (loadErrorUrls != null) return Collections.unmodifiableSet(loadErrorUrls);
        return Collections.emptySet();
    }

    @Override
    public PaginationType getPaginationType() {
        return paginationType;
    }

    private int findAllMatches(String query, String options)
    {
        if (query == null || options == null) {
            webView.setFindIsUp(false);
            findMatchCount = 0;
        } else {
            // Example: drawing twice with "cat" and the same options runs findAll once; changing
            // only the options runs it again.
            if (!query.equals(lastFindQuery) || !options.equals(lastFindOptions)) {
                webView.setFindIsUp(true);
                findMatchCount = webView.findAll(query, options);
            }
        }
        lastFindQuery = query;
        lastFindOptions = options;
        return findMatchCount;
    }

    @Override
    public Rect[] searchRects(String query, String options) {
        checkNotShutDown();

        int matches = findAllMatches(query, options);
        Rect[] result = new Rect[matches];
        for (int i = 0; i < matches; ++i) {
            result[i] = webView.getMatchRect(i);
        }
        return result;
    }

    @Override
    public DrawResult draw(Canvas canvas, float pixelsPerPoint, SearchState search) {
        checkNotShutDown();

        WebView.ExtrasType type;
        if (search != null) {
            // search.anchor is passed as the find options.
            findAllMatches(search.query, search.anchor);
            // The current match is moved one findNext at a time until it equals search.position:
            // from index 1 to position 4 takes three forward steps. A negative or out-of-range
            // position leaves the current match unchanged.
            if (search.position >= 0 && findMatchCount > search.position) {
                int index = webView.findIndex();
                while (index < search.position) {
                    webView.findNext(true);
                    ++index;
                }
                while (index > search.position) {
                    webView.findNext(false);
                    --index;
                }
            }
            type = WebView.ExtrasType.FIND;
        } else {
            // Without a search the find is cleared, and the selection is drawn only while the
            // select dialog is up.
            findAllMatches(null, null); // Clear the find.
            type = webView.selectDialogIsUp()
                    ? WebView.ExtrasType.SELECTION : WebView.ExtrasType.NONE;
        }

        webView.drawPageWithExtras(canvas, pixelsPerPoint, true, type);
        return new DrawResult();
    }

    @Override
    public String getLocation() {
        // The location reported is the WebView's current title.
        return webView.getTitle();
    }

    @Override
    public void getFragmentPosition(String fragment, Message then) {
        checkNotShutDown();

        webView.getFragmentPosition(fragment, then);
    }

    @Override
    public ListenableFuture<WebView.BookmarkData> getBookmarkData(Rect bounds) {
        checkNotShutDown();

        MessageFuture<WebView.BookmarkData> message = new MessageFuture<WebView.BookmarkData>();
        webView.requestBookmarkData(bounds, message.handler.obtainMessage());

        if (!highlightManager.shouldUseScriptHighlights(this)) {
            return message;
        }

        // 1. Scroll the view to `bounds` and make `bounds` relative to the scrolled position.
        boolean isVerticalDocument = summary.vertical;
        Rect docRect = webView.getDocumentRect();
        float scale = webView.getScale();
        // Example: bounds.left 1200, document left 200 and scale 1.5 give scrollX 1000 and a
        // scroll to 1500; the copy is then moved to the origin so the caller's Rect is not changed
        // and only width and height remain.
        int scrollX = bounds.left - docRect.left;
        int scrollY = bounds.top - docRect.top;
        webView.scrollTo((int) (scrollX * scale), (int) (scrollY * scale));
        bounds = new Rect(bounds);
        bounds.offset(-bounds.left, -bounds.top);

        // 2. Query the position by script.
        ListenableFuture<WebView.BookmarkData> javaScript = Futures.transform(javaScriptInjector.evaluate(String.format(Locale.US,
                "(function(){return _ACS.Bookmark.getACSPosition(%s,{isVerticalDocument: %b});})()",
                String.format(Locale.US, "(new _ACS.Utils.Rect(%d, %d, %d, %d))", bounds.left,
                        bounds.top, bounds.width(), bounds.height()),
                isVerticalDocument)), new BookmarkDataFunction(javaScriptInjector),
                LooperExecutor.getInstance());

        // 3. Merge the native and the script results into one BookmarkData.
        ListenableFuture<List<WebView.BookmarkData>> combine =
                Futures.allAsList(message, javaScript);
        // allAsList keeps the native result first and the script result second, and fails if
        // either fails. The last non-null entry supplies node index and offset, and the last
        // non-null caption wins: native (5, 10, "A") and script (7, 3, no caption) give (7, 3,
        // "A"); two nulls give (0, 0, null).
        return Futures.transform(combine, new Function<List<WebView.BookmarkData>, WebView.BookmarkData>() {
            @Override
            public WebView.BookmarkData apply(List<WebView.BookmarkData> input) {
                int ncNodeIndex = 0, ncOffset = 0;
                String ncCaption = null;
                for (WebView.BookmarkData b : input) {
                    if (b != null) {
                        ncNodeIndex = b.nodeIndex;
                        ncOffset = b.offset;
                        ncCaption = b.caption != null ? b.caption : ncCaption;
                    }
                }
                return new WebView.BookmarkData(ncNodeIndex, ncOffset, ncCaption);
            }
        }, LooperExecutor.getInstance());
    }

    @Override
    public ListenableFuture<Point> findPointFor(int nodeIndex, int offset) {
        checkNotShutDown();

        ListenableFuture<Point> future;
        // In script mode the two ints are concatenated into the call text and PointFunction parses
        // the result; otherwise the WebView posts the point to the MessageFuture.
        if (highlightManager.shouldUseScriptHighlights(this)) {
            ListenableFuture<String> point = javaScriptInjector.evaluate(
                    "_ACS.Bookmark.getBookmarkPoint(" + nodeIndex + "," + offset + ")");
            future = Futures.transform(point, new PointFunction(javaScriptInjector),
                    LooperExecutor.getInstance());
        } else {
            MessageFuture<Point> message = new MessageFuture<Point>();
            future = message;
            webView.requestBookmarkPoint(nodeIndex, offset, message.handler.obtainMessage());
        }
        return future;
    }

    @Override
    public ListenableFuture<Rect> getRectOf(String id) {
        checkNotShutDown();

        // The id is handed to the injector as a CFI position lookup.
        return javaScriptInjector.getPositionFromCfi(id);
    }

    @Override
    public ListenableFuture<String> getTextAt(PointF point) {
        checkNotShutDown();

        MessageFuture<String> webViewQuery = new MessageFuture<String>();
        // The point is truncated to ints, and the future holds whatever string requestAnchorHref
        // posts for it.
        webView.requestAnchorHref((int) point.x, (int) point.y, webViewQuery.handler.obtainMessage());
        return webViewQuery;
    }

    @Override
    public ListenableFuture<String> getLinkAt(PointF point) {
        checkNotShutDown();

        MessageFuture<String> webViewQuery = new MessageFuture<String>();
        // The point is truncated to ints, and the future holds whatever string requestImageSource
        // posts for it.
        webView.requestImageSource((int) point.x, (int) point.y, webViewQuery.handler.obtainMessage());
        return webViewQuery;
    }

    @Override
    public ListenableFuture<Path> getSelectionPath(PointF point) {
        checkNotShutDown();

        MessageFuture<Path> query = new MessageFuture<Path>() {
            @Override
            public void setFromMessage(Message msg) {
                // The posted rectangles are joined into one Region and its outline is returned;
                // null rectangles give a null path, and an empty array gives the outline of an
                // empty region.
                Rect[] rects = (Rect[]) msg.obj;
                Path boundaryPath = null;
                if (rects != null) {
                    Region region = new Region();
                    for (Rect r : rects) {
                        region.union(r);
                    }
                    boundaryPath = region.getBoundaryPath();
                }
                set(boundaryPath);
            }
        };
        webView.requestAnchorRects((int) point.x, (int) point.y, query.handler.obtainMessage());
        return query;
    }

    @Override
    public String getTextIn(Rect rect) {
        checkNotShutDown();

        return webView.getAllText(rect);
    }

    // Fetches the selected text and then notifies the selection listener of the handle positions.
    private void flushPendingListeners() {
        assert !shutDown;

        if (!webView.isInSelectMode()) return;

        Futures.addCallback(fetchSelectedText(), new SuccessCallback<String>() {
            @Override
            public void onSuccess(String value) {
                // The controller may shut down between the request and the result, in which case
                // the result is dropped.
                if (shutDown) return;
                if (value != null && value.length() > 0) {
                    selectedText = value;
                }

                // The text is stored even when no selection listener is set.
                if (selectionListener == null) return;
                Pair<Rect, Rect> selectionPositions = webView.getSelectionHandlePositions();
                if (selectionPositions != null) {
                    SelectionHandleParameters.TextDirection textDirection = webView.isHorizontalDocument() ? SelectionHandleParameters.TextDirection.LEFT_TO_RIGHT : SelectionHandleParameters.TextDirection.TOP_TO_BOTTOM;
                    SelectionHandleParameters startPosition = new SelectionHandleParameters(textDirection, new RectF(selectionPositions.first));
                    SelectionHandleParameters endPosition = new SelectionHandleParameters(textDirection, new RectF(selectionPositions.second));
                    selectionListener.onSelectionChanged(new SelectionListener.SelectionState(startPosition, endPosition, selectedText));
                }
            }
        }, LooperExecutor.getInstance());
    }

    /**
     * The native selection range is pushed to the WebView before the script reads the selected
     * text.
     */
    final ListenableFuture<String> fetchSelectedText() {
        assert !shutDown;

        webView.sendSelectionRange();
        return javaScriptInjector.evaluate("_ACS.Selection.getSelectedText()");
    }

    @Override
    public boolean selectWordAt(Rect bounds, PointF point)
    {
        checkNotShutDown();

        javaScriptInjector.whenReady();
        Rect documentBounds = webView.getDocumentRect();
        float zoom = webView.getScale();
        // The scroll offset is the bounds' distance from the document origin times the scale:
        // bounds.left 300, document left 100 and zoom 2.0 give scrollX 400.
        int scrollX = (int) ((bounds.left - documentBounds.left) * zoom);
        int scrollY = (int) ((bounds.top - documentBounds.top) * zoom);
        webView.scrollTo(scrollX, scrollY);

        selectedText = "";
        // On success the listeners get the new text and handle positions; on failure selection
        // mode is ended.
        boolean success = webView.wordSelection((int) point.x, (int) point.y);
        if (success) {
            flushPendingListeners();
        } else {
            webView.selectionDone();
        }

        return success;
    }

    @Override
    public void clearSelection() {
        // Throws once shut down; the highlight listener calls it only while the controller is
        // live.
        checkNotShutDown();

        webView.selectionDone();
    }

    @Override
    public void dispatchRelocatedMotionEvent(RelocatedMotionEvent motion) {
        checkNotShutDown();

        Rect docRect = webView.getDocumentRect();
        float scale = webView.getScale();
        int px = webView.getNavSlop();

        // The view is scrolled so the point sits nav-slop pixels from the viewport's top-left:
        // point (500, 300), document origin (100, 50), slop 8 and scale 2 give a scroll of (784,
        // 484) and an event at (16, 16).
        int scrollX = (int) ((motion.point.x - docRect.left - px) * scale);
        int scrollY = (int) ((motion.point.y - docRect.top - px) * scale);
        webView.scrollTo(scrollX, scrollY);
        motion.motionEvent.setLocation(px * scale, scale * px);

        // 領域外の場合のみsingleTapHandlerの拡張処理、内なら即イベント発行
        float x = motion.point.x;
        float y = motion.point.y;
        Rect currentDocRect = webView.getDocumentRect();
        // The bounds check is inclusive on all four edges, so a point exactly on the document edge
        // counts as inside.
        boolean isInDocument =
                !(x < currentDocRect.left) &&
                        !(x > currentDocRect.right) &&
                        !(y < currentDocRect.top) &&
                        !(y > currentDocRect.bottom);

        if (isInDocument) {
            webView.abortAnimation();
            webView.dispatchTouchEvent(motion.motionEvent);
        } else {
            // singleTapHandler gets the raw listener, so taps outside the document skip the
            // scroll-state check in the wrapped listener.
            singleTapHandler.handleTouch(motion, userEventListener);
        }
    }

    @Override
    public void dispatchSelectionMotionEvent(SelectionMotionEvent motion) {
        checkNotShutDown();

        // WebViewに与えるMotionEventのXY座標にスケールを掛ける
        float scale = webView.getScale();
        // The caller's point is scaled in place: at scale 1.5, (100, 40) becomes (150, 60), and
        // the caller sees the scaled values afterwards.
        motion.point.x = motion.point.x * scale;
        motion.point.y = scale * motion.point.y;
        motion.motionEvent.setLocation(motion.point.x, motion.point.y);

        // The event is stored only around the dispatch so the selection handle hit tests installed
        // in step 6 can read its handle flags.
        selectionMotionEvent = motion;
        webView.dispatchTouchEvent(motion.motionEvent);
        selectionMotionEvent = null;

        webView.abortAnimation();
        // Releasing or cancelling a selection drag refreshes the selected text and reports the
        // final handle positions; other actions report nothing.
        switch (motion.motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                flushPendingListeners();
            default:
                break;
        }
    }

    @Override
    public void setSelectionHighlightColor(int color)
    {
        webView.setSelectionHighlightColor(color);
    }

    @Override
    public void addHighlights(JSONArray highlights) {
        // An empty array runs no script; otherwise the array's JSON text is embedded as the
        // argument.
        if (highlights.length() > 0) {
            javaScriptInjector.evaluate(String.format(Locale.US, "_ACS.Selection.addHighlight(%s)", highlights));
        }
    }

    @Override
    public void applyHighlight(String highlight_id, int color_int, String epubcfi) {
        // The native selection range is pushed first because the script adds the highlight from
        // the current selection.
        webView.sendSelectionRange();
        JSONObject highlight = new JSONObject();
        try {
            highlight.put("id", highlight_id);
            // The color int is turned into the string form that Utils.colorToRgbaString produces;
            // the CFI goes under the key "cfi".
            highlight.put("color", Utils.colorToRgbaString(color_int));
            highlight.put("cfi", epubcfi);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The JSON object's text is embedded as the script argument, and AddHighlightResultHandler
        // handles the result.
        Futures.addCallback(javaScriptInjector.evaluate(String.format(Locale.US,
                "_ACS.Selection.addHighlightFromCurrentSelection(%s)", highlight)),
                new JavaScriptInjector.AddHighlightResultHandler(javaScriptInjector), LooperExecutor.getInstance());
    }

    @Override
    public void removeHighlightById(String highlightId) {
        JSONObject highlight = new JSONObject();
        try {
            highlight.put("id", highlightId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Only the id is sent; the script removes the highlight with that id.
        javaScriptInjector.evaluate(String.format(Locale.US, "_ACS.Selection.clearHighlight(%s)", highlight));
    }

    private HighlightGestureListener highlightGestureListener;

    @Override
    public void setHighlightGestureListener(final HighlightGestureListener listener) {
        this.highlightGestureListener = listener;
    }

    @Override
    public ListenableFuture<String> getImageAt(PointF pos) {
        checkNotShutDown();

        MessageFuture<String> query = new MessageFuture<String>();
        webView.requestClassAttrOfSpan((int) pos.x, (int) pos.y, query.handler.obtainMessage());
        return query;
    }

    @Override
    public void addExtraHighlight(ExtraHighlight h) {
        JSONObject highlight = new JSONObject();
        try {
            // Unlike applyHighlight, the CFI here goes under the key "epubcfi", and no selection
            // range is pushed.
            highlight.put("id", h.id);
            highlight.put("color", Utils.colorToRgbaString(h.color));
            highlight.put("epubcfi", h.epubCfi);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Futures.addCallback(javaScriptInjector.evaluate(String.format(Locale.US,
                "_ACS.Selection.addExtraHighlightFromEPUBCFI(%s)", highlight)),
                new JavaScriptInjector.AddExtraHighlightResultHandler(javaScriptInjector), LooperExecutor.getInstance());
    }

    @Override
    public void removeExtraHighlights() {
        // Clears all extra highlights with one script call.
        javaScriptInjector.evaluate("_ACS.Selection.clearExtraHighlights()");
    }

    @Override
    public void setUserEventListener(final UserEventListener listener) {
        userEventListener = listener;
        // The injector gets a wrapper instead of the listener itself, so script-reported taps go
        // through the scroll-state check and the slop offset first.
        javaScriptInjector.userEventListener = new UserEventListener() {
            @Override
            public void onUserEvent(BookContentMotionEvent event) {
                // The first event after a scroll only marks the scroll as finished.
                boolean eventConsumed = (scrollState != PageView.ScrollState.SCROLL_FINISHED);
                if (eventConsumed) {
                    scrollState = PageView.ScrollState.SCROLL_FINISHED;
                } else {
                    int padding = webView.getNavSlop();
                    MotionEvent motionEvent = event.motionEvent;
                    if (event.type == BookContentMotionEvent.EventType.NORMAL && motionEvent != null) {

                        // Only NORMAL events with a MotionEvent are shifted: getX 10.7 is floored
                        // to 10 and, with a slop of 8, moved to 18.
                        int localX = (int) Math.floor(motionEvent.getX());
                        localX = (int) (localX + padding);
                        int localY = (int) Math.floor(motionEvent.getY());
                        localY = (int) (localY + padding);
                        event.motionEvent.setLocation(localX, localY);
                    }
                    userEventListener.onUserEvent(event);

                    // Highlight taps reach the highlight gesture listener after the user event
                    // listener, with the event text as the argument.
                    if (event.type == BookContentMotionEvent.EventType.HIGHLIGHT) {
                        highlightGestureListener.onHighlightTapped(event.text);
                    }
                }
            }
        };
    }

    @Override
    public void setContentMessageListener(final ContentMessage.ContentMessageListener listener) {
        // Stored on the injector, where the acsmessage alert callback reads it.
        javaScriptInjector.contentMessageListener = listener;
    }

    @Override
    public void handleContentMessage(ContentMessage message) {
        // The message data is quoted with JSONObject.quote so it enters the script as one string
        // literal; PostMessageResultHandler handles the result.
        Futures.addCallback(javaScriptInjector.evaluate(String.format(Locale.US, "_ACS.acsmessage.postMessage(%s)",
                JSONObject.quote(message.data))),
                new JavaScriptInjector.PostMessageResultHandler(javaScriptInjector), LooperExecutor.getInstance());
    }

    @Override
    public void setScrollState(PageView.ScrollState state) {
        // The stored state is checked and then reset by the next script-reported user event.
        scrollState = state;
    }

    @Override
    public void setTouchEventsEnabled(boolean enabled) {
        // Unlike the constructor, which enables touch events only when the flag is true, this call
        // passes either value to the injector.
        javaScriptInjector.setTouchEventsEnabled(enabled);
    }
}
