/*
 * Holds the result of a tap: a link type plus a character index, a URL or an annotation index.
 * Every setter also sets the type, so the last setter called decides what the link means. Fields
 * that were never set keep -1 or null.
 */
package jp.co.sydatra.ebook.core.renderer;

public class PageLink {
    private int annotationIndex;
    private long index;
    private LinkType type;
    private String url;

    public PageLink() {
        this.type = LinkType.EMPTY;
        this.index = -1;
        this.url = null;
        this.annotationIndex = -1;
        reset();
    }

    public void reset() {
        this.type = LinkType.EMPTY;
        this.index = -1;
        this.url = null;
        this.annotationIndex = -1;
    }

    public void setAnnotationIndex(final int annotationIndex) {
        this.type = LinkType.ANNOTATION;
        this.annotationIndex = annotationIndex;
    }

    /**
     * url is left untouched here, so an earlier URL stays readable through getUrl.
     */
    public void setIndex(final long index) {
        this.type = LinkType.INDEX;
        this.index = index;
    }

    public void setTarget(final String url, final LinkType type) {
        this.type = type;
        this.url = url;
    }

    public LinkType getType() {
        return this.type;
    }

    public boolean isEmpty() {
        return this.type == LinkType.EMPTY;
    }

    public long getIndex() {
        return this.index;
    }

    public String getUrl() {
        return this.url;
    }

    public int getAnnotationIndex() {
        return this.annotationIndex;
    }
}
