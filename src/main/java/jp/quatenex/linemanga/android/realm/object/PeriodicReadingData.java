/*
 * Persistent Realm record with the reading fields of IndiesReadingData (id, title, progress,
 * last-read time, note), plus a period given as a long start value and a whole number of days.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

public class PeriodicReadingData extends RealmObject {

    private String readingId;
    private String bookTitle;
    private int progress;
    private long lastReadAt;
    private String note;
    /**
     * periodStart and periodDays are stored independently; nothing here computes an end of the
     * period or checks that periodDays is positive.
     */
    private long periodStart;
    private int periodDays;

    public String getReadingId() { return readingId; }
    public void setReadingId(String readingId) { this.readingId = readingId; }

    public String getBookTitle() { return bookTitle; }
    public void setBookTitle(String bookTitle) { this.bookTitle = bookTitle; }

    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }

    public long getLastReadAt() { return lastReadAt; }
    public void setLastReadAt(long lastReadAt) { this.lastReadAt = lastReadAt; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    public long getPeriodStart() { return periodStart; }
    public void setPeriodStart(long periodStart) { this.periodStart = periodStart; }

    public int getPeriodDays() { return periodDays; }
    public void setPeriodDays(int periodDays) { this.periodDays = periodDays; }
}
