/*
 * Creates events that all carry the page type given at construction, with or without a document
 * id; its only field is final, so one factory can be shared across threads.
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.annotation.ThreadSafe;

@ThreadSafe
public class EventFactory {

    private final String pageType;

    public EventFactory(String pageType) {
        super();
        this.pageType = pageType;
    }

    /**
     * Same as the three-argument form with no document id.
     */
    public Event newEvent(String areaCode, String itemCode) {
        return new SimpleEvent(pageType, areaCode, itemCode, null);
    }

    public Event newEvent(String areaCode, String itemCode, String docId) {
        return new SimpleEvent(pageType, areaCode, itemCode, docId);
    }

    public static class SimpleEvent extends Event {

        public SimpleEvent(String pageType, String areaCode, String itemCode, String docId) {
            super(pageType, areaCode, itemCode, docId);
        }

        @Override
        public String pageType() {
            return this.pageType;
        }

    }
}
