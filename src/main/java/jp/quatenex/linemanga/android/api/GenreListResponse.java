/*
 * Carries a genre list reply built through constructors into final fields: a result holding the
 * genre words and two display names, read from total_name and free_name in the JSON. Callers check
 * the outer reply with isValid and the inner list with hasData, as neither implies the other.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public final class GenreListResponse extends ApiResponse {

    @Getter
    private final Result result;

    public GenreListResponse(Result result) {
        this.result = result;
    }

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @EqualsAndHashCode
    @ToString
    public static final class Result {

        @Getter
        private final ArrayList<GenreWord> genres;

        @SerializedName("total_name")
        @Getter
        private final String totalName;

        @SerializedName("free_name")
        @Getter
        private final String freeName;

        public Result(ArrayList<GenreWord> genres, String totalName, String freeName) {
            this.genres = genres;
            this.totalName = totalName;
            this.freeName = freeName;
        }

        /**
         * An empty list still counts as data; only a null list returns false.
         */
        public final boolean hasData() {
            return this.genres != null;
        }
    }
}
