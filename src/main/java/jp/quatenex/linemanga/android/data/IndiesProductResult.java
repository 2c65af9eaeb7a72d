/*
 * Holds the API response for a single indies product: the product, a list of its books, whether
 * more books follow, a maximum episode volume and a distribution-region flag. Gson maps the
 * snake_case JSON keys onto these fields through SerializedName. Unlike the list responses,
 * isValid requires only the base check and a non-null result. The product and books may therefore
 * still be null, and hasProducts and hasBooks test for that. The nested Result provides value
 * equality and hashing over all five fields.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class IndiesProductResult extends ApiResponse {

    private Result result;

    public static class Result {
        /**
         * Defaults to true. Result has a no-arg constructor, so Gson runs this initializer, and a
         * response without distribution_region reads as true.
         */
        @SerializedName("distribution_region")
        private boolean distributionRegion = true;

        private IndiesProduct product;

        private List<IndiesBook> books;

        @SerializedName("book_has_next")
        private boolean bookHasNext;

        @SerializedName("max_episode_volume")
        private int maxEpisodeVolume;

        public boolean isDistributionRegion() {
            return distributionRegion;
        }

        public IndiesProduct getProduct() {
            return product;
        }

        public List<IndiesBook> getBooks() {
            return books;
        }

        public boolean isBookHasNext() {
            return bookHasNext;
        }

        public int getMaxEpisodeVolume() {
            return maxEpisodeVolume;
        }

        /**
         * Despite the plural name, this only checks that the single product is non-null.
         */
        public boolean hasProducts() {
            return product != null;
        }

        /**
         * Null and empty lists both return false.
         */
        public boolean hasBooks() {
            return books != null && books.size() > 0;
        }

        public void setBookHasNext(final boolean bookHasNext) {
            this.bookHasNext = bookHasNext;
        }

        public void setBooks(final List<IndiesBook> books) {
            this.books = books;
        }

        public void setDistributionRegion(final boolean distributionRegion) {
            this.distributionRegion = distributionRegion;
        }

        public void setMaxEpisodeVolume(final int maxEpisodeVolume) {
            this.maxEpisodeVolume = maxEpisodeVolume;
        }

        public void setProduct(final IndiesProduct product) {
            this.product = product;
        }

        @Override
        public String toString() {
            return "IndiesProductResult.Result(distributionRegion=" + this.isDistributionRegion() + ", product=" + this.getProduct() + ", books=" + this.getBooks() + ", bookHasNext=" + this.isBookHasNext() + ", maxEpisodeVolume=" + this.getMaxEpisodeVolume() + ")";
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Result)) {
                return false;
            }
            final Result other = (Result) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (this.isDistributionRegion() != other.isDistributionRegion()) {
                return false;
            }
            final Object this$product = this.getProduct();
            final Object other$product = other.getProduct();
            // This comparison is null-safe: two null products match, while one null and one
            // non-null product do not.
            if (this$product == null ? other$product != null : !this$product.equals(other$product)) {
                return false;
            }
            final Object this$books = this.getBooks();
            final Object other$books = other.getBooks();
            if (this$books == null ? other$books != null : !this$books.equals(other$books)) {
                return false;
            }
            if (this.isBookHasNext() != other.isBookHasNext()) {
                return false;
            }
            if (this.getMaxEpisodeVolume() != other.getMaxEpisodeVolume()) {
                return false;
            }
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Booleans contribute 79 for true and 97 for false. Each step multiplies the running
            // value by 59, so the order of the fields changes the hash.
            result = result * PRIME + (this.isDistributionRegion() ? 79 : 97);
            final Object $product = this.getProduct();
            result = result * PRIME + ($product == null ? 0 : $product.hashCode());
            final Object $books = this.getBooks();
            result = result * PRIME + ($books == null ? 0 : $books.hashCode());
            result = result * PRIME + (this.isBookHasNext() ? 79 : 97);
            result = result * PRIME + this.getMaxEpisodeVolume();
            return result;
        }
    }

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // A result with no product or no books still passes; only the result object itself must be
        // present.
        return super.isValid() && hasResult();
    }
}
