/*
 * Persistent Realm record of reading state for one item: an id, an episode index, progress,
 * last-read time and a note.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

public class WebtoonReadingData extends RealmObject {
    /**
     * The Java field readingId is persisted under the column name "webtoonId", so the stored
     * schema differs from the name used by the accessors.
     */
    @RealmField("webtoonId")
    private String readingId;
    /**
     * Plain int with no range check; a new record starts at 0.
     */
    private int episodeIndex;
    private int progress;
    private long lastReadAt;
    private String note;

    public String getReadingId() {
        return readingId;
    }

    public void setReadingId(String readingId) {
        this.readingId = readingId;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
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
