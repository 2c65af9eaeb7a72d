package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class GenreListResponse extends ApiResponse {

    public static final class Result {
    
        /**
         * Has no SerializedName, so Gson matches it to the JSON key genres.
         */
        private final ArrayList<GenreWord> genres;
    
        @SerializedName("total_name")
        private final String totalName;
    
        @SerializedName("free_name")
        private final String freeName;

        public Result(ArrayList<GenreWord> genres, String totalName, String freeName) {
            this.genres = genres;
            this.totalName = totalName;
            this.freeName = freeName;
        }

        public ArrayList<GenreWord> getGenres() {
            return this.genres;
        }

        public String getTotalName() {
            return this.totalName;
        }

        public String getFreeName() {
            return this.freeName;
        }

        public boolean hasData() {
            // Returns true for an empty list as well; only a null list counts as no data, unlike
            // BookDTOListResponse.Result.hasData, which also requires a size above 0.
            return this.genres != null;
        }

        public String toString() {
            return "Result{genres=" + this.genres + ", totalName='" + this.totalName + '\'' + ", freeName='" + this.freeName + '\'' + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.genres, this.totalName, this.freeName});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            Result result = (Result) obj;
            // All three fields must match, each compared null-safely, and hashCode covers the same
            // three.
            if (Objects.equals(this.genres, result.genres) && Objects.equals(this.totalName, result.totalName) && Objects.equals(this.freeName, result.freeName)) {
                return true;
            }
            return false;
        }
    }

    private final Result result;

    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public GenreListResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return this.result;
    }

    public String toString() {
        return "GenreListResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenreListResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((GenreListResponse) obj).result);
    }
}
