/*
 * Response carrying pickup search keywords, read from the pickup_keywords JSON key into a nested,
 * mutable Result. The outer type compares and hashes by its Result and adds a non-null Result
 * check to isValid. Unlike the other wrappers in this package, neither level overrides toString,
 * so printing falls back to the superclass's output.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.SearchFreeKeyword;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class SearchPickUpKeyWordsResponse extends ApiResponse {
    private final Result result;

    public SearchPickUpKeyWordsResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchPickUpKeyWordsResponse)) return false;
        SearchPickUpKeyWordsResponse that = (SearchPickUpKeyWordsResponse) o;
        return Objects.equals(result, that.result);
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
     * No constructor is declared, so the implicit no-argument one leaves pickupKeywords null until
     * deserialization or setPickupKeywords assigns it.
     */
    public static class Result {

        @SerializedName("pickup_keywords")
        private ArrayList<SearchFreeKeyword> pickupKeywords;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(pickupKeywords, result.pickupKeywords);
        }

        public ArrayList<SearchFreeKeyword> getPickupKeywords() {
            return pickupKeywords;
        }

        /**
         * Returns true for any non-null list, including an empty one, so callers must check the
         * size to know whether there is anything to show.
         */
        public boolean hasData() {
            return pickupKeywords != null;
        }

        @Override
        public int hashCode() {
            return Objects.hash(pickupKeywords);
        }

        public void setPickupKeywords(ArrayList<SearchFreeKeyword> pickupKeywords) {
            this.pickupKeywords = pickupKeywords;
        }

    }
}
