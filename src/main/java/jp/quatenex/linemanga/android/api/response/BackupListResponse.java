/*
 * Holds a parsed backup-list reply: a Result wrapping the BookshelfBackup entries read from the
 * JSON key backup_list. isValid adds a non-null result check on top of the base ApiResponse check.
 * A response that passes therefore always has a Result, though its list may still be null or
 * empty. Equality, hashing and toString follow the wrapped values.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.BookshelfBackup;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class BackupListResponse extends ApiResponse {
    /**
     * Final and set in the constructor, so a response's Result never changes after creation.
     */
    private final Result result;

    public BackupListResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return this.result;
    }

    @Override
    public boolean isValid() {
        // The base check runs first, and a null result alone fails validation: a reply with no
        // result object returns false even when the base check passes.
        if (super.isValid()) {
            if (result != null) {
                return true;
            }
        }
        return false;
    }

    public static final class Result {
        @SerializedName("backup_list")
        private final List<BookshelfBackup> backupList;

        public Result(List<BookshelfBackup> backupList) {
            this.backupList = backupList;
        }

        public List<BookshelfBackup> getBackupList() {
            return this.backupList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) {
                return false;
            } else {
                Result result = (Result) o;
                // Lists compare element by element per List.equals, and two null lists count as
                // equal.
                return Objects.equals(backupList, result.backupList);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(backupList);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "backupList=" + backupList +
                    '}';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BackupListResponse)) {
            return false;
        } else {
            BackupListResponse backupListResponse = (BackupListResponse) o;
            return Objects.equals(result, backupListResponse.result);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public String toString() {
        return "BackupListResponse{" +
                "result=" + result +
                '}';
    }
}
