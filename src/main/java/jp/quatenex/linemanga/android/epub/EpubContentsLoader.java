/*
 * Turns an EPUB page entry into a decoded Bitmap and pulls tappable link regions out of the page
 * markup. decodeBitmap asks openImageStream for the image bytes: for image media types that is the
 * item itself, while XHTML, XML and SVG pages are parsed, while their src is unset, to find an img
 * or an svg image reference, whose source is cached on the entry together with any links built by
 * findImageAreaLinks or findSvgLinks. Pages of other types, or markup with neither element, move
 * the entry to its fallback item so a later call can try that instead. Link rectangles are built
 * with a zero origin, with targets in the same image coordinates.
 */
package jp.quatenex.linemanga.android.epub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.mediado.mdbooks.io.ContentReader;
import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo;
import jp.quatenex.linemanga.android.data.epub.EpubXmlElement;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.NeloUtil;

public class EpubContentsLoader {
    /**
     * Created eagerly at class load; openImageStream serializes all callers on this single
     * instance.
     */
    private static EpubContentsLoader instance = new EpubContentsLoader();

    public static EpubContentsLoader getInstance() {
        return instance;
    }

    private EpubContentsLoader() {
    }

    /**
     * Returns null whenever no stream can be produced: an item absent from the reader, an entry
     * just moved to its fallback, or any exception, which is logged. It mutates pageInfo, caching
     * src and linkInfoList so that later calls skip the parse.
     */
    private InputStream openImageStream(EpubPageInfo pageInfo, ContentReader reader) {
        synchronized (this) {
            try {
                if ("image/jpeg".equals(pageInfo.mediaType) || "image/png".equals(pageInfo.mediaType) || "image/gif"
                        .equals(pageInfo.mediaType)) {
                    // When the reader lacks the item, open is called on the reader and this call
                    // yields null instead of retrying.
                    if (!reader.containsItem(pageInfo.getPath())) {
                        reader.open();
                        return null;
                    }
                    return reader.getItemStream(pageInfo.getPath());
                } else if ("text/html".equals(pageInfo.mediaType) || "application/xhtml+xml".equals(
                        pageInfo.mediaType)
                        || "application/xml".equals(pageInfo.mediaType)
                        || "text/xml".equals(pageInfo.mediaType)
                        || "image/svg+xml".equals(pageInfo.mediaType)) {
                    // src is still null when the page has not been resolved, or when an earlier
                    // parse found neither an img nor an svg.
                    if (pageInfo.src == null) {
                        if (!reader.containsItem(pageInfo.getPath())) {
                            reader.open();
                            return null;
                        }
                        EpubXmlParser epubXmlParser = new EpubXmlParser(reader.getItemStream(pageInfo.getPath()));
                        EpubXmlElement imgElement = epubXmlParser.rootElement.getFirstChildElement("img", true);
                        if (imgElement != null && imgElement.attributes != null) {
                            // Stored exactly as written in the markup; it is resolved against the
                            // page's directory further down.
                            pageInfo.src = imgElement.attributes.get("src");
                            String linkName = imgElement.attributes.get("usemap");
                            // Only a usemap of the form #name with a non-empty name is followed;
                            // maps are matched by their name attribute ignoring case, and the
                            // first match wins.
                            if (linkName != null && linkName.startsWith("#") && linkName.length() > 1) {
                                String linkName2 = linkName.substring(1);
                                List<EpubXmlElement> eleList = epubXmlParser.rootElement.getChildElements("map", true);
                                for (EpubXmlElement element : eleList) {
                                    String name = element.attributes.get("name");
                                    if (name != null && name.equalsIgnoreCase(linkName2)) {
                                        // Link hrefs are resolved against the page's parent
                                        // directory as normalized by EpubUtils.
                                        pageInfo.linkInfoList = findImageAreaLinks(imgElement, element,
                                                EpubUtils.normalizePath(new File(pageInfo.getPath()).getParent()));
                                        break;
                                    }
                                }
                            }
                        } else {
                            EpubXmlElement svgElement = epubXmlParser.rootElement.getFirstChildElement("svg", true);
                            if (svgElement != null) {
                                // The href of the first image inside the svg becomes the source;
                                // svg links are collected even when no image is found.
                                EpubXmlElement sub = svgElement.getFirstChildElement("image", true);
                                if (sub != null && sub.attributes != null) {
                                    pageInfo.src = sub.attributes.get("href");
                                }
                                pageInfo.linkInfoList = findSvgLinks(svgElement,
                                        EpubUtils.normalizePath(new File(pageInfo.getPath()).getParent()));
                            } else if (pageInfo.fallback != null) {
                                // With neither img nor svg, the entry moves one step down its
                                // fallback chain, src stays null and this call returns null.
                                pageInfo.setPath(pageInfo.fallback.getPath());
                                pageInfo.mediaType = pageInfo.fallback.mediaType;
                                pageInfo.anchorTag = pageInfo.fallback.anchorTag;
                                pageInfo.fallback = pageInfo.fallback.fallback;
                            }
                        }
                    }
                    // src is taken relative to the page's parent directory, the same base the
                    // links use.
                    if (pageInfo.src != null) {
                        String path = EpubUtils.pathFromFile(new File(new File(pageInfo.getPath()).getParent(),
                                pageInfo.src));
                        if (!reader.containsItem(path)) {
                            reader.open();
                            return null;
                        }
                        return reader.getItemStream(path);
                    }
                } else if (pageInfo.fallback != null) {
                    // Unsupported media types only advance the fallback chain; the caller gets
                    // null this time.
                    pageInfo.setPath(pageInfo.fallback.getPath());
                    pageInfo.mediaType = pageInfo.fallback.mediaType;
                    pageInfo.anchorTag = pageInfo.fallback.anchorTag;
                    pageInfo.fallback = pageInfo.fallback.fallback;
                }
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
                DebugLog.log("error(could not get an image):%s", e.getMessage());
            }
        }
        return null;
    }

    /**
     * author serves as the base directory for hrefs. The img needs width and height to size the
     * image rect; only rect areas with both href and exactly four coords become links, read as
     * left, top, right and bottom in image pixels. Example: an img 600px by 800 with coords
     * 10,20,110,220 gives imageRect (0,0,600,800) and targetRect (10,20,110,220). All links share
     * one imageRect instance; a parse error stops the scan but keeps links already added, and null
     * is returned when there are none.
     */
    private static ArrayList<EpubLinkInfo> findImageAreaLinks(EpubXmlElement xmlElement, EpubXmlElement linkElement, String author) {
        ArrayList<EpubLinkInfo> res = new ArrayList<>();
        try {
            List<EpubXmlElement> eleList = linkElement.getChildElements("area", true);
            if (!eleList.isEmpty()) {
                String width = xmlElement.attributes.get("width");
                String height2 = xmlElement.attributes.get("height");
                RectF rect1 = parseRect(width, height2);
                if (rect1 != null && rect1.width() > 0 && rect1.height() > 0) {
                    for (EpubXmlElement element : eleList) {
                        String shape = element.attributes.get("shape");
                        if (shape != null && "rect".equalsIgnoreCase(shape)) {
                            String href = element.attributes.get("href");
                            String coords = element.attributes.get("coords");
                            if (href != null && coords != null) {
                                String[] parts = coords.split(",");
                                if (parts != null && parts.length == 4) {
                                    EpubLinkInfo link = new EpubLinkInfo();
                                    link.setPath(EpubUtils.pathFromFile(new File(author, href)));
                                    link.imageRect = rect1;
                                    RectF targetRect = new RectF();
                                    targetRect.left = Float.parseFloat(parts[0]);
                                    targetRect.top = Float.parseFloat(parts[1]);
                                    targetRect.right = Float.parseFloat(parts[2]);
                                    targetRect.bottom = Float.parseFloat(parts[3]);
                                    link.targetRect = targetRect;
                                    res.add(link);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log("error(could not parse image map links):%s", ex.getMessage());
        }
        return res.isEmpty() ? null : res;
    }

    /**
     * Sizes the drawing from viewBox when it is present, otherwise from width and height, and
     * turns each a element that has an href and a rect carrying x, y, width and height into a
     * link. Returns null when no link is built.
     */
    private static ArrayList<EpubLinkInfo> findSvgLinks(EpubXmlElement svgElement, String author) {
        ArrayList<EpubLinkInfo> res = new ArrayList<>();
        try {
            List<EpubXmlElement> eleList = svgElement.getChildElements("a", true);
            if (!eleList.isEmpty()) {
                RectF rect1 = null;
                String viewBoxText = svgElement.attributes.get("viewBox");
                if (viewBoxText != null) {
                    // Splits on single whitespace or comma characters, so "0 0 600 800" yields
                    // four parts while "0, 0, 600, 800" yields seven, with empty strings between
                    // separators, and is rejected, leaving no links.
                    String[] split = viewBoxText.split("[\\s,]");
                    if (split != null && split.length == 4) {
                        rect1 = new RectF();
                        rect1.left = Float.parseFloat(split[0]);
                        rect1.top = Float.parseFloat(split[1]);
                        rect1.right = rect1.left + Float.parseFloat(split[2]);
                        rect1.bottom = rect1.top + Float.parseFloat(split[3]);
                    }

                } else {
                    String width = svgElement.attributes.get("width");
                    String height2 = svgElement.attributes.get("height");
                    rect1 = parseRect(width, height2);
                }
                // Moves the viewBox to a zero origin and keeps its offset to subtract from each
                // rect. Example: viewBox -50 -20 600 800 gives left -50, top -20, right 550,
                // bottom 780, normalized to (0,0,600,800) with offsets -50 and -20, so a rect at x
                // 10, y 30, sized 100 by 40 becomes targetRect (60,50,160,90).
                if (rect1 != null && rect1.width() > 0 && rect1.height() > 0) {
                    rect1.right -= rect1.left;
                    rect1.bottom -= rect1.top;
                    float scaledPadX = rect1.left;
                    float scaledPadY = rect1.top;
                    rect1.left = rect1.top = 0.0f;
                    for (EpubXmlElement element : eleList) {
                        String href = element.attributes.get("href");
                        EpubXmlElement rect2 = element.getFirstChildElement("rect", true);
                        if (href != null && rect2 != null) {
                            String x = rect2.attributes.get("x");
                            String y = rect2.attributes.get("y");
                            String width2 = rect2.attributes.get("width");
                            String height3 = rect2.attributes.get("height");
                            if (x != null && y != null && width2 != null && height3 != null) {
                                EpubLinkInfo link = new EpubLinkInfo();
                                link.setPath(EpubUtils.pathFromFile(new File(author, href)));
                                link.imageRect = rect1;
                                RectF targetRect = new RectF();
                                targetRect.left = Float.parseFloat(x) - scaledPadX;
                                targetRect.top = Float.parseFloat(y) - scaledPadY;
                                targetRect.right = targetRect.left + Float.parseFloat(width2);
                                targetRect.bottom = targetRect.top + Float.parseFloat(height3);
                                link.targetRect = targetRect;
                                res.add(link);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log("error(could not parse svg links):%s", ex.getMessage());
        }
        return res.isEmpty() ? null : res;
    }

    /**
     * Returns null unless both sizes pass isParsableSize; px is stripped after lowercasing, so
     * 600PX and 600 both give 600.
     */
    private static RectF parseRect(String width, String height) {
        RectF rect = null;
        if (isParsableSize(width) && isParsableSize(height)) {
            String cleanedWidth = width.toLowerCase().replaceAll("px", "");
            float widthFloat = Float.parseFloat(cleanedWidth);

            String cleanedHeight = height.toLowerCase().replaceAll("px", "");
            float heightFloat = Float.parseFloat(cleanedHeight);

            rect = new RectF(0.0f, 0.0f, widthFloat, heightFloat);
        }
        return rect;
    }

    private static boolean isParsableSize(String size) {
        boolean res = false;
        if (size != null) {
            // Any value containing px passes without checking the rest, so a string such as 12empx
            // reaches Float.parseFloat in parseRect and throws there, inside the link builders'
            // catch blocks.
            if (size.toLowerCase().contains("px")) {
                res = true;
            } else {
                try {
                    Float.parseFloat(size);
                    res = true;
                } catch (Exception ignored) {
                }
            }
        }
        return res;
    }

    /**
     * Buffers the whole stream in memory, measures the image, then decodes it with a sample size
     * chosen from its width. Returns null for an unresolved page, an empty stream or an exception;
     * an OutOfMemoryError on the last attempt reaches the caller. A non-null stream is closed in
     * the finally block.
     */
    public final Bitmap decodeBitmap(EpubPageInfo pageInfo, ContentReader reader) {
        Bitmap bitmap = null;
        InputStream stream = openImageStream(pageInfo, reader);
        if (stream != null) {
            try {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = stream.read(buffer, 0, buffer.length)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                    // The finally block still closes the stream on this early return.
                    if (baos.size() == 0) {
                        return null;
                    }
                    baos.flush();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass only fills outWidth and outHeight, without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
                    int sampleSize = 1;
                    // Widths over 1300 pixels get sample size width/1300 + 1: 3000 gives 3, 1301
                    // gives 2; narrower images start at 1.
                    if (options.outWidth > 1300) {
                        sampleSize = (options.outWidth / 1300) + 1;
                        options.inSampleSize = sampleSize;
                    }
                    options.inJustDecodeBounds = false;
                    options.inPurgeable = true;
                    // Retry with a larger sample size when memory runs out.
                    for (int i = 0; i < 3; i++) {
                        try {
                            // Attempts use sampleSize, then sampleSize + 1, then + 2; each attempt
                            // copies the buffered bytes again through toByteArray.
                            options.inSampleSize = sampleSize + i;
                            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
                            break;
                        } catch (OutOfMemoryError error) {
                            if (i == 2) {
                                // lastLogTime is static, so this report is logged at most once
                                // every two hours (7,200,000 ms) across all decodes.
                                if (System.currentTimeMillis() - NeloUtil.lastLogTime > 2 * 60 * 60 * 1000) {
                                    NeloUtil.logException(NeloUtil.NeloDebugLevel.INFO, error, this.getClass(), "OutOfMemoryError: outWidth" + options.outWidth + " outHeight: " + options.outHeight);
                                    NeloUtil.lastLogTime = System.currentTimeMillis();
                                }
                                // OutOfMemoryError is an Error, so the outer catch of Exception
                                // does not absorb it.
                                throw error;
                            }
                        }
                    }
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e) {
                DebugLog.log("------ Loading image with Exception : %s", e.getMessage());
            }
        }

        return bitmap;
    }
}
