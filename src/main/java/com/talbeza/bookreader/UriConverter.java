/*
 * Converts reading-position URIs in two marker formats, a DOM-position form and a span form, into
 * EPUB CFI strings. A RequestImpl holding a batch of RequestData is added to the queue, and the
 * DispatcherImpl started in the constructor takes it from there. For each URI it parses the
 * marker, loads the XHTML through the shared document cache, locates the start and end nodes and
 * builds a CFI. It then posts a result array, parallel to the batch, to the main-thread Handler.
 * destroy sets the destroyed flag, which makes process do nothing, cancels recorded requests,
 * stops the dispatcher and empties the cache.
 */
package com.talbeza.bookreader;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.EpubPublicationImpl;
import com.talbeza.bookreader.container.SpineItemRef;
import com.talbeza.bookreader.container.cfi.CfiParser;

import java.io.IOException;
import org.apache.commons.lang3.StringUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.welvimex.android.mars.core.FileProvider;
import jp.welvimex.android.ramen.Dispatcher;
import jp.welvimex.android.ramen.Request;

import org.xmlpull.v1.XmlPullParserException;

/**
 * DOM位置形式、span形式のURIをワーカースレッドでCFIに変換する
 */
class UriConverter {
    /**
     * The process switch branches on ordinal, so DOM_POSITION must stay first and SPAN_FORMAT
     * second; reordering these constants would send requests to the wrong parser.
     */
    public enum Type {
        DOM_POSITION,
        SPAN_FORMAT,
    }

    /**
     * destroy calls onResult with null for each recorded request, so implementations must accept a
     * null array.
     */
    public interface Callback {
        void onResult(@Nullable ResponseData[] dataArray);
    }

    public enum Status {
        CONVERTED,
        UNCONVERTED,
        FAILED,
        CANCELLED,
    }

    /**
     * One URI to convert, plus a key that identifies it. process finds a request's result slot by
     * object identity, not by this key.
     */
    public static class RequestData {
        public final String key;
        public final String uri;
        public RequestData(@NonNull final String key, @NonNull final String uri) {
            this.key = key;
            this.uri = uri;
        }
    }

    public static class ResponseData {
        @Nullable
        public final String convertedUri;
        public final Status status;
        public ResponseData(String convertedUri, Status status) {
            // Keeps the URI consistent with the status: CONVERTED and UNCONVERTED require a
            // non-null URI, FAILED and CANCELLED require null, and any other pairing throws
            // IllegalArgumentException.
            if (convertedUri == null && (status == Status.CONVERTED || status == Status.UNCONVERTED) ||
                    convertedUri != null && (status == Status.FAILED || status == Status.CANCELLED)) {
                throw new IllegalArgumentException();
            }
            this.convertedUri = convertedUri;
            this.status = status;
        }
    }

    /**
     * XHTML documents parsed so far, keyed by href; loadDocument fills it and destroy empties it.
     */
    public final XhtmlDocumentCache documentCache;
    /**
     * Bound to the main looper, so results and errors posted from the worker are handled on the
     * main thread.
     */
    public final Handler mainHandler;
    /**
     * Feeds the dispatcher and also records each request added, which destroy needs in order to
     * cancel them.
     */
    public final LinkBlockingQueueUriHandler queue;
    public final FileProvider fileProvider;
    /**
     * Searched by buildCfi for the publication position of the document that a CFI points into.
     */
    public final SpineItemRef[] spineItems;
    public final Dispatcher<?> dispatcher;
    /**
     * Set only by destroy. process checks it before converting and, once it is true, skips the
     * batch and posts nothing.
     */
    public boolean destroyed;
    /**
     * One comparator shared by every instance, used to order each batch before conversion.
     */
    public static final RequestDataComparator requestDataComparator;

    static {
        requestDataComparator = new RequestDataComparator();
    }

    /**
     * The dispatcher thread starts here, so requests added to the queue right after construction
     * are processed with no further call.
     */
    public UriConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItems, @NonNull XhtmlDocumentCache documentCache) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.fileProvider = fileProvider;
        this.spineItems = spineItems;
        this.documentCache = documentCache;
        queue = new LinkBlockingQueueUriHandler();
        dispatcher = new DispatcherImpl(queue);
        dispatcher.start();
    }

    /**
     * Returns the cached document for href, or parses and caches it. A parse that throws
     * IOException, XmlPullParserException or any RuntimeException yields null and leaves the cache
     * unchanged, so a later request tries the parse again.
     */
    public static XhtmlDocument loadDocument(UriConverter _this, String href) {
        XhtmlDocument doc = _this.documentCache.cache.get(href);
        if (doc == null) {
            try {
                doc = XhtmlDocument.parseFile(_this.fileProvider, href);
            } catch (IOException | XmlPullParserException | RuntimeException e) {
                return null;
            }
            _this.documentCache.cache.put(href, doc);
        }
        return doc;
    }

    /**
     * Sets destroyed first so that any batch the worker picks up afterwards is skipped. It then
     * cancels recorded requests, clears the queue, asks the dispatcher to quit and interrupts it,
     * and drops cached documents.
     */
    public final void destroy() {
        destroyed = true;
        LinkBlockingQueueUriHandler q = queue;
        for (RequestImpl requestImpl : q.pending) {
            // The callback runs synchronously on the calling thread and receives null instead of a
            // result array.
            requestImpl.cancelled = true;
            requestImpl.callback.onResult(null);
        }
        q.clear();
        Dispatcher<?> dispatcher = this.dispatcher;
        dispatcher.quit = true;
        dispatcher.interrupt();
        documentCache.cache.evictAll();
    }

    /**
     * Worker that takes one RequestImpl at a time from the queue and converts it on its own
     * thread.
     */
    public class DispatcherImpl extends Dispatcher {
        public final UriConverter uriConverter = UriConverter.this;

        public DispatcherImpl(BlockingQueue<RequestImpl> queue) {
            super(queue, 10);
        }

        @Override
        public final void process(@NonNull Request _request) throws Throwable {
            RequestImpl request = (RequestImpl) _request;

            if (!destroyed) {
                int i = request.type.ordinal();

                RequestData[] requests;
                String[] converted;

                switch (i) {
                    case 0: //Type.DOM_POSITION
                        // 比較器の順にリクエストを処理し、結果は元のリクエストと同じ位置に格納する
                        requests = request.requests;
                        // Sorting a copy leaves the caller's array in its order, so that array can
                        // still map each result back to its slot.
                        RequestData[] reqs = Arrays.copyOf(requests, requests.length);
                        Arrays.sort(reqs, requestDataComparator);
                        converted = new String[requests.length];

                        int index;
                        for (RequestData req : reqs) {
                            String uri;
                            boolean isPatternB;
                            DomPositionUri dom;

                            // Finds the original slot by reference identity. If the same
                            // RequestData object appears twice, both passes land on its first
                            // slot.
                            for (index = 0; index < requests.length; ++index) {
                                if (requests[index] == req) {
                                    break;
                                }
                            }

                            {
                                String href;

                                uri = req.uri;
                                i = KoboUriHelper.DEFAULT_INDEX;
                                // indexOf must be greater than zero, so a URI that begins with the
                                // marker, with no href before it, is not treated as a DOM-position
                                // URI.
                                isPatternB = uri.indexOf("#-dom-position-/") > 0;

                                if (!isPatternB) {
                                    dom = null;
                                } else {
                                    // Splits at the first '#'. For 'ch.xhtml#-dom-position-/a/b',
                                    // href is 'ch.xhtml' and the tail is '-dom-position-/a/b'.
                                    href = StringUtils.substringBefore(uri, "#");
                                    String delimiterAndTail = StringUtils.substringAfter(uri, "#");

                                    //URIに含まれるDomPositionを切り出す
                                    if (href.isEmpty() || !delimiterAndTail.startsWith("-dom-position-/")) {
                                        dom = null;
                                    } else {
                                        // 15 is the length of '-dom-position-/', so only the two
                                        // positions remain.
                                        String domPositions = delimiterAndTail.substring(15);
                                        String start = StringUtils.substringBefore(domPositions, "/");
                                        // end takes everything after the first '/'. So 'a/b' gives
                                        // start 'a' and end 'b', while 'a/b/c' gives end 'b/c',
                                        // which Position.parse then judges.
                                        String end = StringUtils.substringAfter(domPositions, "/");

                                        if (!start.isEmpty() && !end.isEmpty()) {
                                            //切り出したDomPositionをDomPosition型に変換
                                            DomPositionUri.Position startPosition = DomPositionUri.Position.parse(start);
                                            DomPositionUri.Position endPosition = DomPositionUri.Position.parse(end);
                                            if (startPosition == null || endPosition == null) {
                                                dom = null;
                                            } else {
                                                dom = new DomPositionUri(href, startPosition, endPosition);
                                            }
                                        } else {
                                            dom = null;
                                        }
                                    }
                                }
                            }

                            // A marked URI that failed to parse leaves its slot null because
                            // isPatternB is true. Only unmarked URIs are checked as plain CFIs.
                            if (dom == null) {
                                // 変換対象でないURIは、CFIとして有効であればそのまま渡す
                                if (!isPatternB && CfiParser.isValid(uri)) {
                                    converted[index] = uri;
                                }
                                continue;
                            }

                            //URIをCFIに変換する
                            String href = dom.uri;
                            XhtmlDocument doc = loadDocument(UriConverter.this, href);

                            if (doc == null) {
                                converted[index] = null;
                                continue;
                            }
                            // Start and end are resolved independently in the same document; if
                            // either is missing, the slot stays null.
                            XhtmlDocument.Node startNode = KoboUriHelper.findNode(doc, dom.start);
                            XhtmlDocument.Node endNode = KoboUriHelper.findNode(doc, dom.end);
                            if (startNode == null || endNode == null) {
                                converted[index] = null;
                                continue;
                            }
                            // The character offsets come from the parsed positions. buildCfi can
                            // still return null if they fall outside their nodes or run backwards.
                            converted[index] = buildCfi(href, startNode, dom.start.index, endNode, dom.end.index);
                        }
                        break;

                    case 1: //Type.SPAN_FORMAT
                        // 比較器の順にリクエストを処理し、結果は元のリクエストと同じ位置に格納する
                        requests = request.requests;
                        RequestData[] reqs2 = Arrays.copyOf(requests, requests.length);
                        Arrays.sort(reqs2, requestDataComparator);
                        converted = new String[requests.length];

                        for (RequestData req : reqs2) {
                            String uri;
                            boolean isSpan;
                            SpanFormatUri span;

                            for (index = 0; index < requests.length; ++index) {
                                if (requests[index] == req) {
                                    break;
                                }
                            }

                            {
                                String href;

                                uri = req.uri;
                                // Unlike the DOM branch, the marker check is left to
                                // containsSpanFormat. The parse below still requires the tail
                                // right after '#' to begin with '-span-format-/'.
                                i = KoboUriHelper.containsSpanFormat(uri) ?1 :0;
                                isSpan = i != 0;

                                if (!isSpan) {
                                    span = null;
                                } else {
                                    href = StringUtils.substringBefore(uri, "#");
                                    String delimiterAndTail = StringUtils.substringAfter(uri, "#");

                                    //URIに含まれるSpanFormatを切り出す
                                    if (href.isEmpty() || !delimiterAndTail.startsWith("-span-format-/")) {
                                        span = null;
                                    } else {
                                        // 14 is the length of '-span-format-/'.
                                        String sfUriPart = delimiterAndTail.substring(14);
                                        String startPosition = StringUtils.substringBefore(sfUriPart, "/");
                                        String endPosition = StringUtils.substringAfter(sfUriPart, "/");

                                        if (!startPosition.isEmpty() && !endPosition.isEmpty()) {
                                            //切り出したSpanFormatをSpanFormat型に変換
                                            SpanFormatUri.Position start = SpanFormatUri.Position.parse(startPosition);
                                            SpanFormatUri.Position end = SpanFormatUri.Position.parse(endPosition);
                                            if (start == null || end == null) {
                                                span = null;
                                            } else {
                                                span = new SpanFormatUri(href, start, end);
                                            }
                                        } else {
                                            span = null;
                                        }
                                    }
                                }
                            }

                            if (span == null) {
                                // 変換対象でないURIは、CFIとして有効であればそのまま渡す
                                if (!isSpan && CfiParser.isValid(uri)) {
                                    converted[index] = uri;
                                }
                                continue;
                            }

                            //URIをCFIに変換する
                            String href = span.uri;
                            XhtmlDocument doc = loadDocument(UriConverter.this, href);

                            if (doc == null) {
                                converted[index] = null;
                                continue;
                            }
                            // Span positions name elements by id, and the document's spanNodes map
                            // resolves each id to its node.
                            XhtmlDocument.Node startNode = doc.spanNodes.get(span.start.id);
                            XhtmlDocument.Node endNode = doc.spanNodes.get(span.end.id);
                            if (startNode == null || endNode == null) {
                                converted[index] = null;
                                continue;
                            }
                            // Offsets count characters from the first text node under each span
                            // element, so a span with no text node cannot be converted.
                            XhtmlDocument.Node startTextNode = startNode.getTextNode(0);
                            XhtmlDocument.Node endTextNode = endNode.getTextNode(0);
                            if (startTextNode == null || endTextNode == null) {
                                converted[index] = null;
                                continue;
                            }
                            converted[index] = buildCfi(href, startTextNode, span.start.offset, endTextNode, span.end.offset);
                        }
                        break;

                    default:
                        throw new IllegalStateException();
                }

                Handler handler = UriConverter.this.mainHandler;

                // The result array reaches the main thread inside a completion task rather than
                // being delivered on the worker.
                handler.post(new UriRequestCompletionTask(this, request, converted));
            }
        }

        /**
         * Builds a full CFI for a range in the document at href, in the form epubcfi(/6/<spine
         * position>!<range>). It returns null when the range is invalid, or when the two node
         * paths share no '/' boundary after the first character.
         */
        @Nullable
        public final String buildCfi(@NonNull String href, @NonNull XhtmlDocument.Node startNode, int startOffset,
                                     @NonNull XhtmlDocument.Node endNode, int endOffset) {
            int i;
            boolean isRangeOk;
            String cfi;
            String startCfi;

            {
                //文字オフセットが元々のノードの範囲に収まっているかどうか、及び開始位置が終了位置より前にあるかを調べる
                isRangeOk = false;

                // Each offset must not exceed its node's text length, and both nodes must report
                // path indices; otherwise the range is rejected.
                if (startNode.textLength >= startOffset && endNode.textLength >= endOffset) {
                    int[] startIndices = startNode.getPathIndices();
                    int[] endIndices = endNode.getPathIndices();
                    if (startIndices != null && endIndices != null) {
                        int compare = ArrayUtils.compare(startIndices, endIndices);
                        // The start node must come first by index path, or be the same node with
                        // startOffset not after endOffset. For the same node, offsets 5 and 3 are
                        // rejected.
                        if (compare < 0 || compare == 0 && startOffset <= endOffset) {
                            isRangeOk = true;
                        }
                    }
                }

                if (!isRangeOk) {
                    cfi = null;
                } else {
                    String startPath = startNode.buildPath();
                    String endPath = endNode.buildPath();

                    // When both ends share a path, for example '/4/2/6' with offsets 3 and 7, the
                    // range part is '/4/2/6,:3,:7'.
                    if (startPath.equals(endPath)) {
                        // 開始と終了が同じXHTMLノードを示すときは、CFI中の終了位置(Character offset)指定は",:<開始位置>,:<終了位置>"の形に記述する
                        cfi = startPath + ",:" + startOffset + ",:" + endOffset;

                    } else {
                        // 両方のノードのパスの先頭から、同じパスを示しているかを文字列単位で比較。同じ文字である限り比較を続ける。
                        // 違う文字が現れた時点で、そこまでに一致した最後の'/'の位置で開始パス、終了パスを分け、CFIを作成する

                        int prefixLen = 0;
                        // Scanning from the second character, prefixLen ends at the last '/' that
                        // both paths share before they differ. Shared digits therefore never split
                        // a step: '/4/10' and '/4/12' share '/4/1' yet are split after '/4'.
                        for (int j = 1, len = startPath.length(), len2 = endPath.length();
                             j < len && j < len2; ++j) {
                            char sc = startPath.charAt(j);
                            char ec = endPath.charAt(j);
                            if (sc != ec) {
                                break;
                            } else {
                                if (sc == '/') {
                                    prefixLen = j;
                                }
                            }
                        }

                        // When the paths differ before any shared '/' after the leading character,
                        // they have no common parent step and no CFI is produced.
                        if (prefixLen == 0) {
                            cfi = null;
                        } else {
                            // For '/4/2/6' at offset 3 and '/4/2/8/1' at offset 5, prefixLen is 4
                            // and the range becomes '/4/2,/6:3,/8/1:5'.
                            startPath = startPath.substring(0, prefixLen) + "," + startPath.substring(prefixLen);
                            cfi = startPath + ":" + startOffset + "," + endPath.substring(prefixLen) + ":" + endOffset;
                        }
                    }

                    isRangeOk = cfi != null;
                }
            }

            if (!isRangeOk) {
                startCfi = null;

            } else {
                // The fixed '/6/' prefix is followed by the matching spine item's position and
                // '!', then the range and a closing ')'.
                StringBuilder builder = new StringBuilder("epubcfi(/6/");
                {
                    int spineItemPositionInPublication = -1;
                    SpineItemRef[] items = UriConverter.this.spineItems;
                    i = 0;
                    int n = items.length;
                    // Linear scan that compares each spine item's manifest path with href. The
                    // first match supplies the position; if none matches, -1 is appended.
                    while (i < n) {
                        EpubPublicationImpl.SpineItemRefImpl item = (EpubPublicationImpl.SpineItemRefImpl) items[i];
                        if (item.getManifestItem().getPath().equals(href)) {
                            spineItemPositionInPublication = item.position;
                            break;
                        }
                        ++i;
                    }
                    builder.append(spineItemPositionInPublication).append("!");
                }
                builder.append(cfi).append(")");
                startCfi = builder.toString();
            }

            return startCfi;
        }
    }

    /**
     * Only add is overridden, so only requests enqueued through add are recorded in pending for
     * destroy to cancel.
     */
    public class LinkBlockingQueueUriHandler extends LinkedBlockingQueue<RequestImpl> {
        public final ArrayList<RequestImpl> pending;

        public LinkBlockingQueueUriHandler() {
            super();
            pending = new ArrayList<>();
        }

        @Override
        public final boolean add(@NonNull final RequestImpl object) {
            // Recorded before enqueuing, so the request is already in pending by the time the
            // worker can take it.
            pending.add(object);
            return super.add(object);
        }
    }

    /**
     * One batch of conversions of a single Type, together with the callback to notify.
     */
    public class RequestImpl extends Request {
        @NonNull
        public final Type type;
        @NonNull
        public final RequestData[] requests;
        public final Callback callback;
        public final HashSet<String> pendingHrefs = new HashSet<>();
        public final UriConverter uriConverter = UriConverter.this;

        public RequestImpl(@NonNull final Type type, @NonNull final RequestData[] requests, Callback callback) {
            super();
            this.type = type;
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public final void onError(@NonNull final Throwable e) {
            Handler handler = UriConverter.this.mainHandler;
            handler.post(new DeferredActionRunnable(this, 3));
        }
    }
}
