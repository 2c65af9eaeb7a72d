/*
 * Persistent Realm record of reading state for one item keyed by a reading id: a title, an integer
 * progress, a last-read time as a long and a free-text note, each with a plain getter and setter.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

public class IndiesReadingData extends RealmObject {
    private String readingId;
    private String bookTitle;
    private int progress;
    /**
     * Stored as a plain long; this class fixes no unit or epoch, so writers and readers must agree
     * on one.
     */
    private long lastReadAt;
    private String note;

    public String getReadingId() {
        return readingId;
    }

    public void setReadingId(String readingId) {
        this.readingId = readingId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLastReadAt() {
        return lastReadAt;
    }

    public void setLastReadAt(long lastReadAt) {
        this.lastReadAt = lastReadAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
