/*
 * Holds a decoded API reply whose result carries a label hash string and a display flag, which
 * Gson maps from the snake_case keys new_label_hash and is_display. The outer class adds a
 * non-null result to the validity check of its base class. Both classes define value equality,
 * hashing and a readable toString over their fields.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class AdLeadInfoResponse extends ApiResponse {

    public static class Result {
    
        /**
         * Kept as received, and may be null if the reply omits the key; equals compares it through
         * Objects.equals, so two null hashes count as equal.
         */
        @SerializedName("new_label_hash")
        private String newLabelHash;
    
        /**
         * A boolean field defaults to false, so this stays false unless the reply sets is_display
         * to true.
         */
        @SerializedName("is_display")
        private boolean isDisplay;

        public String getNewLabelHash() {
            return this.newLabelHash;
        }

        public void setNewLabelHash(String newLabelHash) {
            this.newLabelHash = newLabelHash;
        }

        public boolean isDisplay() {
            return this.isDisplay;
        }

        public void setDisplay(boolean display) {
            this.isDisplay = display;
        }

        public String toString() {
            return "Result{newLabelHash='" + this.newLabelHash + '\'' + ", isDisplay=" + this.isDisplay + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.newLabelHash, Boolean.valueOf(this.isDisplay)});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            Result result = (Result) obj;
            if (this.isDisplay == result.isDisplay && Objects.equals(this.newLabelHash, result.newLabelHash)) {
                return true;
            }
            return false;
        }
    }

    private Result result;

    /**
     * Valid only when the base checks pass and a result object was decoded, so getResult is
     * non-null whenever this returns true; a reply without a result key fails here.
     */
    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "AdLeadInfoResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdLeadInfoResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((AdLeadInfoResponse) obj).result);
    }
}
