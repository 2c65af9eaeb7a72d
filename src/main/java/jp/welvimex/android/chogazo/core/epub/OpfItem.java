/*
 * Finds the image file, PDF path and viewport size that one EPUB package item stands for, and
 * turns them into a string cache key. buildCacheKey drives the work: it calls resolveImagePath on
 * this item and then along the fallback chain, calls findViewportSize when a PDF or raster item
 * falls back to XHTML, and picks the first XHTML path in the chain. Every file read goes through
 * openReader, which asks the shared loader for a stream. A built key is remembered in cachedKey
 * and a failure in error, but only when the error code is not transient. parseClickableMap
 * separately collects link shapes from SVG anchors, and each fallback walk keeps a seen set so a
 * cyclic chain still ends.
 */
package jp.welvimex.android.chogazo.core.epub;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.StringUtils;
import jp.welvimex.android.chogazo.core.util.XmlUtils;
import jp.welvimex.android.chogazo.core.xml.XmlReader;
import jp.welvimex.android.ramen.Size;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * OPFのitemエントリ解析とキャッシュキー生成を担うクラス。
 */
class OpfItem {

    /**
     * Next item in the fallback chain; the chain may loop back on itself, so every walk over it
     * tracks visited items.
     */
    public OpfItem fallback;
    // buildCacheKey()で生成したキーを保持する
    public String cachedKey;
    /**
     * Set only by buildCacheKey for a non-transient failure; once set, every later buildCacheKey
     * call rethrows this same instance.
     */
    public CgvError error;
    public ClickableMap clickableMap;
    public final AbstractEpubLoader loader;
    /**
     * Resolved against the package directory in the constructor, so it is the path the loader is
     * asked for.
     */
    public final String path;
    public final String id;
    public final String mediaType;
    /** item要素のproperties属性（スペース区切り）。null = 属性なし。 */
    public final String[] properties;

    public OpfItem(@NonNull AbstractEpubLoader loader, @NonNull String packageDir,
            @NonNull String id, @NonNull String href,
            @Nullable String mediaType, @Nullable String propertiesAttr) {
        this.loader = loader;
        this.path = StringUtils.resolvePath(packageDir, href, true);
        this.id = id;
        this.mediaType = mediaType;
        // Split on single spaces, so "svg nav" gives two entries and an empty attribute gives one
        // empty string.
        this.properties = propertiesAttr != null ? propertiesAttr.split(" ") : null;
    }

    /**
     * meta viewportのcontent属性から width/height を解析し、Size で返す。
     * 例: "width=1152, height=1480" → Size(1152, 1480)
     * width/heightの両方が正の値で取れない場合（片方のみ・空・不正フォーマット等）は null を返す。
     */
    @Nullable
    public static Size parseViewportSize(@NonNull String content) {
        // Both start at 0, so a missing width or height fails the positive check below and the
        // method returns null.
        int width = 0;
        int height = 0;
        try {
            // Example: "width=1152, height=1480" splits into "width=1152" and "height=1480", which
            // parse to 1152 and 1480 and give Size(1152, 1480).
            for (String token : content.split(",")) {
                token = token.trim();
                // This is a prefix test, so "width=device-width" also matches; its value then
                // fails parseInt and the exception ends the loop.
                if (token.startsWith("width")) {
                    // A token with no "=" throws ArrayIndexOutOfBoundsException here; a repeated
                    // key overwrites the earlier value.
                    width = Integer.parseInt(token.split("=", 2)[1].trim());
                } else if (token.startsWith("height")) {
                    height = Integer.parseInt(token.split("=", 2)[1].trim());
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Values parsed before an exception are kept: "width=1152, height=1480, width=x" still
        // returns Size(1152, 1480). A null content fails the split inside the try and also ends
        // here with null.
        if (width > 0 && height > 0) {
            return new Size(width, height);
        }
        return null;
    }

    /**
     * このitemから画像ファイルのパスを解決する。
     * - XHTML: SVG内のimage要素、object要素で参照されるSVG内のimage要素、img要素のsrcの順に探す
     * - SVG: image要素のhrefから参照画像を取得
     * - 画像（ラスター）: そのまま返す
     */
    @Nullable
    public final String resolveImagePath(@NonNull OpfItem item) throws XmlPullParserException, IOException, CgvError {
        // The item is passed in, not taken from this, so buildCacheKey can run this on fallback
        // items; the file is still opened through this item's loader.
        if (item.isXhtml()) {
            // SVG内の<image xlink:href="...">を直接参照
            String imageInSvg = findSvgImageHref(item.path);
            if (imageInSvg != null) return imageInSvg;
            // svg object経由: <object type="image/svg+xml" data="..."> の data属性先
            String svgPath = findSvgObjectData(item.path);
            if (svgPath != null) {
                String imageInObjectSvg = findSvgImageHref(svgPath);
                if (imageInObjectSvg != null) return imageInObjectSvg;
            }
            // img要素のsrcを探す
            try (XmlReader xr = openReader(item.path)) {
                XmlPullParser xpp = XmlUtils.createPullParser(xr);
                // With namespace processing off, getName returns the raw tag name and attributes
                // are looked up with no namespace.
                xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && "img".equalsIgnoreCase(xpp.getName())) {
                        String src = xpp.getAttributeValue(null, "src");
                        if (src != null && !src.isEmpty()) {
                            // The first img with a non-empty src wins, and src is resolved
                            // relative to the XHTML's own path.
                            return StringUtils.resolvePath(item.path, src, true);
                        }
                    }
                    eventType = xpp.next();
                }
            }
        } else if (item.mediaType != null && item.mediaType.equals("image/svg+xml")) {
            // An SVG item yields a path only through an image element inside it; otherwise the
            // method falls through to null.
            String svgImagePath = findSvgImageHref(item.path);
            if (svgImagePath != null) return svgImagePath;
        } else if (item.mediaType != null && item.mediaType.startsWith("image/")
                && !item.mediaType.contains("svg")) {
            // A raster image is its own image path, and no file is opened.
            return item.path;
        }
        // Any other media type, such as application/pdf, gives null here.
        return null;
    }

    /**
     * XHTML/SVGを解析し、SVG内にある最初の &lt;image&gt; 要素のxlink:hrefを返す。
     * SVGラップのJPEG/PNG画像から元画像パスを取得するために使用する。
     * &lt;image&gt;はSVG内でのみ有効な要素であり、XHTMLのimg要素とは区別する。
     * RuntimeExceptionが発生した場合は null を返す。
     */
    @Nullable
    public final String findSvgImageHref(@NonNull String path) throws XmlPullParserException, IOException, CgvError {
        // Only RuntimeException is swallowed; IOException, XmlPullParserException and CgvError
        // from opening or parsing still reach the caller.
        try (XmlReader xr = openReader(path)) {
            XmlPullParser xpp = XmlUtils.createPullParser(xr);
            int eventType = xpp.getEventType();
            // SVG文書内にいることを追跡する（XHTMLのimg要素を誤検出しないよう）
            boolean inSvg = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // <image>はSVG要素の子としてのみ有効。XHTMLのimg要素とは区別する。
                    if (inSvg && xpp.getName().equalsIgnoreCase("image")) {
                        // The href is read in the XLink namespace; an href with no namespace is
                        // not matched here.
                        String href = xpp.getAttributeValue("http://www.w3.org/1999/xlink", "href");
                        if (href != null && !href.isEmpty()) {
                            return StringUtils.resolvePath(path, href, true);
                        }
                    }
                    // SVG開始タグ進入
                    if (xpp.getName().equalsIgnoreCase("svg")) inSvg = true;
                } else if (eventType == XmlPullParser.END_TAG) {
                    // SVG終了タグでSVG文書を抜ける
                    if (xpp.getName().equalsIgnoreCase("svg")) inSvg = false;
                }
                eventType = xpp.next();
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /**
     * XHTMLを解析し、type="image/svg+xml" の object 要素の data属性値を解決したパスで返す。
     */
    @Nullable
    public final String findSvgObjectData(@NonNull String path) throws XmlPullParserException, IOException, CgvError {
        // Unlike findSvgImageHref, this method swallows no exceptions.
        try (XmlReader xr = openReader(path)) {
            XmlPullParser xpp = XmlUtils.createPullParser(xr);
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && "object".equalsIgnoreCase(xpp.getName())) {
                    // The type must equal "image/svg+xml" exactly; a different case or extra
                    // parameters do not match.
                    if ("image/svg+xml".equals(xpp.getAttributeValue(null, "type"))) {
                        String data = xpp.getAttributeValue(null, "data");
                        if (data != null && data.length() > 0) {
                            return StringUtils.resolvePath(path, data, true);
                        }
                    }
                }
                eventType = xpp.next();
            }
        }
        return null;
    }

    /**
     * XHTMLまたはフォールバックチェーンのXHTMLからviewportサイズを返す。
     * 自身がXHTMLならまずそのXHTMLから探し、見つからなければフォールバックチェーンを辿る。
     */
    @Nullable
    public final Size findViewportSize() throws XmlPullParserException, IOException, CgvError {
        // 自身がxhtmlの場合もviewport meta tagを読む
        if (isXhtml()) {
            // A PDF or raster item skips this step and goes straight to its fallbacks.
            Size size = readViewportSize(path);
            if (size != null) return size;
        }
        OpfItem current = fallback;
        // Stops at the end of the chain or when it returns to this item or an item already visited.
        Set<OpfItem> seen = new HashSet<>();
        // This item is never added to seen, so the separate check against this stops a chain that
        // loops back to where it started.
        while (current != null && current != this && seen.add(current)) {
            if (current.isXhtml()) {
                Size size = readViewportSize(current.path);
                // Chain items that are not XHTML, or whose XHTML has no usable viewport, are
                // passed over.
                if (size != null) return size;
            }
            current = current.fallback;
        }
        return null;
    }

    /**
     * XHTMLファイルを解析し、最初の meta viewport 要素から読み取ったサイズを返す。
     */
    @Nullable
    public final Size readViewportSize(@NonNull String path) throws XmlPullParserException, IOException, CgvError {
        try (XmlReader xr = openReader(path)) {
            XmlPullParser xpp = XmlUtils.createPullParser(xr);
            // The tag name and the name attribute are compared case-sensitively and without
            // namespaces.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && xpp.getName().equals("meta")
                        && "viewport".equals(xpp.getAttributeValue(null, "name"))) {
                    // Only the first viewport meta is used: if its content does not parse, null is
                    // returned even if a later one would parse; a missing content attribute also
                    // gives null.
                    return parseViewportSize(xpp.getAttributeValue(null, "content"));
                }
                eventType = xpp.next();
            }
        }
        return null;
    }

    /**
     * 指定パスのXHTML/SVGリソースを開く。loaderのopenInputStreamを呼び出す。
     */
    @NonNull
    public final XmlReader openReader(@NonNull String path) throws IOException, CgvError {
        // The loader shared with every item opens the stream; callers close the returned reader
        // with try-with-resources.
        final InputStream is;
        try {
            is = loader.openInputStream(path);
        } catch (RuntimeException e) {
            // A runtime failure in the loader and a null stream are both reported as the same
            // CgvError code, so callers see one kind of open failure.
            throw new CgvError(1010, e);
        }
        if (is == null) {
            throw new CgvError(1010, null);
        }
        return XmlUtils.openXmlReader(is);
    }

    // -------------------------------------------------------------------------

    /**
     * このアイテムがXHTMLドキュメントかどうかを返す。
     * media-type が application/xhtml+xml の場合に true を返す。
     */
    public final boolean isXhtml() {
        // An exact, case-sensitive comparison; a media type carrying extra parameters is not
        // treated as XHTML.
        return mediaType != null && mediaType.equals("application/xhtml+xml");
    }

    /**
     * XHTML ファイルを解析して ClickableMap を構築する。
     * SVG内の &lt;a&gt; 要素の xlink:href と、その中の &lt;rect&gt;・&lt;circle&gt;・&lt;polygon&gt; 要素の座標を収集する。
     */
    @NonNull
    public final ClickableMap parseClickableMap(@NonNull String xhtmlPath) throws IOException {
        // Parse, open and runtime errors are swallowed, so callers get whatever anchors were
        // finished before the failure; only IOException propagates.
        ClickableMap map = new ClickableMap();
        try (XmlReader xr = openReader(xhtmlPath)) {
            XmlPullParser xpp = XmlUtils.createPullParser(xr);
            int eventType = xpp.getEventType();
            boolean inSvg = false;
            boolean inAnchor = false;
            ClickableMap.Anchor currentAnchor = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = xpp.getName();
                    // A small state machine: an svg start enables anchor detection, an a with a
                    // non-empty XLink href opens an anchor, and shape tags count only while that
                    // anchor is open.
                    if (!inAnchor) {
                        if (inSvg) {
                            if (tag.equalsIgnoreCase("a")) {
                                String href = xpp.getAttributeValue("http://www.w3.org/1999/xlink", "href");
                                if (href != null && !href.isEmpty()) {
                                    Uri parsedHref = Uri.parse(href);
                                    // A relative href is resolved against the XHTML path, while an
                                    // absolute one such as an http URL is kept as a parsed Uri.
                                    currentAnchor = parsedHref.isRelative()
                                            ? new ClickableMap.Anchor(StringUtils.resolvePath(xhtmlPath, href, false), null)
                                            : new ClickableMap.Anchor(null, parsedHref);
                                    inAnchor = true;
                                }
                            }
                        } else if (tag.equalsIgnoreCase("svg")) {
                            inSvg = true;
                        }
                    } else {
                        // A shape whose attributes make add* throw IllegalArgumentException is
                        // skipped; the anchor stays open and later shapes are still collected.
                        try {
                            if (tag.equalsIgnoreCase("rect")) {
                                // IllegalArgumentExceptionを発生させるケースが考えられるので注意
                                String x = xpp.getAttributeValue(null, "x");
                                String y = xpp.getAttributeValue(null, "y");
                                String w = xpp.getAttributeValue(null, "width");
                                String h = xpp.getAttributeValue(null, "height");
                                // The ratio depends on this item's own media type, not on the file
                                // being parsed: 32 when this item is a PDF, otherwise 1.
                                float scaleRatio = (mediaType != null && mediaType.equals("application/pdf"))
                                        ? 32.0f : 1.0f;
                                currentAnchor.addRect(x, y, w, h, scaleRatio);
                            } else if (tag.equalsIgnoreCase("circle")) {
                                String cx = xpp.getAttributeValue(null, "cx");
                                String cy = xpp.getAttributeValue(null, "cy");
                                String r  = xpp.getAttributeValue(null, "r");
                                float scaleRatio = (mediaType != null && mediaType.equals("application/pdf"))
                                        ? 32.0f : 1.0f;
                                currentAnchor.addCircle(cx, cy, r, scaleRatio);
                            } else if (tag.equalsIgnoreCase("polygon")) {
                                String points = xpp.getAttributeValue(null, "points");
                                float scaleRatio = (mediaType != null && mediaType.equals("application/pdf"))
                                        ? 32.0f : 1.0f;
                                currentAnchor.addPolygon(scaleRatio, points);
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tag = xpp.getName();
                    if (tag.equalsIgnoreCase("svg")) {
                        inSvg = false;
                    } else if (tag.equalsIgnoreCase("a")) {
                        // An anchor with no shapes is dropped and replaced by the next one that
                        // starts.
                        if (currentAnchor != null && currentAnchor.shapes.size() > 0) {
                            map.anchors.add(currentAnchor);
                            currentAnchor = null;
                        }
                        inAnchor = false;
                    }
                }
                eventType = xpp.next();
            }
        } catch (RuntimeException | XmlPullParserException | CgvError ignored) {
        }
        return map;
    }

    /**
     * キャッシュ済みのエラー・キーがあればそれを用い、なければ画像・PDF・XHTMLのパスと
     * viewportサイズからキャッシュキーを構築する。
     */
    @NonNull
    public final String buildCacheKey() throws CgvError {
        // Failures are memoized before keys, so a remembered non-transient error wins over any
        // later attempt.
        if (error != null) throw error;
        if (cachedKey != null) return cachedKey;

        String pdfKey = null;
        if (mediaType != null && mediaType.equals("application/pdf")) {
            // A PDF item keys on its own path, even when no image path can be found.
            pdfKey = path;
        }

        int err = 0;
        String imagePath = null;
        try {
            // This item is tried first; the fallback chain is searched only when it gives no
            // image.
            imagePath = resolveImagePath(this);
            if (imagePath == null) {
                // The fallback chain is followed until it ends or leads back to this item or an
                // item already visited. The first item that yields an image path wins.
                OpfItem cur = fallback;
                Set<OpfItem> seen = new HashSet<>();
                while (cur != null && cur != this && seen.add(cur)) {
                    String p = resolveImagePath(cur);
                    if (p != null) { imagePath = p; break; }
                    cur = cur.fallback;
                }
            }
        } catch (IOException e) {
            err = 1501;
        } catch (XmlPullParserException e) {
            err = 3100;
        } catch (CgvError e) {
            err = e.code;
        }

        Size viewportSize = null;
        boolean needViewport = false;
        // A viewport is only looked up when the direct fallback is XHTML; findViewportSize then
        // skips this non-XHTML item and walks the whole chain.
        if (mediaType != null && mediaType.equals("application/pdf")
                && fallback != null && fallback.isXhtml()) {
            needViewport = true;
        } else if (mediaType != null && mediaType.startsWith("image/")
                && !mediaType.contains("svg")
                && fallback != null && fallback.isXhtml()) {
            needViewport = true;
        }
        if (needViewport) {
            try {
                viewportSize = findViewportSize();
            } catch (IOException e) {
                // Clearing both paths here makes the check below always throw, so an I/O failure
                // during the viewport lookup fails the whole key.
                err = 1501;
                pdfKey = null;
                imagePath = null;
            } catch (XmlPullParserException e) {
                // A parse failure keeps any earlier code and leaves viewportSize null, and the key
                // is still built without a viewport.
                if (err == 0) err = 3100;
            } catch (CgvError e) {
                // A transient code replaces an earlier one, so the key built afterwards is not
                // cached.
                if (err == 0 || CgvError.isTransient(e.code)) err = e.code;
            }
        }

        if (pdfKey == null && imagePath == null) {
            // With no recorded error the failure uses the same code openReader uses for an
            // unopenable resource.
            CgvError ex = new CgvError(err != 0 ? err : 1010, null);
            // A transient error is thrown but not remembered, so a later call tries again.
            if (!CgvError.isTransient(ex.code)) this.error = ex;
            throw ex;
        }

        String xhtmlPath;
        // The XHTML part of the key is this item's path or the first XHTML found along the
        // fallback chain.
        if (isXhtml()) {
            xhtmlPath = path;
        } else {
            xhtmlPath = null;
            OpfItem cur = fallback;
            Set<OpfItem> seen = new HashSet<>();
            while (cur != null && cur != this && seen.add(cur)) {
                if (cur.isXhtml()) { xhtmlPath = cur.path; break; }
                cur = cur.fallback;
            }
        }

        EpubKey.Builder builder = new EpubKey.Builder();
        builder.xhtmlPath = xhtmlPath;
        builder.pdfPath = pdfKey;
        builder.imagePath = imagePath;
        builder.viewportSize = viewportSize;
        if (builder.imagePath == null && builder.pdfPath == null) {
            throw new IllegalStateException();
        }
        // Parts are always appended in XHTML, IMAGE, PDF, VIEWPORT order and empty ones are left
        // out; a JPEG "OEBPS/i/p1.jpg" falling back to "OEBPS/p1.xhtml" with a 1152x1480 viewport
        // gives "//XHTML:OEBPS/p1.xhtml//IMAGE:OEBPS/i/p1.jpg//VIEWPORT_SIZE:1152,1480".
        StringBuilder keyBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(builder.xhtmlPath)) {
            keyBuilder.append("//XHTML:");
            keyBuilder.append(builder.xhtmlPath);
        }
        if (!TextUtils.isEmpty(builder.imagePath)) {
            keyBuilder.append("//IMAGE:");
            keyBuilder.append(builder.imagePath);
        }
        if (!TextUtils.isEmpty(builder.pdfPath)) {
            keyBuilder.append("//PDF:");
            keyBuilder.append(builder.pdfPath);
        }
        if (builder.viewportSize != null) {
            keyBuilder.append("//VIEWPORT_SIZE:");
            keyBuilder.append(builder.viewportSize.width);
            keyBuilder.append(',');
            keyBuilder.append(builder.viewportSize.height);
        }
        String key = keyBuilder.toString();
        // 一時的なエラーが発生した場合はキーをキャッシュしない
        if (!CgvError.isTransient(err)) this.cachedKey = key;
        return key;
    }
}
