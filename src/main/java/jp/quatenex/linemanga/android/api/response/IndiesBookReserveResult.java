package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesBookReserveResult extends ApiResponse {
    private Result result;

    /**
     * errorCount-style count: imageCount is parsed separately, and nothing here ties it to
     * images.size().
     */
    public static class ImageData {
        @SerializedName("image_count")
        public int imageCount;
        public ArrayList<Image> images;
        @SerializedName("index_list")
        public ArrayList<Integer> indexList;
    }

    public static class Result {
        @SerializedName("enable_ads")
        public boolean enableAds;
        @SerializedName("image_data")
        public ImageData imageData;
    }

    public boolean isValid() {
        // Only the result is checked. imageData may still be null.
        return super.isValid() && this.result != null;
    }

    public Result getResult() {
        return this.result;
    }
}
