/*
 * Models a mission-sticker reply in three layers: the response, a Result whose list is read from
 * the mission_sticker key, and a MissionStickerBookList that extends MissionSticker with a page of
 * BookDTOs plus paging fields. Each layer has its own check: isValid for the result, hasData for
 * the sticker list and hasBooks for a non-empty page. Each inner check is reached through the
 * outer object's getter, so callers test them outermost first.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public final class MissionStickerBookListResult extends ApiResponse {

    @Getter
    private final Result result;

    public MissionStickerBookListResult(Result result) {
        this.result = result;
    }

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @EqualsAndHashCode
    @ToString
    public static final class Result {
        @SerializedName("mission_sticker")
        @Getter
        private final MissionStickerBookList missionStickerBookList;

        public Result(MissionStickerBookList missionStickerBookList) {
            this.missionStickerBookList = missionStickerBookList;
        }

        public final boolean hasData() {
            return this.missionStickerBookList != null;
        }
    }

    /**
     * Because callSuper is false, equality and hashing ignore the inherited MissionSticker fields
     * and compare only the four fields declared here.
     */
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static final class MissionStickerBookList extends MissionSticker implements Serializable {
        private static final long serialVersionUID = 3497269366157347779L;
        @Getter
        private final ArrayList<BookDTO> books;
        @Getter
        private final int page;
        @Getter
        private final boolean hasNext;
        @Getter
        private final int row;

        public MissionStickerBookList(ArrayList<BookDTO> books, int page, boolean hasNext, int row) {
            this.books = books;
            this.page = page;
            this.hasNext = hasNext;
            this.row = row;
        }

        public final boolean hasBooks() {
            // A non-null but empty list returns false, unlike hasData, which accepts any non-null
            // sticker list.
            return this.books != null && this.books.size() > 0;
        }
    }
}
