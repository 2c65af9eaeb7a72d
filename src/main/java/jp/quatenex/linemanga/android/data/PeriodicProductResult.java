/*
 * Wraps the product page payload of a periodic title: a Result extending PeriodicBaseResult with
 * the product, its book list, paging and region flags and an optional first book. isValid decides
 * whether the response is usable, requiring a product and, once that product is distributed, at
 * least one book.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.network.ApiResponse;

public class PeriodicProductResult extends ApiResponse {
    private Result result;

    public static class Result extends PeriodicBaseResult {
        private List<BookDTO> books;
        @SerializedName("book_has_next") private boolean bookHasNext;
        /**
         * Starts as true, so it stays true when the JSON has no "distribution_region" key.
         */
        @SerializedName("distribution_region") private boolean distributionRegion = true;
        @SerializedName("include_is_pay_target") private boolean includePayTarget;
        @SerializedName("max_episode_volume") private int maxEpisodeVolume;
        private Product product;


        public List<BookDTO> getBooks() {
            return this.books;
        }

        public boolean hasBooks() {
            return CollectionUtils.isNotEmpty(this.books);
        }

        public Product getProduct() {
            return this.product;
        }

        public boolean hasProduct() {
            return this.product != null;
        }

        public boolean bookHasNext() {
            return this.bookHasNext;
        }

        public boolean isDistributionRegion() {
            return this.distributionRegion;
        }

        public int getMaxEpisodeVolume() {
            return this.maxEpisodeVolume;
        }

        public boolean isIncludePayTarget() {
            return this.includePayTarget;
        }

        /**
         * True only with a first book whose id is non-empty; a first_book object with a null or ""
         * id counts as missing.
         */
        public boolean hasFirstBook() {
            return (this.firstBook == null || TextUtils.isEmpty(this.firstBook.id)) ? false : true;
        }

        public Book getFirstBook() {
            return this.firstBook;
        }

        @SerializedName("first_book") private Book firstBook;
    }

    public Result getResult() {
        return this.result;
    }

    public boolean hasResult() {
        return this.result != null;
    }

    /**
     * Checks in order: inherited validity, a Result, a Product, then the distribution rule. A
     * distributed product needs books, while one not yet distributed passes without them:
     * hasDistributed() true with books [] gives false, hasDistributed() false with books null
     * gives true.
     */
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!hasResult() || !this.result.hasProduct()) {
            return false;
        }
        if (!this.result.getProduct().hasDistributed() || this.result.hasBooks()) {
            return true;
        }
        return false;
    }
}
