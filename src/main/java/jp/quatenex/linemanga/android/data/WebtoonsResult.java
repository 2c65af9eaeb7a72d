/*
 * Wraps the API response for one webtoon. isValid adds the presence of a Result to the base check,
 * and Lombok's @Data supplies the Result's accessors, equals, hashCode and toString.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

public class WebtoonsResult extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && hasResult();
    }

    public boolean hasResult() {
        return result != null;
    }

    public Result getResult() {
        return result;
    }

    @Data
    public static class Result {
        public Webtoon webtoons;
        @SerializedName(value = "error_code")
        private Integer errorCode;

        /**
         * A null errorCode gives null; any other value gives its decimal text, so 10010 becomes
         * "10010".
         */
        public String getErrorCodeAsString() {
            return errorCode != null ? String.valueOf(errorCode) : null;
        }
    }
}
