/*
 * Parses an XHTML stream into a lightweight tree of element nodes and text fragments, where each
 * fragment keeps only its length, and indexes span elements of one class by their id. parse walks
 * the pull parser's events while keeping the last started element. It uses the parser's depth to
 * attach each new element as a child, a sibling or under the right ancestor, and attaches each
 * text event to the element at its depth. The constructor then drops span entries that have no
 * text of their own. Node supplies the depth, index and path helpers behind path strings (even
 * steps for elements, odd steps for text) and the size figure used by XhtmlDocumentCache.
 */
package com.talbeza.bookreader;

import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.welvimex.android.mars.core.FileProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XHTMLファイルの文書構造を保持する。
 */
class XhtmlDocument {

    /**
     * The depth-1 element, always an html element when built by parse; its parent is null.
     */
    @NonNull
    public final Node root;
    /**
     * 本文中のspan値->対応するspanNodeのマップ
     */
    @NonNull
    public final HashMap<String, Node> spanNodes;

    /**
     * The passed map is filtered in place and kept as spanNodes, so the caller's map changes too.
     */
    public XhtmlDocument(@NonNull Node root, @NonNull HashMap<String, Node> spanNodes) {
        this.root = root;
        // 先頭のテキストノードを持たないエントリーをspanNodesから削除
        Iterator<Map.Entry<String, Node>> ite = spanNodes.entrySet().iterator();
        while (ite.hasNext()) {
            Node node = ite.next().getValue();
            // getTextNode(0) returns the first text fragment directly inside the span, so an empty
            // span, or one whose text sits only inside nested elements, is removed.
            Node textNode = node.getTextNode(0);
            if (textNode == null) {
                ite.remove();
            }
        }
        this.spanNodes = spanNodes;
        ArrayList<String> spanIdList = new ArrayList<>(spanNodes.keySet());
        Collections.sort(spanIdList, new KoboIdComparator());
    }

    /**
     * XHTMLのデータを解析し、文書構造を構築する。
     * @param is 解析するXHTMLファイルのデータ (呼び出し側でcloseすること)
     * @return 解析して得られた文書構造
     * @throws IOException 入力の読み取りで異常が発生した場合
     * @throws XmlPullParserException xmlとしてデータ構造を解析する際に異常が発生した場合
     * @throws IllegalArgumentException xhtmlとしてデータ構造の構造上、処理の途中で
     *                                  矛盾を生じた場合。例：必須のhtml要素がない、など
     */
    @NonNull
    public static XhtmlDocument parse(@NonNull InputStream is) throws
            IOException, XmlPullParserException, IllegalArgumentException {
        // The stream is decoded as UTF-8.
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(is, "utf-8");
        HashMap<String, Node> koboSpanNodes = new HashMap<>();
        // Holds the last started element, which is not necessarily still open; after end tags it
        // stays on a deeper element, which is why the depth comparisons below are needed.
        Node parent = null;
        // The first event is START_DOCUMENT at depth 0, which the depth check skips.
        for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
            // A start tag reports its own depth (1 for the root), a text event reports the depth
            // of its enclosing element, and anything outside the root reports 0.
            int depth = xml.getDepth();
            if (depth < 1) {
                // ルート要素の外側は無視する
                continue;
            }
            if (eventType == XmlPullParser.START_TAG) {
                String name = xml.getName();
                // The root name is compared case-insensitively, before any node is built.
                if (depth == 1 && !"html".equalsIgnoreCase(name)) {
                    // ルート要素がhtmlではない
                    throw new IllegalArgumentException("Invalid XHTML file");
                }
                // The id is null when the element has none.
                String elementId = xml.getAttributeValue(null, "id");
                if (parent == null) {
                    // 最初の要素
                    parent = new Node(null, name, elementId);
                } else {
                    // Example: for <html><body><p/>, body at depth 2 becomes a child of html, and
                    // p at depth 3 a child of body.
                    if (parent.getDepth() < depth) {
                        ArrayList children = parent.children;
                        if (children == null) {
                            throw new UnsupportedOperationException();
                        }
                        parent = new Node(parent, name, elementId);
                        children.add(parent);
                    } else if (parent.getDepth() == depth) {
                        Node newParent = parent.parent;
                        if (newParent == null) {
                            throw new IllegalStateException();
                        }
                        ArrayList children = newParent.children;
                        if (children == null) {
                            throw new UnsupportedOperationException();
                        }
                        parent = new Node(newParent, name, elementId);
                        children.add(parent);
                    } else if (depth > 1) {
                        Node newParent = parent.getAncestor(depth).parent;
                        if (newParent == null) {
                            throw new IllegalStateException();
                        }
                        ArrayList children = newParent.children;
                        if (children == null) {
                            throw new UnsupportedOperationException();
                        }
                        parent = new Node(newParent, name, elementId);
                        children.add(parent);
                    } else {
                        // 深さ=1の要素が複数存在する
                        throw new IllegalArgumentException("Invalid XHTML file");
                    }
                }
                // The class attribute must equal the literal as a whole, so a span listing several
                // classes is not registered. A span without an id is stored under a null key, and
                // a later span with the same id replaces the earlier one.
                if ("span".equalsIgnoreCase(name) && "koboSpan".equals(xml.getAttributeValue(null, "class"))) {
                    koboSpanNodes.put(parent.elementId, parent);
                }
            }
            // Text before the first element is ignored because parent is still null.
            if (eventType == XmlPullParser.TEXT && parent != null) {
                // Example: in <p>a<b>x</b>tail</p>, "tail" is reported at p's depth 3 while parent
                // is still b at depth 4, so it is added to p.
                if (depth < parent.getDepth()) {
                    // 現在のノードより浅い位置のテキストは、その深さの祖先ノードに追加する
                    Node ancestor = parent.getAncestor(depth);
                    // Only the length of the text is kept; the characters themselves are dropped.
                    int length = xml.getText().length();
                    ArrayList textNodes = ancestor.textNodes;
                    if (textNodes == null) {
                        throw new UnsupportedOperationException();
                    }
                    textNodes.add(new Node(ancestor, length));
                } else if (depth == parent.getDepth()) {
                    int length = xml.getText().length();
                    ArrayList textNodes = parent.textNodes;
                    if (textNodes == null) {
                        throw new UnsupportedOperationException();
                    }
                    textNodes.add(new Node(parent, length));
                }
            }
        }
        // A stream with no element inside the root level ends with parent still null.
        if (parent == null) {
            throw new IllegalArgumentException("Invalid XHTML file");
        }
        // 深さ1の要素(html要素)をルートとする
        return new XhtmlDocument(parent.parent != null ? parent.getAncestor(1) : parent, koboSpanNodes);
    }

    /**
     * 指定したファイルにアクセスし、そのファイルが表すxhtmlの文書構造を構築する。
     * @param book アクセス対象の本
     * @param filePath 解析するXHTMLファイルのパス
     * @return 解析して得られた文書構造
     * @throws IOException 入力の読み取りで異常が発生した場合
     * @throws XmlPullParserException xmlとしてデータ構造を解析する際に異常が発生した場合
     * @throws RuntimeException xhtmlとしてデータ構造の構造上、処理の途中で
     *                                  矛盾を生じた場合。例：必須のhtml要素がない、など
     */
    @NonNull
    public static XhtmlDocument parseFile(@NonNull FileProvider book, @NonNull String filePath) throws
            IOException, XmlPullParserException, RuntimeException {
        // try-with-resources closes the stream on every path, including parse exceptions; a null
        // stream becomes an IOException.
        try (InputStream is = book.getInputStream(filePath)) {
            if (is != null) {
                return parse(is);
            } else {
                throw new IOException();
            }
        }
    }

    /**
     * 文書のノード。テキストノードはテキストの長さのみを保持するNodeとして表す。
     */
    public static class Node {
        // 親要素へのリンク
        @Nullable
        public final Node parent;
        /**
         * Null for text fragments.
         */
        @Nullable
        public final String tagName;
        @Nullable
        public final String elementId;
        /**
         * Null only for text fragments; getDepth, getIndex, buildPath and getPathIndices use this
         * null check to tell fragments from elements.
         */
        @Nullable
        public final ArrayList children;
        @Nullable
        public final ArrayList textNodes;
        /**
         * Characters in a text fragment; always 0 for elements.
         */
        public final int textLength;

        /**
         * Elements start with empty child and text lists, which parse fills in document order.
         */
        public Node(@Nullable Node parent, @NonNull String tagName, @Nullable String elementId) {
            this.parent = parent;
            this.tagName = tagName;
            this.elementId = elementId;
            this.children = new ArrayList();
            this.textNodes = new ArrayList();
            this.textLength = 0;
        }

        // テキストの断片用Node生成
        public Node(@NonNull Node parent, int textLength) {
            this.parent = parent;
            this.tagName = null;
            this.elementId = null;
            this.children = null;
            this.textNodes = null;
            this.textLength = textLength;
        }

        /**
         * 自身と子孫の要素ノードのタグ名とIDの文字数の合計を再帰的に数える
         * @return 自身と子孫ノードの文字数の合計
         */
        public final int totalLength() {
            // Example: <html><body id="b"/> gives 4 + (4 + 1) = 9. Text fragments are never
            // visited, so text length is not part of the total.
            int mTagLength = tagName != null ? tagName.length() : 0;
            int mIdLength = elementId != null ? elementId.length() : 0;
            int total = mTagLength + mIdLength;
            if (children != null) {
                for (Object o : children) {
                    Node child = (Node) o;
                    total += child.totalLength();
                }
            }
            return total;
        }

        /**
         * 現在ノードからルートまでの各ノードの位置とIDからパス文字列を組み立てる
         */
        @NonNull
        public final String buildPath() {
            // The root has no position in any parent, so asking it for a path throws.
            if (this.parent == null) {
                throw new IllegalStateException();
            }
            StringBuilder buf = new StringBuilder();
            Node parent;
            Node cur = this;
            // Climbs to the root, prepending one "/index" step, plus "[id]" when the node has an
            // id, for every node except the root itself.
            while ((parent = cur.parent) != null) {
                if (cur.elementId != null) {
                    buf.insert(0, "]");
                    buf.insert(0, cur.elementId);
                    buf.insert(0, "[");
                }
                int index;
                if (parent == null) {
                    index = -1;
                } else {
                    // An element at child position i gets 2(i+1) and a text fragment at text
                    // position i gets 2(i+1)-1. Example: html > body > p#x, with p as body's
                    // second child, gives "/2/4[x]".
                    index = (cur.getIndex() + 1) * 2;
                    if (cur.children == null) {
                        --index;
                    }
                }
                buf.insert(0, index);
                buf.insert(0, "/");
                cur = parent;
            }
            return buf.toString();
        }

        /**
         * 各階層での位置を配列で返す。深さが1の場合はnull。
         */
        @Nullable
        public final int[] getPathIndices() {
            // Returns null for the root, and also for a text fragment directly under the root,
            // since getDepth gives 1 for both.
            int depth = getDepth();
            if (depth == 1) {
                return null;
            } else {
                // A text fragment's depth is already one less, so after this step the array length
                // always equals the number of steps below the root. Example: p in body in html
                // gives [2, 4].
                if (children != null) {
                    depth--;
                }
                int[] ret = new int[depth];
                Node cur = this;
                // Filled from the last slot back, so the array reads from the top step down to
                // this node.
                for (int i = ret.length - 1; i >= 0; i--, cur = cur.parent) {
                    int index;
                    Node parent;
                    if ((parent = cur.parent) == null) {
                        index = -1;
                    } else {
                        index = (cur.getIndex() + 1) * 2;
                        if (cur.children == null) {
                            --index;
                        }
                    }
                    ret[i] = index;
                }
                return ret;
            }
        }

        /**
         * Returns the fragment at that position in textNodes, or null for a text fragment itself
         * or for an out-of-range index.
         */
        @Nullable
        public final Node getTextNode(int index) {
            if (textNodes == null) {
                return null;
            }
            for (Object child : textNodes) {
                Node c = (Node) child;
                if (c.getIndex() == index) {
                    return c;
                }
            }
            return null;
        }

        /**
         * 祖先をたどり、depth値が指定値の要素を返す
         * @param depth 求める要素がもつべきdepth
         * @return 指定したdepthを持つノード
         */
        @NonNull
        public final Node getAncestor(int depth) {
            // The search starts at the parent, so the node itself is never returned, even when its
            // depth matches.
            Node ret = null;
            for (Node cur = this.parent; cur !=null; cur = cur.parent) {
                if (cur.getDepth() == depth) {
                    ret = cur;
                    break;
                }
            }
            if (ret == null) {
                throw new IllegalArgumentException();
            } else {
                return ret;
            }
        }

        /**
         * Example: html has depth 1 and body depth 2; a text fragment inside body also has depth
         * 2.
         */
        public final int getDepth() {
            int depth = 0;
            for (Node cur = this; cur != null; cur = cur.parent) {
                ++depth;
            }
            if (children == null) {
                // テキストノードは1少なく返す
                depth--;
            }
            return depth;
        }

        /**
         * Position among the parent's children for an element, or among its text fragments for a
         * fragment, found by identity; the root gives 0.
         */
        public final int getIndex() {
            if (parent == null) {
                return 0;
            }
            // A parent that is a text fragment has no lists, which cannot happen for nodes built
            // by parse.
            if (parent.children == null || parent.textNodes == null) {
                throw new IllegalStateException();
            } else {
                int index;
                if (children != null) {
                    for (index = 0; index < parent.children.size(); ++index) {
                        if (this == parent.children.get(index)) {
                            return index;
                        }
                    }
                } else {
                    for (index = 0; index < parent.textNodes.size(); ++index) {
                        if (this == parent.textNodes.get(index)){
                            return index;
                        }
                    }
                }
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Orders span ids by the two numbers after their first and last dots.
     */
    public static class KoboIdComparator implements Comparator {
        @NonNull
        public static int[] parseIds(@NonNull String s) {
            // Examples: "s.3.12" gives [3, 12]. "a.b" has only one dot and gives an empty array.
            // "x.1.2.3" fails to parse "1.2" and gives an empty array.
            int ix1 = s.indexOf(".");
            int ix2 = s.lastIndexOf(".");
            if (ix1 >= ix2) {
                return new int[0];
            }
            String part1 = s.substring(ix1 + 1, ix2);
            String part2 = s.substring(ix2 + 1);
            try {
                int pageIndex = Integer.parseInt(part1);
                int shiftFromStartOfPage = Integer.parseInt(part2);
                // For example, "s.0.5" gives an empty array.
                if (pageIndex < 1 || shiftFromStartOfPage < 1) {
                    // どちらも1以上のみ有効
                    return new int[0];
                }
                return new int[] { pageIndex, shiftFromStartOfPage };
            } catch (NumberFormatException nfe) {
                return new int[0];
            }
        }

        /**
         * ID中の数値部分を比較する
         * @param lhs ID
         * @param rhs ID
         * @return 比較結果
         */
        @Override
        public final int compare(Object lhs, Object rhs) {
            // A null id is treated as "", which has no dots and parses to an empty array.
            String st1 = (String) lhs;
            String st2 = (String) rhs;
            return ArrayUtils.compare(parseIds(st1 != null ? st1 : ""), parseIds(st2 != null ? st2 : ""));
        }
    }
}
