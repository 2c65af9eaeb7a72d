/*
 * Wraps a banner API response whose payload sits under a nested Result holding one BannerData.
 * isValid adds the payload check to ApiResponse's own check.
 */
package jp.quatenex.linemanga.android.data;

import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class BannerResult extends ApiResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Gson leaves result null when the response has no result object.
     */
    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // Valid only when the base response check passes and a Result was parsed, so a response
        // without a result object is rejected.
        return super.isValid() && hasResult();
    }

    /**
     * Lombok equals, hashCode and toString compare Results by their banner.
     */
    @EqualsAndHashCode
    @ToString
    public static class Result {

        @Getter
        private BannerData banner;

        public Result() {
        }

        public void setBanner(BannerData banner) {
            this.banner = banner;
        }

    }
}
