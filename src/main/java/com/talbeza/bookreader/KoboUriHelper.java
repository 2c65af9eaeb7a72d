/*
 * Resolves a parsed DomPositionUri.Position against an XhtmlDocument tree by walking down from the
 * root one TagItem at a time. For each item, findNodeByTagName picks the child whose tag name
 * matches regardless of case and whose occurrence among same-named siblings, as counted by
 * getOccurrence, equals the item's occurrence. The walk returns null at the first step that finds
 * no such child. Once the last item is matched, the result is that node's getTextNode(0).
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Utility class to resolve a position in a Kobo-specific URI against the DOM tree of an XHTML
 * document.
 */
class KoboUriHelper {

    public static final int DEFAULT_INDEX = 0;

    private static final Pattern SPAN_FORMAT_PATTERN = Pattern.compile("\\[(kobo\\.\\d+\\.\\d+)\\]");

    @Nullable
    public static XhtmlDocument.Node findNode(@NonNull XhtmlDocument xhtmlDocument, @NonNull DomPositionUri.Position position) {
        XhtmlDocument.Node parent = xhtmlDocument.root;
        // An empty items array skips the loop and returns null. The first item, normally body, is
        // matched against the root's children.
        for (int count = 0, n = position.items.length; count < n; ++count) {
            DomPositionUri.TagItem item = position.items[count];
            XhtmlDocument.Node node = findNodeByTagName(parent, item.tagName, item.occurrence);
            if (node != null) {
                if (count == n - 1) {
                    return node.getTextNode(0);
                }
            } else {
                return null;
            }
            parent = node;
        }
        return null;
    }

    /**
     * Returns true if the given string contains {@code #-span-format-/} after its first character.
     */
    public static boolean containsSpanFormat(@NonNull String partialPath) {
        // A match at index 0 returns false, so "#-span-format-/x" is rejected while
        // "a#-span-format-/x" is accepted.
        return partialPath.indexOf("#-span-format-/") > 0;
    }

    @Nullable
    private static XhtmlDocument.Node findNodeByTagName(@NonNull XhtmlDocument.Node rootNode, @NonNull String tagName, int occurrance) {
        ArrayList<XhtmlDocument.Node> children = rootNode.children;
        if (children != null) {
            XhtmlDocument.Node result = null;
            Iterator<XhtmlDocument.Node> iterator = children.iterator();
            while (iterator.hasNext()) {
                XhtmlDocument.Node node = iterator.next();
                // getOccurrence rescans the siblings for each candidate. It compares tag names
                // exactly, while this test ignores case.
                if (tagName.equalsIgnoreCase(node.tagName) && occurrance == getOccurrence(node)) {
                    result = node;
                    break;
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns how many earlier siblings of the given node have the same tag name.
     */
    private static int getOccurrence(@NonNull XhtmlDocument.Node node) {
        // A node without a parent or without a tag name counts as occurrence 0. Example: among the
        // siblings p, div, p, the second p gives 1.
        XhtmlDocument.Node parent = node.parent;
        String tagName = node.tagName;
        if (parent == null || tagName == null) {
            return 0;
        }
        ArrayList<XhtmlDocument.Node> siblings = parent.children;
        if (siblings == null) {
            throw new IllegalStateException();
        }
        int occurrence = 0;
        for (int i = 0, n = siblings.size(); i < n; ++i) {
            XhtmlDocument.Node sibling = siblings.get(i);
            if (sibling == node) {
                return occurrence;
            }
            if (tagName.equals(sibling.tagName)) {
                ++occurrence;
            }
        }
        // Reaching the end means the node was not found among its parent's children, so the
        // exception is thrown.
        throw new IllegalStateException();
    }
}
