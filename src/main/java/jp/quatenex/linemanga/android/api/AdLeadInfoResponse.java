/*
 * Response whose result carries a label hash and a display flag, with snake_case JSON keys mapped
 * by Gson through SerializedName.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AdLeadInfoResponse extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        // Passes only when the base checks succeed and the JSON actually contained a result
        // object.
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Result {
        @SerializedName("new_label_hash")
        private String newLabelHash;

        @SerializedName("is_display")
        private boolean isDisplay;
    }
}
