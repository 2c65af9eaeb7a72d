/*
 * Final value holder for a list of book ids; equality, hashing and the string form depend on that
 * list alone.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf;

import java.util.List;
import java.util.Objects;

public final class BackupJson {
    private final List<String> book_ids;

    public BackupJson(List<String> book_ids) {
        // The list is stored by reference, so a null list, or later changes to the caller's list,
        // carry through.
        this.book_ids = book_ids;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BackupJson)) return false;
        BackupJson that = (BackupJson) o;
        return Objects.equals(book_ids, that.book_ids);
    }

    @Override
    public int hashCode() {
        return Objects.hash(book_ids);
    }

    @Override
    public String toString() {
        return "BackupJson{" +
                "book_ids=" + book_ids +
                '}';
    }
}
