/*
 * Serializes a Cache's two maps into one compact JSON string, and reads such JSON back into a
 * Cache. toJson writes the rendering entries under "rendercache" and the pagination entries under
 * "pagetypecache". restoreCache parses both arrays and merges them into a destination Cache. Paths
 * are stored in relative form through the shared URIConverter and made absolute again on load.
 * Most fields are written only when they differ from a default, and the parser substitutes that
 * default when the key is absent. Parsing is lenient for each entry: a malformed or out-of-range
 * field drops that one entry and does not fail the whole load.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.nfbookreader.rendering.LogicalPageSide;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.util.epub.SpreadLayoutSpec;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* package */ final class CacheEncoder {

    /**
     * Used by both directions: it maps absolute source URIs to relative ones on output and back
     * again on input. An entry whose main path it cannot map is dropped.
     */
    private final OCFContentProvider.URIConverter uriConverter;

    public CacheEncoder(OCFContentProvider.URIConverter converter) {
        this.uriConverter = converter;
    }

    /**
     * Builds both arrays under one root object, which restoreCache expects after parsing.
     * JSONException is rethrown as an Error, so callers see no checked exception.
     */
    public final String toJson(Cache cache) {
        try {
            JSONObject root = new JSONObject();
            root.put("rendercache",
                    renderingCacheToJson(cache.summaries.entrySet()));
            root.put("pagetypecache",
                    paginationCacheToJson(cache.pageSides.entrySet()));
            return root.toString();
        } catch (JSONException e) {
            throw new Error(e);
        }
    }

    /**
     * Each entry becomes one object with short keys. If an entry's source location has no relative
     * form, json stays null and the entry is left out of the array. The defaults omitted here must
     * match the fallbacks in parseRenderingCache. For example, a fontSize of 100 writes no "fs",
     * and optInt("fs", 100) reads it back as 100.
     */
    private JSONArray renderingCacheToJson(Iterable<Map.Entry<RenderingParameter, Renderer.RenderingSummary>> set)
            throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<RenderingParameter, Renderer.RenderingSummary> entry : set) {
            RenderingParameter params = entry.getKey();
            Renderer.RenderingSummary value = entry.getValue();
            JSONObject json = null;
            String relPath;

            // The assignment inside the condition keeps relPath for the "path" key below; the same
            // variable is reused for the secondary location.
            if (((relPath = toRelativePath(params.sourceLocation)) != null)) {
                json = new JSONObject();
                // The renderer type is omitted for WEBVIEW. Only WEBVIEW and PDF have names, and
                // any other value throws Error.
                if (params.type != defaultRendererType) {
                    String rt;
                    switch (params.type) {
                        case WEBVIEW:
                            rt = "webview";
                            break;
                        case PDF:
                            rt = "pdf";
                            break;
                        default:
                            throw new Error();
                    }
                    json.put("rt", rt);
                }
                json.put("path", relPath);

                if (params.secondaryLocation != null) {
                    // A secondary location that cannot be made relative is left out, but the entry
                    // itself is still kept. On load, a missing "fbpath" gives a null alternate
                    // path.
                    if ((relPath = toRelativePath(params.secondaryLocation)) != null) {
                        json.put("fbpath", relPath);
                    }
                }

                // Width and height are always written, because the parser drops an entry when
                // either is missing or not positive.
                json.put("w", params.width);
                json.put("h", params.height);
                if (params.fontSize != 100) {
                    json.put("fs", params.fontSize);
                }
                if (params.fontFace != defaultFontFace) {
                    json.put("ff", fontFaceToString(params.fontFace));
                }
                // "ja" and "sans-serif" are the fallbacks the parser uses when "fset" or "stdff"
                // is absent, so these values are not written.
                if (!params.language.equals("ja")) {
                    json.put("fset", params.language);
                }
                if (!params.fontFamily.equals("sans-serif")) {
                    json.put("stdff", params.fontFamily);
                }

                // NONE is the default and is omitted, and the parser maps a missing "pt" back to
                // NONE. The other two types are written as "ttb" and "rtl", and any further value
                // throws Error.
                if (value.paginationType != defaultPaginationType) {
                    String pt;
                    switch (value.paginationType) {
                        case NONE:
                            pt = "none";
                            break;
                        case TOP_TO_BOTTOM:
                            pt = "ttb";
                            break;
                        case RIGHT_TO_LEFT:
                            pt = "rtl";
                            break;
                        default:
                            throw new Error();
                    }
                    json.put("pt", pt);
                }

                JSONObject info = new JSONObject();

                //writing mode
                if (!value.vertical) {
                    // This line is reached only when vertical is false, so the value written is
                    // "vert-rl". When vertical is true no "wm" key is written, and the parser
                    // reads the missing key as horizontal.
                    String wm = value.vertical ? "horiz" : "vert-rl";
                    info.put("wm", wm);
                }

                // -1 marks no background color and matches the parser's optInt("bg", -1) fallback.
                if (value.backgroundColor != -1) {
                    info.put("bg", value.backgroundColor);
                }

                Rect r = value.viewRect;
                // Zero edges are omitted and read back as 0. For example, Rect(0, 0, 800, 1200)
                // encodes as {"r":800,"b":1200}.
                JSONObject dr = new JSONObject();
                if (r.left != 0) {
                    dr.put("l", r.left);
                }
                if (r.top != 0) {
                    dr.put("t", r.top);
                }
                if (r.right != 0) {
                    dr.put("r", r.right);
                }
                if (r.bottom != 0) {
                    dr.put("b", r.bottom);
                }
                // "dr" is written even when it is empty, because parseRenderingCache drops an
                // entry whose info has no "dr" object.
                info.put("dr", dr);

                if (value.viewport != null) {
                    JSONObject vp = new JSONObject();
                    WebView.ViewportData viewportData = value.viewport;

                    // Each viewport field is omitted when it equals its parser fallback: -1 for
                    // width, height and densityDpi, 0 for the three scales, and true for
                    // userScalable.
                    if (viewportData.width != -1) {
                        vp.put("w", viewportData.width);
                    }

                    if (viewportData.height != -1) {
                        vp.put("h", viewportData.height);
                    }

                    if (viewportData.initialScale != 0) {
                        vp.put("initialScale", viewportData.initialScale);
                    }
                    if (viewportData.minimumScale != 0) {
                        // The key spellings "mininumScale" and "maxinumScale" must stay identical
                        // to the ones read in parseRenderingCache, or these values are lost on
                        // reload.
                        vp.put("mininumScale", viewportData.minimumScale);
                    }
                    if (viewportData.maximumScale != 0) {
                        vp.put("maxinumScale", viewportData.maximumScale);
                    }
                    if (!viewportData.userScalable) {
                        vp.put("userScalable", viewportData.userScalable);
                    }
                    if (viewportData.densityDpi != -1.0F) {
                        vp.put("densityDpi", viewportData.densityDpi);
                    }

                    info.put("vp", vp);
                }
                // "info" is always written, because an entry with no "info" object is skipped on
                // load.
                json.put("info", info);


                // Stylesheet text is written only when it is non-empty; the parser defaults "css"
                // to an empty string.
                if (!params.styleSheetLocation.contentEquals("")) {
                    json.put("css", params.styleSheetLocation);
                }

                // -1 means no header text size and is the parser's fallback for "hts".
                if (params.headerTextSize != -1) {
                    json.put("hts", params.headerTextSize);
                }
            }
            if (json != null) {
                array.put(json);
            }
        }
        return array;
    }

    /**
     * URI.create throws IllegalArgumentException on bad syntax, and toJson does not catch it. A
     * null from the converter is returned as null, and the caller then skips the entry or the
     * "fbpath" key.
     */
    private String toRelativePath(String absoluteUriStr) {
        URI uri = URI.create(absoluteUriStr);
        URI relUri = uriConverter.toRelativeUri(uri);
        return relUri == null ? null : relUri.toString();
    }

    /**
     * Inverse of parseFontFace for the three named faces; any other value throws Error. Callers
     * skip this call when the face equals the default AUTHOR.
     */
    private static String fontFaceToString(BookEPUB.FontFace ff) {
        switch (ff) {
            case AUTHOR:
                return "author";
            case SERIF:
                return "serif";
            case SANS_SERIF:
                return "sans";
            default:
                throw new Error();
        }
    }

    /**
     * Writes one object for each pagination entry whose singlePage flag is false; single-page
     * entries produce no object and are not persisted. The omitted defaults mirror
     * parsePaginationCache: margins of 30 for top and bottom, 10 for right and left, and -1 for
     * header size.
     */
    private static JSONArray paginationCacheToJson(Iterable<Map.Entry<PaginationParameter, LogicalPageSide[]>> set)
            throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<PaginationParameter, LogicalPageSide[]> entry : set) {
            PaginationParameter params = entry.getKey();
            JSONObject json = null;
            if (!params.singlePage) {
                LogicalPageSide[] values = entry.getValue();
                json = new JSONObject();
                json.put("w", params.width);
                json.put("h", params.height);
                // singlePage is false inside this branch, so "do" is "land" here. The parser
                // accepts only "port" or "land" and skips an entry with anything else.
                json.put("do", params.singlePage ? "port" : "land");
                if (params.fontSize != 100) {
                    json.put("fs", params.fontSize);
                }
                if (params.fontFace != defaultFontFace) {
                    json.put("ff", fontFaceToString(params.fontFace));
                }
                if (!params.language.equals("ja")) {
                    json.put("fset", params.language);
                }
                if (!params.standardFontFamily.equals("sans-serif")) {
                    json.put("stdff", params.standardFontFamily);
                }

                // REFLOWABLE is omitted as the default. The named modes map to "reflow",
                // "prep-adj" and "prep-sep", and any other value throws Error.
                if (params.layoutMode != defaultLayoutMode) {
                    String lm;
                    switch (params.layoutMode) {
                        case REFLOWABLE:
                            lm = "reflow";
                            break;
                        case PREPAGINATED_ADJOINED:
                            lm = "prep-adj";
                            break;
                        case PREPAGINATED_SEPARATE:
                            lm = "prep-sep";
                            break;
                        default:
                            throw new Error();
                    }
                    json.put("lm", lm);
                }
                // The three flags are written only when they differ from the parser's fallbacks:
                // false for "dlss", true for "md" and true for "hd".
                if (params.ignoreAuthorFonts) {
                    json.put("dlss", params.ignoreAuthorFonts);
                }
                if (!params.useAuthorStyle) {
                    json.put("md", params.useAuthorStyle);
                }
                if (!params.useSpreads) {
                    json.put("hd", params.useSpreads);
                }
                // DEFAULT is omitted as the default. LEFT, RIGHT and CENTER become "l", "r" and
                // "c", the same letters the parser checks.
                if (params.pageSide != defaultPageSide) {
                    String dps;
                    switch (params.pageSide) {
                        case DEFAULT:
                            dps = "d";
                            break;
                        case LEFT:
                            dps = "l";
                            break;
                        case RIGHT:
                            dps = "r";
                            break;
                        case CENTER:
                            dps = "c";
                            break;
                        default:
                            throw new Error();
                    }
                    json.put("dps", dps);
                }

                // The default view type is null, so a non-null type is written as "d" for a double
                // page or "s" otherwise. The parser rebuilds it with fromFlags from this letter
                // and the "do" orientation.
                if (params.pageViewType != defaultOmfPageViewType) {
                    Object omf;
                    if (params.pageViewType == null) {
                        omf = JSONObject.NULL;
                    } else {
                        omf = params.pageViewType.doublePage ? "d" : "s";
                    }
                    json.put("omf", omf);
                }
                // "pts" is always written, since the parser drops an entry that has no "pts"
                // array.
                json.put("pts", logicalPageSidesToJson(values));
                // The two stylesheets use separate keys here. The parser also accepts a single
                // "css" key that sets both.
                if (!params.userStyleSheetReflowable.contentEquals("")) {
                    json.put("css-refl", params.userStyleSheetReflowable);
                }
                if (!params.userStyleSheetPrepaginated.contentEquals("")) {
                    json.put("css-prep", params.userStyleSheetPrepaginated);
                }
                // Margins are written only when they differ from 30 (top "mt", bottom "mb") or 10
                // (right "mo", left "mi").
                if (params.marginTop != 30) {
                    json.put("mt", params.marginTop);
                }
                if (params.marginBottom != 30) {
                    json.put("mb", params.marginBottom);
                }
                if (params.marginRight != 10) {
                    json.put("mo", params.marginRight);
                }
                if (params.marginLeft != 10) {
                    json.put("mi", params.marginLeft);
                }
                if (params.headerTextSize != -1) {
                    json.put("hts", params.headerTextSize);
                }
            }
            if (json != null) {
                array.put(json);
            }
        }
        return array;
    }

    /**
     * Encodes each side as one letter: RECTO as "f", VERSO as "b", SPREAD as "s". Null and any
     * other value become JSON null, so the array keeps the input's length and positions.
     */
    private static JSONArray logicalPageSidesToJson(LogicalPageSide[] sides) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < sides.length; ++i) {
            Object o;
            if (sides[i] == null) {
                o = JSONObject.NULL;
            } else {
                switch (sides[i]) {
                    case RECTO:
                        o = "f";
                        break;
                    case VERSO:
                        o = "b";
                        break;
                    case SPREAD:
                        o = "s";
                        break;
                    default:
                        o = JSONObject.NULL;
                        break;
                }
            }
            array.put(o);
        }
        return array;
    }


    /* package */ final void restoreCache(JSONObject root, Cache dstCache) {
        // A missing "rendercache" or "pagetypecache" array yields an empty map, so nothing is
        // added for it. Rendering entries are stored through putSummary.
        Map<RenderingParameter, Renderer.RenderingSummary> rendercache = parseRenderingCache(root.optJSONArray("rendercache"));

        for (Map.Entry<RenderingParameter, Renderer.RenderingSummary> e : rendercache.entrySet()) {
            dstCache.putSummary(e.getKey(), e.getValue());
        }


        Object o;
        // parsePaginationCache already returns this map type, so the cast on the Object variable
        // below always succeeds.
        o = parsePaginationCache(root.optJSONArray("pagetypecache"));
        for (Map.Entry<PaginationParameter, LogicalPageSide[]> e : ((Map<PaginationParameter, LogicalPageSide[]>) o)
                .entrySet()) {
            // putIfAbsent keeps any page-side entry already present in dstCache instead of the
            // restored one.
            dstCache.pageSides.putIfAbsent(e.getKey(), e.getValue());
        }
    }


    /**
     * Null input, a string that is not valid URI syntax, and a URI the converter cannot resolve
     * all give null, which callers treat as no path.
     */
    private String toAbsolutePath(String relPathStr) {
        if (relPathStr == null) {
            return null;
        }

        URI relUri;
        try {
            relUri = new URI(relPathStr);
        } catch (URISyntaxException e) {
            return null;
        }

        URI absUri = uriConverter.toAbsoluteUri(relUri);
        return absUri == null ? null : absUri.toString();
    }

    /**
     * An empty string, which optString returns for a missing key, maps to the default AUTHOR. An
     * unknown word returns null, and the caller then drops the entry.
     */
    private static BookEPUB.FontFace parseFontFace(String s) {
        if (s.length() == 0) {
            return defaultFontFace;
        } else if (s.contentEquals("author")) {
            return BookEPUB.FontFace.AUTHOR;
        } else if (s.contentEquals("serif")) {
            return BookEPUB.FontFace.SERIF;
        } else if (s.contentEquals("sans")) {
            return BookEPUB.FontFace.SANS_SERIF;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds each pagination key through PaginationParameter.Builder, checking fields in order;
     * the first invalid field skips the whole entry with continue. A null array gives an immutable
     * empty map.
     */
    private static Map<PaginationParameter, LogicalPageSide[]> parsePaginationCache(JSONArray array) {
        if (array == null) {
            return Collections.emptyMap();
        }
        Map<PaginationParameter, LogicalPageSide[]> result = new HashMap<>();
        for (int i = 0, count = array.length(); i < count; ++i) {
            // An element that is not an object is ignored and does not fail the load.
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }

            PaginationParameter.Builder builder = new PaginationParameter.Builder();
            builder.width = json.optInt("w", 0);
            builder.height = json.optInt("h", 0);
            // optInt returns the 0 fallback for a missing key, so an entry with a missing, zero or
            // negative dimension is discarded.
            if (builder.width <= 0 || builder.height <= 0) {
                continue;
            }

            boolean singlePage;
            {
                // "port" means single page and "land" means two pages. Any other value, including
                // a missing key, skips the entry.
                String s = json.optString("do");
                if (s.contentEquals("port")) {
                    singlePage = true;
                } else if (s.contentEquals("land")) {
                    singlePage = false;
                } else {
                    continue;
                }
            }
            builder.vertical = singlePage;
            builder.fontSize = json.optInt("fs", 100);
            if (builder.fontSize <= 0) {
                continue;
            }
            builder.fontFace = parseFontFace(json.optString("ff"));
            if (builder.fontFace == null) {
                continue;
            }
            // The "ja" fallback applies only when the key is absent; an explicit empty string is
            // read as empty, and the entry is skipped.
            builder.language = json.optString("fset", "ja");
            if (builder.language == null || builder.language.length() <= 0) {
                continue;
            }
            builder.standardFontFamily = json.optString("stdff", "sans-serif");
            if (builder.standardFontFamily == null || builder.standardFontFamily.length() <= 0) {
                continue;
            }
            BookEPUB.LayoutMode layoutMode;
            {
                String s = json.optString("lm");
                if (s.length() == 0) {
                    layoutMode = defaultLayoutMode;
                } else if (s.contentEquals("reflow")) {
                    layoutMode = BookEPUB.LayoutMode.REFLOWABLE;
                } else if (s.contentEquals("prep-adj")) {
                    layoutMode = BookEPUB.LayoutMode.PREPAGINATED_ADJOINED;
                } else if (s.contentEquals("prep-sep")) {
                    layoutMode = BookEPUB.LayoutMode.PREPAGINATED_SEPARATE;
                } else {
                    continue;
                }
            }
            builder.layoutMode = layoutMode;
            builder.ignoreAuthorFonts = json.optBoolean("dlss", false);
            SpreadLayoutSpec.PageSide pageSide;
            {
                // The letters match those written by paginationCacheToJson. A missing key gives
                // DEFAULT, and an unknown letter drops the entry.
                String s = json.optString("dps");
                if (s.length() == 0) {
                    pageSide = defaultPageSide;
                } else if (s.contentEquals("d")) {
                    pageSide = SpreadLayoutSpec.PageSide.DEFAULT;
                } else if (s.contentEquals("l")) {
                    pageSide = SpreadLayoutSpec.PageSide.LEFT;
                } else if (s.contentEquals("r")) {
                    pageSide = SpreadLayoutSpec.PageSide.RIGHT;
                } else if (s.contentEquals("c")) {
                    pageSide = SpreadLayoutSpec.PageSide.CENTER;
                } else {
                    continue;
                }
            }
            builder.defaultPageSide = pageSide;
            builder.useAuthorStyle = json.optBoolean("md", true);
            builder.useSpreads = json.optBoolean("hd", true);
            BookEPUB.OMFPageViewType omfPageViewType;
            {
                // An unrecognized "omf" value does not skip the entry, unlike the other enums; it
                // yields a null view type, the same as the default.
                String s = json.optString("omf");
                if (s.length() == 0) {
                    omfPageViewType = defaultOmfPageViewType;
                } else if (s.equals("s")) {
                    omfPageViewType = BookEPUB.OMFPageViewType.fromFlags(singlePage, false);
                } else if (s.equals("d")) {
                    omfPageViewType = BookEPUB.OMFPageViewType.fromFlags(singlePage, true);
                } else {
                    omfPageViewType = null;
                }
            }
            builder.pageViewType = omfPageViewType;

            // A single "css" value applies to both layouts.
            String cssText = json.optString("css", "");
            if (cssText != null && cssText != "") {
                builder.userStyleSheetReflowable = cssText;
                builder.userStyleSheetPrepaginated = cssText;
            } else {
                builder.userStyleSheetReflowable = json.optString("css-refl", "");
                builder.userStyleSheetPrepaginated = json.optString("css-prep", "");
            }
            // "mh" holds one value for both top and bottom. It takes effect only when it is
            // present, non-negative and not 30. Example: {"mh":20} gives 20 for top and bottom.
            // With {"mt":5,"mb":8}, "mh" falls back to 30, so the separate keys are read and give
            // 5 and 8.
            builder.marginTop = json.optInt("mh", 30);
            if (builder.marginTop < 0 || builder.marginTop == 30) {
                builder.marginTop = json.optInt("mt", 30);
                if (builder.marginTop < 0) {
                    continue;
                }
                builder.marginBottom = json.optInt("mb", 30);
                if (builder.marginBottom < 0) {
                    continue;
                }
            } else {
                builder.marginBottom = builder.marginTop;
            }

            // The same scheme applies horizontally. A usable "mw" sets right and left together;
            // otherwise "mo" is right and "mi" is left, each defaulting to 10 and rejected when
            // negative.
            builder.marginRight = json.optInt("mw", 10);
            if (builder.marginRight < 0 || builder.marginRight == 10) {
                builder.marginRight = json.optInt("mo", 10);
                if (builder.marginRight < 0) {
                    continue;
                }
                builder.marginLeft = json.optInt("mi", 10);
                if (builder.marginLeft < 0) {
                    continue;
                }
            } else {
                builder.marginLeft = builder.marginRight;
            }
            builder.headerTextSize = json.optInt("hts", -1);
            PaginationParameter params = builder.build();

            // A missing "pts" array drops the entry even when every other field was valid.
            LogicalPageSide[] values = parseLogicalPageSides(json.optJSONArray("pts"));
            if (values == null) {
                continue;
            }

            result.put(params, values);
        }
        return result;
    }

    /**
     * Returns null only for a null array. Each unrecognized element, including JSON null, leaves
     * its slot null because continue skips the assignment, so the result always has the input's
     * length.
     */
    private static LogicalPageSide[] parseLogicalPageSides(JSONArray array) {
        if (array == null) {
            return null;
        }
        LogicalPageSide[] result = new LogicalPageSide[array.length()];
        for (int i = 0; i < result.length; ++i) {
            String s = array.optString(i);
            LogicalPageSide ps;
            if (s.contentEquals("f")) {
                ps = LogicalPageSide.RECTO;
            } else if (s.contentEquals("b")) {
                ps = LogicalPageSide.VERSO;
            } else if (s.contentEquals("s")) {
                ps = LogicalPageSide.SPREAD;
            } else {
                continue;
            }
            result[i] = ps;
        }
        return result;
    }


    /**
     * Rebuilds each RenderingParameter and RenderingSummary pair. The required parts are "path", a
     * positive "w" and "h", an "info" object containing a "dr" object, and recognizable enum
     * strings. Any failure skips only that entry.
     */
    private Map<RenderingParameter, Renderer.RenderingSummary> parseRenderingCache(JSONArray array) {
        Map<RenderingParameter, Renderer.RenderingSummary> result;

        if (array == null) {
            result = Collections.emptyMap();
        } else {
            result = new HashMap<>();
            for (int i = 0, count = array.length(); i < count; ++i) {
                JSONObject json = array.optJSONObject(i);

                if (json == null) {
                    continue;
                }

                String path = json.optString("path", "");
                int width = json.optInt("w", 0);
                int height = json.optInt("h", 0);

                if (path.length() == 0 || width <= 0 || height <= 0) {
                    continue;
                }

                // A relative path that cannot be resolved to an absolute one drops the entry.
                String absPath = toAbsolutePath(path);
                if (absPath == null) {
                    continue;
                }

                // A missing "fbpath" passes null, which toAbsolutePath returns as null, so the
                // alternate path is optional.
                String altAbsPath = toAbsolutePath(json.optString("fbpath", null));

                RenderingParameter.RendererType rt;
                {
                    String s = json.optString("rt");
                    if (s.length() == 0) {
                        rt = defaultRendererType;
                    } else if (s.contentEquals("webview")) {
                        rt = RenderingParameter.RendererType.WEBVIEW;
                    } else if (s.contentEquals("pdf")) {
                        rt = RenderingParameter.RendererType.PDF;
                    } else {
                        continue;
                    }
                }

                int fontSize = json.optInt("fs", 100);
                // fontSize must be a positive value.
                if (fontSize <= 0) {
                    continue;
                }

                BookEPUB.FontFace fontFace = parseFontFace(json.optString("ff"));
                // fontFace is null when unrecognized keyword is specified.
                if (fontFace == null) {
                    continue;
                }

                String language = json.optString("fset", "ja");
                // lang must be a non-empty string.
                if (language == null || language.length() <= 0) {
                    continue;
                }

                String fontFamily = json.optString("stdff", "sans-serif");
                // fontFamily must be a non-empty string.
                if (fontFamily == null || fontFamily.length() <= 0) {
                    continue;
                }

                String s = json.optString("pt");
                PaginationType pt;
                if (s.length() == 0) {
                    pt = defaultPaginationType;
                } else if (s.contentEquals("none")) {
                    pt = PaginationType.NONE;
                } else if (s.contentEquals("ttb")) {
                    pt = PaginationType.TOP_TO_BOTTOM;
                } else if (s.contentEquals("rtl")) {
                    pt = PaginationType.RIGHT_TO_LEFT;
                } else {
                    continue;
                }
                // The key's vertical flag comes from the pagination type: NONE gives false, while
                // TOP_TO_BOTTOM and RIGHT_TO_LEFT give true.
                boolean vertical = pt != PaginationType.NONE;

                String cssText = json.optString("css", "");
                if (cssText == null) {
                    continue;
                }

                int headerTextSize = json.optInt("hts", -1);
                RenderingParameter params =
                        new RenderingParameter(rt, absPath, altAbsPath, width, height, vertical, fontSize,
                                fontFace, language, fontFamily, cssText, headerTextSize);

                JSONObject infoObj = json.optJSONObject("info");
                if (infoObj == null) {
                    continue;
                }

                // Writing mode: a missing value or "horiz" means horizontal.
                boolean orientation;
                {
                    // orientation is true for horizontal and false for "vert-rl"; any other string
                    // drops the entry.
                    String wm = infoObj.optString("wm");
                    if (wm.length() == 0) {
                        orientation = true;
                    } else if (wm.contentEquals("horiz")) {
                        orientation = true;
                    } else if (wm.contentEquals("vert-rl")) {
                        orientation = false;
                    } else {
                        continue;
                    }

                }

                //The background color.
                int backgroundColor = infoObj.optInt("bg", -1);

                JSONObject drObj = infoObj.optJSONObject("dr");
                if (drObj == null) {
                    continue;
                }

                // Each missing edge defaults to 0, which reverses the omission of zero edges
                // during encoding.
                Rect viewRect = new Rect(drObj.optInt("l", 0), drObj.optInt("t", 0), drObj.optInt("r", 0), drObj.optInt("b", 0));

                JSONObject vpObj = infoObj.optJSONObject("vp");
                WebView.ViewportData vp;
                if (vpObj != null) {
                    int w = vpObj.optInt("w", -1);
                    int h = vpObj.optInt("h", -1);
                    // Scales and density are read as doubles but passed to ViewportData as int, so
                    // fractional parts are truncated; for example, an initialScale of 1.5 becomes
                    // 1.
                    float initialScale = (float) vpObj.optDouble("initialScale", 0);
                    float mininumScale = (float) vpObj.optDouble("mininumScale", 0);
                    float maxinumScale = (float) vpObj.optDouble("maxinumScale", 0);
                    boolean userScalable = vpObj.optBoolean("userScalable", true);
                    float densityDpi = (float) vpObj.optDouble("densityDpi", -1.0);

                    vp = new WebView.ViewportData(w, h, (int) initialScale, (int) mininumScale, (int) maxinumScale, userScalable, (int) densityDpi);
                } else {
                    // Without a "vp" object, the same values as the individual field fallbacks are
                    // used.
                    vp = new WebView.ViewportData(-1, -1, 0, 0, 0, true, -1);
                }

                // The summary's pagination type is PaginationType.of applied to the key's vertical
                // flag and the parsed orientation.
                Renderer.RenderingSummary summary =
                        new Renderer.RenderingSummary(orientation, PaginationType.of(vertical, orientation), backgroundColor, viewRect, vp);     //Background color.
                result.put(params, summary);
            }
        }
        return result;
    }


    /**
     * Defaults shared by the encoder and the decoder: a field equal to its default is not written,
     * and a missing key is read back as that default.
     */
    private static final BookEPUB.FontFace defaultFontFace = BookEPUB.FontFace.AUTHOR;
    private static final BookEPUB.LayoutMode defaultLayoutMode = BookEPUB.LayoutMode.REFLOWABLE;
    private static final SpreadLayoutSpec.PageSide defaultPageSide = SpreadLayoutSpec.PageSide.DEFAULT;
    /**
     * A null view type is the default, so only non-null types are written under "omf".
     */
    private static final BookEPUB.OMFPageViewType defaultOmfPageViewType = null;
    private static final PaginationType defaultPaginationType = PaginationType.NONE;
    private static final RenderingParameter.RendererType defaultRendererType = RenderingParameter.RendererType.WEBVIEW;

}
