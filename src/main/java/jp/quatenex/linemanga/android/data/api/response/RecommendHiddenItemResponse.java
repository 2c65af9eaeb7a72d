/*
 * Response carrying a single success flag inside a Result that also extends BasePagingResult. The
 * outer wrapper has a setter for its Result and compares by exact class and value. It counts as
 * valid only when the base check passes and a Result is set.
 */
package jp.quatenex.linemanga.android.data.api.response;

import jp.quatenex.linemanga.android.api.BasePagingResult;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;


public class RecommendHiddenItemResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecommendHiddenItemResponse that = (RecommendHiddenItemResponse) o;
        return Objects.equals(result, that.result);
    }

    @Override
    public String toString() {
        return "RecommendHiddenItemResponse{" +
                "result=" + result +
                '}';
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
        if (!super.isValid()) return false;
        return result != null;
    }

    /**
     * Lets a caller replace the Result after construction. Setting it to null makes isValid return
     * false.
     */
    public void setResult(RecommendHiddenItemResponse.Result result) {
        this.result = result;
    }


    /**
     * Although its own content is one flag, equals brings in the paging fields through
     * super.equals. hashCode hashes success alone, which still gives equal Results equal hashes.
     */
    public static class Result extends BasePagingResult {

        /**
         * Primitive, so an absent key leaves it false, and isSuccess cannot tell a missing flag
         * from a reported failure.
         */
        @SerializedName("success")
        private boolean success;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            Result result = (Result) o;
            return success == result.success;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "success=" + success +
                    '}';
        }

        @Override
        public int hashCode() {
            return Objects.hash(success);
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
