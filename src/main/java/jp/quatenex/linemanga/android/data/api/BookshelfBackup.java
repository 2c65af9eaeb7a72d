/*
 * Immutable snapshot of a bookshelf backup: a time, a version number, the list of book ids, a
 * backup key and a device name. Three fields map to snake-case JSON keys, while time and version
 * use their field names as keys. Value equality and hashing cover all five fields.
 */
package jp.quatenex.linemanga.android.data.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Backup record with final fields that Gson writes by reflection, read through the getters.
 */
@Deprecated
public class BookshelfBackup {
    private final long time;
    private final int version;
    @SerializedName("book_ids")
    private final List<String> bookIds;
    @SerializedName("backup_key")
    private final String backupKey;
    @SerializedName("device_name")
    private final String deviceName;

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through this record.
     */
    public BookshelfBackup(long time, int version, List<String> bookIds, String backupKey, String deviceName) {
        this.time = time;
        this.version = version;
        this.bookIds = bookIds;
        this.backupKey = backupKey;
        this.deviceName = deviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof, unlike the getClass check in the section classes, lets a subclass instance
        // compare equal to a plain BookshelfBackup with the same fields.
        if (!(o instanceof BookshelfBackup)) return false;
        BookshelfBackup that = (BookshelfBackup) o;
        // Primitives are compared with ==, and the list and strings with Objects.equals, so a null
        // list, key or name equals only null.
        return time == that.time &&
                version == that.version &&
                Objects.equals(bookIds, that.bookIds) &&
                Objects.equals(backupKey, that.backupKey) &&
                Objects.equals(deviceName, that.deviceName);
    }

    public long getTime() {
        return time;
    }

    public int getVersion() {
        return version;
    }

    public List<String> getBookIds() {
        return bookIds;
    }

    public String getBackupKey() {
        return backupKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal records always produce equal
        // hashes.
        return Objects.hash(time, version, bookIds, backupKey, deviceName);
    }

    @Override
    public String toString() {
        return "BookshelfBackup{" +
                "time=" + time +
                ", version=" + version +
                ", bookIds=" + bookIds +
                ", backupKey='" + backupKey + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
