/*
 * Loads an EPUB package through an AbstractEpubLoader and arranges its spine into display sheets.
 * The constructor reads META-INF/container.xml to find the OPF path, then drives one pull parser
 * through the OPF: OpfMeta.parse runs first, then parseOpf handles the manifest and spine, and
 * parseOpf hands one nav document to parseNav. Parsing fills the manifest map, the two spine lists
 * and navItems, and sets pageDirection. getSheetItems later reads spineItems, pageDirection and
 * the inherited layout field to pair pages into left/right spreads or single centered sheets.
 * Container and OPF failures are thrown as CgvError with codes 3001 and 3002.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.welvimex.android.chogazo.core.AccessOrientation;
import jp.welvimex.android.chogazo.core.AccessScroll;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.SimpleNavItem;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.IoUtils;
import jp.welvimex.android.chogazo.core.util.StringUtils;
import jp.welvimex.android.chogazo.core.util.XmlUtils;
import jp.welvimex.android.chogazo.core.xml.XmlReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EpubBook extends Book {
    /**
     * Consulted only in parseOpf: HIDDEN keeps items whose linear flag is false out of spineItems,
     * while allSpineItems receives them in either mode.
     */
    public enum NonLinearSpineItemMode {
        /**
         * 非リニアなspine itemは列挙されない。
         */
        HIDDEN,

        /**
         * 非リニアなspine itemも通常のページとして列挙される。
         */
        SHOWN_AS_NORMAL_PAGES,
    }

    /**
     * Every stream the book reads is opened through this loader: container.xml, the OPF and the
     * nav document. It is also handed to each OpfItem.
     */
    public final AbstractEpubLoader loader;

    public final EpubBookParams params;

    /**
     * Full-path of the first rootfile in container.xml. It is assigned before the OPF is opened
     * because parseOpf passes it to every OpfItem it builds.
     */
    public final String opfPath;

    public final OpfMeta meta;

    /**
     * Manifest items keyed by id; an item repeating an earlier id replaces it. Spine itemrefs,
     * fallbacks and nav links are all resolved against this map.
     */
    public final HashMap<String, OpfItem> manifestItems = new HashMap<>();

    /**
     * page-progression-directionがrtlまたはdefaultであればtrueを返す。<br/>
     * それ以外であればfalseを返す。
     */
    @Override
    public final boolean isRightToLeft() {
        return this.pageDirection == PageDirection.RTL ||
                this.pageDirection == PageDirection.DEFAULT;
    }

    /**
     * spineの全itemを出現順に格納したリスト。<br/>
     * page-progression-directionがrtlであってもこのリストの順番は変わらない。
     */
    public final ArrayList<OpfSpineItem> allSpineItems = new ArrayList<>();

    /**
     * Subset of allSpineItems left after the non-linear filter in parseOpf. getSheetItems pages
     * through this list, and parseNav accepts only links to its items.
     */
    public final ArrayList<OpfSpineItem> spineItems = new ArrayList<>();

    /**
     * Filled by parseNav with one entry per accepted link of the highest-priority nav found;
     * cleared whenever a higher-priority nav starts.
     */
    public final ArrayList<Object> navItems = new ArrayList<>();

    /**
     * opfのspine要素のpage-progression-directionの値。<br/>
     * 有効な値はltr, rtl, default(or未定義)。
     */
    public PageDirection pageDirection = PageDirection.DEFAULT;

    public EpubBook(@NonNull AbstractEpubLoader loader, @NonNull EpubBookParams params)
            throws CgvError {
        // The -1 counts and null layout act as unset markers: getSheetItems then slices from 0 to
        // the spine item count and applies no fallback layout.
        this.sheetCount = -1;
        this.pageCount = -1;
        this.layout = null;
        if (loader == null) {
            throw new IllegalArgumentException("loader is null");
        }

        this.loader = loader;
        this.params = params;

        {
            XmlReader xr = null;
            try {
                // container.xml is looked up at the book root. A missing stream and any XML or IO
                // error while reading it are all reported as 3001.
                InputStream is = this.loader.openInputStream("META-INF/container.xml");
                if (is == null) {
                    throw new CgvError(3001, null);
                }
                xr = XmlUtils.openXmlReader(is);

                // opfPath is final, so it is assigned in this first block, before the OPF stream
                // is opened from it below.
                this.opfPath = findRootfilePath(xr);
            } catch (XmlPullParserException | IOException e) {
                throw new CgvError(3001, e);
            } finally {
                IoUtils.close(xr);
            }
        }

        XmlReader xr = null;
        try {
            InputStream is = this.loader.openInputStream(this.opfPath);
            if (is == null) {
                throw new CgvError(3002, null);
            }
            xr = XmlUtils.openXmlReader(is);
            // One parser is shared in order: OpfMeta.parse consumes the leading part of the OPF,
            // and parseOpf resumes from the parser's current event rather than restarting the
            // document.
            XmlPullParser xpp = XmlUtils.createPullParser(xr);

            // meta要素
            this.meta = OpfMeta.parse(xpp);

            // manifest要素
            this.parseOpf(this.loader, xpp);
        } catch (XmlPullParserException | IOException e) {
            // Read and parse errors from either step are wrapped as 3002, kept apart from the
            // container's 3001.
            throw new CgvError(3002, e);
        } finally {
            IoUtils.close(xr);
        }
    }

    /**
     * @param reader 検索にかけるファイル
     * @return rootfile要素のfull-path属性 文字列 ('OEBPS/content.opf'等)
     * 見つからない場合はCgvErrorを投げる
     */
    @NonNull
    public static String findRootfilePath(@NonNull XmlReader reader)
            throws XmlPullParserException, IOException, CgvError {
        // The full-path of every rootfile is gathered, though only the first one is returned.
        List<String> filePaths = new ArrayList<>();
        XmlPullParser xpp = XmlUtils.createPullParser(reader);
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                // 要素開始
                if ("rootfile".equals(xpp.getName())) {
                    // rootfile要素
                    String res = xpp.getAttributeValue(null, "full-path");
                    // A rootfile lacking full-path fails the whole lookup with 3001, even when
                    // another rootfile has one.
                    if (res == null) {
                        throw new CgvError(3001, null);
                    }
                    filePaths.add(res);
                }
            }
        }
        // A container with no rootfile at all is also reported as 3001.
        if (filePaths.isEmpty()) {
            throw new CgvError(3001, null);
        }
        if (filePaths.size() <= 0) {
            throw new IllegalArgumentException();
        }
        return filePaths.get(0);
    }

    @Override
    @NonNull
    public final List<SheetItem> getSheetItems() {
        // leftItem and rightItem hold a spread that is still being filled. An item waits in one of
        // them until its partner arrives or a later item forces the half spread out. sheetIndex is
        // the index of the next sheet and advances through each addSheetItems result.
        final List<SheetItem> sheetItems = new ArrayList<>();
        int sheetIndex = 0;
        OpfSpineItem leftItem = null;
        OpfSpineItem rightItem = null;
        for (OpfSpineItem curItem: this.spineItems) {
            // The first property equal to the left, right or center page-spread value decides;
            // with no such property the item stays NONE.
            PageSpread pageSpread = PageSpread.NONE;
            if (curItem.properties != null) {
                for (String p: curItem.properties) {
                    if (p.equals(PageSpread.LEFT.getValue())) {
                        pageSpread = PageSpread.LEFT;
                        break;
                    }
                    if (p.equals(PageSpread.RIGHT.getValue())) {
                        pageSpread = PageSpread.RIGHT;
                        break;
                    }
                    if (p.equals(PageSpread.CENTER.getValue())) {
                        pageSpread = PageSpread.CENTER;
                        break;
                    }
                }
            }

            RenditionSpread renditionSpread = RenditionSpread.AUTO;
            {
                // parsed records whether an item property set the rendition spread, so the
                // book-level value below is used only as a fallback.
                boolean parsed = false;
                // propertiesから読み取れたらそれを優先する
                if (curItem.properties != null) {
                    for (String p: curItem.properties) {
                        if (p.equals(RenditionSpread.NONE.getValue())) {
                            renditionSpread = RenditionSpread.NONE;
                            parsed = true;
                            break;
                        }
                        if (p.equals(RenditionSpread.LANDSCAPE.getValue())) {
                            renditionSpread = RenditionSpread.LANDSCAPE;
                            parsed = true;
                            break;
                        }
                        if (p.equals(RenditionSpread.PORTRAIT.getValue())) {
                            renditionSpread = RenditionSpread.PORTRAIT;
                            parsed = true;
                            break;
                        }
                        if (p.equals(RenditionSpread.BOTH.getValue())) {
                            renditionSpread = RenditionSpread.BOTH;
                            parsed = true;
                            break;
                        }
                    }
                }
                // propertiesから読み取れなければOpfMetaの値を使う
                if (!parsed) {
                    // Unrecognised values map to AUTO, and a null value keeps the AUTO default.
                    final String s = curItem.meta.renditionSpread;
                    if (s != null) {
                        switch (s) {
                            case "none":
                                renditionSpread = RenditionSpread.NONE;
                                break;
                            case "landscape":
                                renditionSpread = RenditionSpread.LANDSCAPE;
                                break;
                            case "portrait":
                                renditionSpread = RenditionSpread.PORTRAIT;
                                break;
                            case "both":
                                renditionSpread = RenditionSpread.BOTH;
                                break;
                            case "auto":
                            default:
                                renditionSpread = RenditionSpread.AUTO;
                                break;
                        }
                    }
                }
            }

            if (renditionSpread == RenditionSpread.NONE ||
                    renditionSpread == RenditionSpread.PORTRAIT) {
                // renditionのspreadが none,portrait の場合は、pageSpreadの値に関わらず1ページになる
                pageSpread = PageSpread.CENTER;
            }

            // renditionのspreadが both,landscape,auto の場合はpage-spreadプロパティ(pageSpread変数)の値を優先する
            // ただしpage-spreadがnoneの場合で、fallbackLayoutが存在する場合は、fallbackLayoutの並びを優先する

            if (pageSpread == PageSpread.NONE) {
                // layout is the inherited fallback. A null layout, as the constructor sets it,
                // leaves pageSpread at NONE, and so does any value other than LEFT, RIGHT and
                // CENTER.
                if (this.layout != null) {
                    switch (this.layout) {
                        case LEFT:
                            pageSpread = PageSpread.LEFT;
                            break;
                        case RIGHT:
                            pageSpread = PageSpread.RIGHT;
                            break;
                        case CENTER:
                            pageSpread = PageSpread.CENTER;
                            break;
                    }
                }
            }

            // Unsided pages are paired in reading order. In LTR with NONE items A, B, C: A waits
            // as left, B fills right, C flushes (A,B) and waits as left, and the final flush emits
            // (C, none).
            switch (pageSpread) {
                case NONE:
                    // In RTL the right slot fills first: A waits as right, B falls through to the
                    // left slot, and C flushes (B,A) and waits as right.
                    if (this.isRightToLeft()) {
                        if (leftItem != null) {
                            sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                            leftItem = null;
                            rightItem = curItem;
                            continue;
                        } else if (rightItem == null) {
                            rightItem = curItem;
                            continue;
                        }
                    } else if (rightItem != null) {
                        sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                        leftItem = curItem;
                        rightItem = null;
                        continue;
                    } else if (leftItem != null) {
                        rightItem = curItem;
                        continue;
                    }
                    // Reached with both slots empty in either direction, or in RTL with right
                    // filled and left empty.
                    leftItem = curItem;
                    continue;
                case LEFT:
                    // An RTL left page ends its spread: a pending pair is flushed first, then the
                    // item is emitted with the right page still waiting, if any.
                    if (this.isRightToLeft()) {
                        if (leftItem != null) {
                            sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                            leftItem = null;
                            rightItem = null;
                        }
                        sheetIndex = addSheetItems(sheetItems, curItem, rightItem, sheetIndex);
                        rightItem = null;
                    } else {
                        // An LTR left page starts a new spread, so whatever is pending is flushed
                        // first.
                        sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                        leftItem = curItem;
                        rightItem = null;
                    }
                    break;
                case RIGHT:
                    // An RTL right page starts a new spread and waits for its left partner after
                    // flushing what is pending.
                    if (this.isRightToLeft()) {
                        sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                        leftItem = null;
                        rightItem = curItem;
                    } else {
                        // An LTR right page closes a spread: a stale right page is flushed first,
                        // then the item is emitted next to any waiting left page.
                        if (rightItem != null) {
                            sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                            leftItem = null;
                            rightItem = null;
                        }
                        sheetIndex = addSheetItems(sheetItems, leftItem, curItem, sheetIndex);
                        leftItem = null;
                    }
                    break;
                case CENTER:
                    // A centered item never shares a sheet, so the pending half spread is flushed
                    // before it.
                    sheetIndex = addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
                    leftItem = null;
                    rightItem = null;
                    // accessが有効でpropertiesから読み取れたらそれを優先する
                    AccessScroll accessScroll = null;
                    // Item-level access properties count only when meta.accessEnabled is set, and
                    // the first recognised one wins.
                    if (curItem.meta.accessEnabled && curItem.properties != null) {
                        for (String p: curItem.properties) {
                            switch (p) {
                                case "access:scroll-horizontal":
                                    accessScroll = AccessScroll.HORIZONTAL;
                                    break;
                                case "access:scroll-vertical":
                                    accessScroll = AccessScroll.VERTICAL;
                                    break;
                                case "access:scroll-both":
                                    accessScroll = AccessScroll.BOTH;
                                    break;
                                case "access:scroll-none":
                                    accessScroll = AccessScroll.NONE;
                                    break;
                                default:
                                    break;
                            }
                            if (accessScroll != null) {
                                break;
                            }
                        }
                    }
                    // Otherwise the book-level scroll value applies, defaulting to NONE when it is
                    // absent or unknown.
                    if (accessScroll == null) {
                        final String scrollValue = curItem.meta.accessScroll;
                        if (scrollValue == null) {
                            accessScroll = AccessScroll.NONE;
                        } else {
                            switch (scrollValue) {
                                case "horizontal":
                                    accessScroll = AccessScroll.HORIZONTAL;
                                    break;
                                case "vertical":
                                    accessScroll = AccessScroll.VERTICAL;
                                    break;
                                case "both":
                                    accessScroll = AccessScroll.BOTH;
                                    break;
                                case "none":
                                default:
                                    accessScroll = AccessScroll.NONE;
                                    break;
                            }
                        }
                    }
                    AccessOrientation accessOrientation = null;
                    if (curItem.meta.accessEnabled && curItem.properties != null) {
                        for (String p: curItem.properties) {
                            switch (p) {
                                case "access:orientation-both":
                                    accessOrientation = AccessOrientation.BOTH;
                                    break;
                                case "access:orientation-portrait":
                                    accessOrientation = AccessOrientation.PORTRAIT;
                                    break;
                                case "access:orientation-landscape":
                                    accessOrientation = AccessOrientation.LANDSCAPE;
                                    break;
                                default:
                                    break;
                            }
                            if (accessOrientation != null) {
                                break;
                            }
                        }
                    }
                    // Orientation uses the same fallback, defaulting to BOTH.
                    if (accessOrientation == null) {
                        final String orientationValue = curItem.meta.accessOrientation;
                        if (orientationValue == null) {
                            accessOrientation = AccessOrientation.BOTH;
                        } else {
                            switch (orientationValue) {
                                case "landscape":
                                    accessOrientation = AccessOrientation.LANDSCAPE;
                                    break;
                                case "portrait":
                                    accessOrientation = AccessOrientation.PORTRAIT;
                                    break;
                                case "both":
                                default:
                                    accessOrientation = AccessOrientation.BOTH;
                                    break;
                            }
                        }
                    }
                    // Centered items are added directly with their own sheet index rather than
                    // through addSheetItems.
                    sheetItems.add(
                            new SheetItem(curItem, SheetLayout.CENTER, sheetIndex,
                                    accessScroll,
                                    accessOrientation));
                    sheetIndex++;
                    continue;
            }
        }
        // Flushes a half spread left by the last items. The returned index is not kept because no
        // sheet follows.
        addSheetItems(sheetItems, leftItem, rightItem, sheetIndex);
        // The slice bounds come from the inherited counters. For example, with sheetCount 2 and
        // pageCount 5 the sheets at positions 2 to 4 are returned.
        int fromIndex = this.sheetCount != -1 ? this.sheetCount : 0;
        int toIndex = this.pageCount != -1 ? this.pageCount : this.spineItems.size();
        return sheetItems.subList(fromIndex, toIndex);
    }

    /**
     * OPFのmanifestとspineを読み込み、navを解析する。
     */
    public final void parseOpf(@NonNull AbstractEpubLoader loader, @NonNull XmlPullParser xpp)
            throws XmlPullParserException, IOException, CgvError {
        // OPFファイルからmanifestを取得する
        {
            // The manifest pass runs from the parser's current event up to </manifest>, turning
            // each item start tag into an OpfItem.
            int eventType;
            String elementName;
            HashMap<OpfItem, String> fallbacks = new HashMap<>();
            for (eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                    eventType = xpp.next()) {
                elementName = xpp.getName();
                if (eventType == XmlPullParser.END_TAG &&
                        "manifest".equals(elementName)) {
                    // 終了タグまで拾ったら処理終了
                    break;
                }

                if (eventType == XmlPullParser.START_TAG &&
                        "item".equals(elementName)) {
                    String id = xpp.getAttributeValue(null, "id");
                    String href = xpp.getAttributeValue(null, "href");
                    // id and href are required, and their absence fails with 3002. media-type and
                    // properties may be null.
                    if (id == null || href == null) {
                        throw new CgvError(3002, null);
                    }

                    OpfItem item = new OpfItem(
                            loader, this.opfPath,
                            id, href,
                            xpp.getAttributeValue(null, "media-type"),
                            xpp.getAttributeValue(null, "properties"));
                    // カバー画像のitemを探す
                    if (item.properties != null) {
                        for (String prop: item.properties) {
                            if ("cover-image".equals(prop)) {
                                break;
                            }
                        }
                    }
                    this.manifestItems.put(item.id, item);

                    // Fallback ids are only recorded here because the target item may appear later
                    // in the manifest. They are linked after the spine pass.
                    String fallback = xpp.getAttributeValue(null, "fallback");
                    if (fallback != null && !fallback.isEmpty()) {
                        fallbacks.put(item, fallback);
                    }
                }
            }

            // spine要素からspine.idrefを順番に取り出す
            {
                int itemIndex = 0;
                // The spine pass continues on the same parser from where the manifest pass broke
                // off, so only a spine after </manifest> is read.
                for (eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                        eventType = xpp.next()) {
                    elementName = xpp.getName();
                    if (eventType == XmlPullParser.END_TAG &&
                            "spine".equals(elementName)) {
                        // 終了タグまで拾ったら処理終了
                        break;
                    }

                    if (eventType == XmlPullParser.START_TAG) {
                        // <spine>要素からpage-progression-directionを取得
                        if ("spine".equals(elementName)) {
                            this.pageDirection =
                                    PageDirection.parse(
                                            xpp.getAttributeValue(null,
                                            "page-progression-direction"));
                        }
                        // <spine>要素-<itemref>要素
                        else if ("itemref".equals(elementName)) {
                            String idref = xpp.getAttributeValue(null, "idref");
                            // Itemrefs whose idref matches no manifest item are dropped and take
                            // no index.
                            OpfItem manifestItem = this.manifestItems.get(idref);
                            if (manifestItem != null) {
                                OpfSpineItem spineItem = new OpfSpineItem(itemIndex, this.meta,
                                        manifestItem,
                                        xpp.getAttributeValue(null, "properties"),
                                        xpp.getAttributeValue(null, "linear"));
                                this.allSpineItems.add(spineItem);
                                // Only HIDDEN filters: a non-linear item is kept in any other
                                // mode, including a null mode.
                                if (NonLinearSpineItemMode.HIDDEN != this.params.
                                        nonLinearSpineItemMode || spineItem.linear) {
                                    this.spineItems.add(spineItem);
                                }
                                // itemIndex advances for every resolved itemref, hidden or not, so
                                // it equals the item's position in allSpineItems.
                                itemIndex++;
                            }
                        }
                    }
                }
            }

            // A fallback naming an unknown id leaves fallback null.
            for (OpfItem fallbackFrom: fallbacks.keySet()) {
                String fallback = fallbacks.get(fallbackFrom);
                fallbackFrom.fallback = this.manifestItems.get(fallback);
            }

            // This also fails when every item was non-linear under HIDDEN.
            if (this.spineItems.isEmpty()) {
                throw new CgvError(1007, null);
            }

            // nav要素
            {
                // HashMap iteration order decides which item with the nav property is used, and
                // only that one is parsed.
                for (String key: this.manifestItems.keySet()) {
                    OpfItem item = this.manifestItems.get(key);
                    if (item != null && item.properties != null) {
                        for (String p: item.properties) {
                            if ("nav".equals(p)) {
                                // nav要素を取得
                                XmlReader xr = null;
                                // A missing stream, IO error or XML error in the nav is swallowed.
                                // navItems keeps whatever was added before the failure, and the
                                // book still loads.
                                try {
                                    InputStream is = loader.openInputStream(item.path);
                                    if (is == null) {
                                        throw new FileNotFoundException();
                                    }
                                    xr = XmlUtils.openXmlReader(is);
                                    parseNav(xr, item);
                                } catch (FileNotFoundException e) {
                                } catch (IOException e) {
                                } catch (XmlPullParserException e) {
                                } finally {
                                    IoUtils.close(xr);
                                }
                                // 1つ見つければあとは見ない
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void parseNav(@NonNull XmlReader xr, @NonNull OpfItem navItem)
            throws XmlPullParserException, IOException {
        // Priorities of nav kinds, where a higher value replaces lower ones; any other type counts
        // as NONE.
        final int NAV_TYPE_NONE      = 0;
        final int NAV_TYPE_PAGE_LIST = 1;
        final int NAV_TYPE_LANDMARKS = 2;
        final int NAV_TYPE_TOC       = 3;

        boolean inNav = false;
        // -1 means no nav has started yet.
        int maxType = -1; // not parsed
        XmlPullParser xpp = XmlUtils.createPullParser(xr);
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next()) {
            String elementName;
            if (eventType == XmlPullParser.START_TAG && "nav".equals(xpp.getName())) {
                // 現在の最大priorityより高い場合は格納したnavItemsをクリアし、新しくストアする
                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                    // Only the first attribute named type is examined; the loop breaks after it.
                    if (!"type".equals(xpp.getAttributeName(i))) {
                        continue;
                    }

                    String type = xpp.getAttributeValue(i);
                    int navType = NAV_TYPE_NONE;
                    if ("toc".equals(type)) {
                        navType = NAV_TYPE_TOC;
                    } else if ("landmarks".equals(type)) {
                        navType = NAV_TYPE_LANDMARKS;
                    } else if ("page-list".equals(type)) {
                        navType = NAV_TYPE_PAGE_LIST;
                    }
                    // Once a toc has been taken, the start of any later nav ends parsing.
                    if (maxType == NAV_TYPE_TOC) {
                        // TOCはメインなので一度取得したら上書きしない
                        return;
                    }
                    // A nav with equal or lower priority leaves inNav false from the previous end
                    // tag, so its links are ignored. For example, page-list then landmarks gives
                    // maxType 1 then 2, and the landmarks links replace the page-list ones.
                    if (maxType < navType) {
                        this.navItems.clear();
                        inNav = true;
                        maxType = navType;
                    }
                    break;
                }
                // A nav without a type attribute is accepted only if no nav was seen before it.
                if (maxType == -1) {
                    maxType = NAV_TYPE_NONE;
                    inNav = true;
                }
            } else if (eventType == XmlPullParser.END_TAG &&
                    "nav".equals(xpp.getName())) {
                // いずれかのnav要素を処理後、TOCではないnav要素を検索する前にend(XmlPullParser.END_DOCUMENT)する
                if (maxType == NAV_TYPE_TOC) {
                    break;
                }
                // Links after this end tag are not collected until a higher-priority nav opens.
                inNav = false;
                continue;
            }

            if (inNav && eventType == XmlPullParser.START_TAG && "a".equals(
                    xpp.getName())) {
                // The link is reduced to a path: query and fragment are removed, and it is
                // resolved against the nav document's own path before being compared with each
                // manifest item's path.
                String href = xpp.getAttributeValue(null, "href");
                href = StringUtils.stripQueryAndFragment(href);
                OpfItem matchItem = null;
                if (href != null) {
                    href = StringUtils.resolvePath(navItem.path, href, true);
                    for (Map.Entry<String, OpfItem> entry: this.manifestItems.entrySet()) {
                        OpfItem item = entry.getValue();
                        if (href.equals(item.path)) {
                            matchItem = item;
                            break;
                        }
                    }
                }
                if (matchItem == null) {
                    continue;
                }
                boolean found = false;
                // Links into items filtered out of spineItems, such as hidden non-linear ones, are
                // skipped.
                for (int i = 0; i < this.spineItems.size(); i++) {
                    OpfSpineItem spine = this.spineItems.get(i);
                    if (spine.item.id != null && spine.item.id.equals(matchItem.id)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }

                // A pull parser reports an end tag at the same depth as its start tag, so this
                // loop stops at this anchor's own </a>, and anchors nested inside it are never
                // visited.
                int startDepth = xpp.getDepth();
                // 子要素を読み飛ばす
                do {
                    xpp.next();
                    eventType = xpp.getEventType();
                    elementName = xpp.getName();
                    if (eventType == XmlPullParser.END_TAG &&
                            startDepth == xpp.getDepth() &&
                            "a".equals(elementName)) {
                        // </a>
                        break;
                    } else if (eventType == XmlPullParser.TEXT) {
                        xpp.getText();
                    }
                } while (true);
                // One entry is added for each accepted link.
                this.navItems.add(new SimpleNavItem());
            }
        }
    }
}
