/*
 * Response giving friendship status with an official account, with Gson mapping the is_friend and
 * is_no_relation keys. isValid requires only a non-null result, so the status inside it may still
 * be null.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public class LineOfficialAccountStatusResult extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    @Data
    public static class Result {
        private Status status;
    }

    @Data
    public static class Status {
        @SerializedName("is_friend")
        private boolean isFriend;
        @SerializedName("is_no_relation")
        private boolean isNoRelation;
    }
}
