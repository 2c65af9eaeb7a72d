/*
 * Holds one node of a parsed EPUB XML tree: tag name, attributes, text body and child nodes, with
 * depth giving its level. The public fields are filled from outside, and the lookup methods only
 * read them. Lookups search direct children first and descend into childElements only when asked.
 * A null childElements or a null argument means nothing is found; it is not an error.
 */
package jp.quatenex.linemanga.android.data.epub;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EpubXmlElement {

    public int depth;
    public String name;
    public Map<String, String> attributes;
    public String bodyString;
    public List<EpubXmlElement> childElements;

    /**
     * An element at depth 1 counts as the root; only toString reads this.
     */
    private boolean isRoot() {
        return depth==1;
    }
    
    /**
     * Searches direct children only and returns the first one whose attributeName value equals
     * attributeValue. Children with null attributes are skipped, and a missing attribute never
     * matches because equals runs on attributeValue.
     */
    @Nullable
    public EpubXmlElement getChildElementByAttribute(@Nullable final String attributeName, @Nullable final String attributeValue) {

        if (attributeName != null && attributeValue != null && childElements != null) {
            for (final EpubXmlElement element : childElements) {
                if (element.attributes != null) {
                    if (attributeValue.equals(element.attributes.get(attributeName))) {
                        return element;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Returns a new list, never null. Direct matches come first, in child order. If recursive,
     * each child's own matches follow in turn: with children A and B you get the direct matches,
     * then everything under A, then everything under B.
     */
    public List<EpubXmlElement> getChildElements(@Nullable final String tagName, final boolean recursively) {
        
        final List<EpubXmlElement> elements = new ArrayList<>();
        if (tagName != null && childElements != null) {
            for (final EpubXmlElement element : childElements) {
                if (tagName.equals(element.name)) {
                    elements.add(element);
                }
            }
            if (recursively) {
                for (final EpubXmlElement element : childElements) {
                    final List<EpubXmlElement> elementChildren = element.getChildElements(tagName, true);
                    if (!elementChildren.isEmpty()) {
                        elements.addAll(elementChildren);
                    }
                }
            }
        }
        return elements;
    }

    /**
     * Stops at the first hit; all direct children are checked before any subtree is entered.
     */
    @Nullable
    public EpubXmlElement getFirstChildElement(@Nullable final String tagName, final boolean recursively) {

        EpubXmlElement tagNameElement = null;
        if (tagName != null && childElements != null) {
            for (final EpubXmlElement element : childElements) {
                if (tagName.equals(element.name)) {
                    tagNameElement = element;
                    break;
                }
            }
            if (recursively && tagNameElement == null) {
                for (final EpubXmlElement element : childElements) {
                    tagNameElement = element.getFirstChildElement(tagName, true);
                    if (tagNameElement != null) {
                        break;
                    }
                }
            }
        }
        return tagNameElement;
    }

    @Override
    public String toString() {
        return String.format("isRoot=%b, name=%s, attributes=%s, bodyString=%s, child=%s", this.isRoot(), name, attributes, bodyString, childElements);
    }
    
}
