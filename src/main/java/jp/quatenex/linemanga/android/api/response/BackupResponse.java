package jp.quatenex.linemanga.android.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.BookshelfBackup;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class BackupResponse extends ApiResponse {

    public static final class Result {
    
        private final BookshelfBackup backup;

        public Result(BookshelfBackup backup) {
            this.backup = backup;
        }

        public BookshelfBackup getBackup() {
            return this.backup;
        }

        public String toString() {
            return "Result{backup=" + this.backup + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.backup});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            // Equality rests on BookshelfBackup's own equals, made null-safe through
            // Objects.equals.
            return Objects.equals(this.backup, ((Result) obj).backup);
        }
    }

    private final Result result;

    @Override
    public boolean isValid() {
        // The base check runs first, and a response built with a null result is never valid,
        // whatever the base class reports.
        return super.isValid() && this.result != null;
    }

    public BackupResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return this.result;
    }

    public String toString() {
        return "BackupResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((BackupResponse) obj).result);
    }
}
