/*
 * Plain holder for one board document, filled by DocumentContentParser. toString leaves out the
 * body.
 */
package jp.quatenex.common.android.notice.board.model;

/** One board document. Times are epoch milliseconds. */
public class DocumentContent {
    public long id;
    public long revision;
    public String title;
    public String body;
    public long registered;
    public long updated;
    public boolean newBadge;

    @Override
    public String toString() {
        return "DocumentContent{id=" + id + ", revision=" + revision + ", title=" + title + ", registered=" + registered
                + ", updated=" + updated + ", newBadge=" + newBadge + "}";
    }
}
