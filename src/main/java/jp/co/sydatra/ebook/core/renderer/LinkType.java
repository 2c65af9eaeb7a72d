/*
 * Kinds of PageLink target; EMPTY means no target was set.
 */
package jp.co.sydatra.ebook.core.renderer;

public enum LinkType {
    EMPTY,
    INDEX,
    URL,
    DIAL,
    MAILTO,
    ANNOTATION
}
