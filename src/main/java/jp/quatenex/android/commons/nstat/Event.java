/*
 * Immutable value describing one tracked event: page type, area and item codes, an optional
 * document id, and the creation time in whole seconds. Every constructor funnels into the
 * four-argument one, and a subclass supplies the page type whenever none is passed.
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.annotation.Immutable;

@Immutable
public abstract class Event {

    public final String pageType;
    public final String areaCode;
    public final String itemCode;
    public final String docId;
    public final long utcTimestamp;

    public Event(String areaCode, String itemCode) {
        this(null, areaCode, itemCode, null);
    }

    public Event(String pageType, String areaCode, String itemCode) {
        this(pageType, areaCode, itemCode, null);
    }

    public Event(String pageType, String areaCode, String itemCode, String docId) {

        // A null page type is replaced by the subclass's pageType(), which is called while the
        // object is still being constructed.
        this.pageType = pageType == null ? pageType() : pageType;
        this.areaCode = areaCode;
        this.itemCode = itemCode;
        this.docId = docId;
        this.utcTimestamp = utcTimestamp();
    }

    public abstract String pageType();

    private long utcTimestamp() {
        // Integer division truncates to whole epoch seconds, e.g. 1500 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    @Override
    public String toString() {
        return new StringBuilder(100)
                .append("Event")
                .append("{pageType").append('=').append(this.pageType)
                .append(",areaCode").append('=').append(this.areaCode)
                .append(",itemCode").append('=').append(this.itemCode)
                .append(",docId").append('=').append(this.docId)
                .append(",utcTimestamp").append('=').append(this.utcTimestamp)
                .append('}')
                .toString();
    }
}
