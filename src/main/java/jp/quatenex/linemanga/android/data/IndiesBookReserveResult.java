/*
 * Response for reserving an indies book. The result carries an optional error code and image data
 * with an index list, image list and count. It is valid only when the base check passes and a
 * result is present.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class IndiesBookReserveResult extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName(value = "error_code")
        private Integer errorCode;
        @SerializedName(value = "image_data")
        public ImageData imageData;

        public String getErrorCodeAsString () {
            // Returns null when there is no code. Otherwise the decimal form, for example 20005
            // becomes "20005", comparable with string codes such as
            // DownloadLink.BOOK_RESERVE_NO_SERVICE_REGION.
            return errorCode != null ? String.valueOf(errorCode) : null;
        }
    }

    public static class ImageData {
        @SerializedName(value = "index_list")
        public ArrayList<Integer> indexList;
        public ArrayList<Image> images;
        @SerializedName(value = "image_count")
        public int imageCount;
    }
}
