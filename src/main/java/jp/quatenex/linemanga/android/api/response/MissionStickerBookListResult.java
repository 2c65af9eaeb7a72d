/*
 * Carries a page of books for a mission sticker. The response wraps a Result, which holds an
 * optional MissionStickerBookList with the books, page number, has-next flag and row value.
 * isValid checks only that the Result exists, so callers still need Result.hasData before reading
 * the list and hasBooks before using its books. All three types hold only final fields and compare
 * by content.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class MissionStickerBookListResult extends ApiResponse {
    private final Result result;

    public MissionStickerBookListResult(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionStickerBookListResult)) return false;
        MissionStickerBookListResult that = (MissionStickerBookListResult) o;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // A present Result whose mission_sticker is null still passes this check; Result.hasData
        // covers that case.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "MissionStickerBookListResult{result=" + result + '}';
    }

    /**
     * The fixed serialVersionUID keeps the serialized stream identity stable across recompiles,
     * and books is typed as ArrayList, which is a serializable concrete list.
     */
    public static final class MissionStickerBookList extends MissionSticker implements Serializable {
        private static final long serialVersionUID = 3497269366157347779L;
        private final ArrayList<BookDTO> books;
        private final int page;
        private final boolean hasNext;
        private final int row;

        public MissionStickerBookList(ArrayList<BookDTO> books, int page, boolean hasNext, int row) {
            this.books = books;
            this.page = page;
            this.hasNext = hasNext;
            this.row = row;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MissionStickerBookList)) return false;
            MissionStickerBookList that = (MissionStickerBookList) o;
            // Compares page, hasNext, row and books; book order matters because ArrayList equality
            // is positional.
            return page == that.page &&
                    hasNext == that.hasNext &&
                    row == that.row &&
                    Objects.equals(books, that.books);
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this object and in
         * its hash code.
         */
        public ArrayList<BookDTO> getBooks() {
            return books;
        }

        public int getPage() {
            return page;
        }

        public int getRow() {
            return row;
        }

        /**
         * True only for a non-null list holding at least one book; a null or empty list gives
         * false.
         */
        public boolean hasBooks() {
            return books != null && books.size() > 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(books, page, hasNext, row);
        }

        public boolean isHasNext() {
            return hasNext;
        }

        @Override
        public String toString() {
            return "MissionStickerBookList{" +
                    "books=" + books +
                    ", page=" + page +
                    ", hasNext=" + hasNext +
                    ", row=" + row +
                    '}';
        }
    }

    public static final class Result {
        /**
         * Binds the JSON key mission_sticker; it is null when the key is absent, which hasData
         * reports as false.
         */
        @SerializedName("mission_sticker")
        private final MissionStickerBookList missionStickerBookList;

        public Result(MissionStickerBookList missionStickerBookList) {
            this.missionStickerBookList = missionStickerBookList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(missionStickerBookList, result.missionStickerBookList);
        }

        public MissionStickerBookList getMissionStickerBookList() {
            return missionStickerBookList;
        }

        public boolean hasData() {
            return missionStickerBookList != null;
        }

        @Override
        public int hashCode() {
            return Objects.hash(missionStickerBookList);
        }

        @Override
        public String toString() {
            return "Result{missionStickerBookList=" + missionStickerBookList + '}';
        }
    }
}
