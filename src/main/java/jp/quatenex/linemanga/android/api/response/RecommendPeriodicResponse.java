/*
 * Models a paged recommendation response whose Result can carry one Product and two separate
 * Product lists. equals and hashCode follow the canEqual pattern: equality needs both sides to
 * accept each other, and fields are compared in the same order they are hashed. isValid adds a
 * non-null result check on top of ApiResponse's own check. No setter exists for the outer result,
 * so it is only populated by deserialization or reflection.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public class RecommendPeriodicResponse extends ApiResponse {
    private RecommendPeriodicResponse.Result result;

    public RecommendPeriodicResponse() {
    }

    /**
     * Lets a subclass that overrides this to reject the base type stay unequal in both directions,
     * keeping equals symmetric while still using instanceof.
     */
    public boolean canEqual(Object other) {
        return other instanceof RecommendPeriodicResponse;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RecommendPeriodicResponse)) {
            return false;
        } else {
            RecommendPeriodicResponse other = (RecommendPeriodicResponse)o;
            // Asks the other object, not this one, so a subclass on the other side can refuse the
            // comparison.
            if (!other.canEqual(this)) {
                return false;
            } else {
                RecommendPeriodicResponse.Result this$result = this.getResult();
                RecommendPeriodicResponse.Result other$result = other.getResult();
                if (this$result == null) {
                    if (other$result != null) {
                        return false;
                    }
                } else if (!this$result.equals(other$result)) {
                    return false;
                }

                return true;
            }
        }
    }

    public RecommendPeriodicResponse.Result getResult() {
        return this.result;
    }

    /**
     * Starts at 1, multiplies by 59 and adds 43 for a null field; a null result gives 1 * 59 + 43
     * = 102.
     */
    public int hashCode() {
        int result = 1;
        RecommendPeriodicResponse.Result $result = this.getResult();
        result = result * 59 + ($result == null ? 43 : $result.hashCode());
        return result;
    }

    /**
     * Rejects a response whose result object is missing even when the base check passes.
     */
    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    /**
     * Only the fields declared here take part in equals and hashCode; nothing from
     * BasePagingResult is compared.
     */
    public static class Result extends BasePagingResult {
        Product product;
        ArrayList<Product> products;
        ArrayList<Product> items;

        public Result() {
        }

        public boolean canEqual(Object other) {
            return other instanceof RecommendPeriodicResponse.Result;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof RecommendPeriodicResponse.Result)) {
                return false;
            } else {
                RecommendPeriodicResponse.Result other = (RecommendPeriodicResponse.Result)o;
                if (!other.canEqual(this)) {
                    return false;
                } else {
                    // Each labelled block exits through break when the pair matches (both null or
                    // equal); falling out of the if chain reaches return false.
                    label47: {
                        Product this$product = this.getProduct();
                        Product other$product = other.getProduct();
                        if (this$product == null) {
                            if (other$product == null) {
                                break label47;
                            }
                        } else if (this$product.equals(other$product)) {
                            break label47;
                        }

                        return false;
                    }

                    label40: {
                        ArrayList this$products = this.getProducts();
                        ArrayList other$products = other.getProducts();
                        if (this$products == null) {
                            if (other$products == null) {
                                break label40;
                            }
                        } else if (this$products.equals(other$products)) {
                            break label40;
                        }

                        return false;
                    }

                    // The last field needs no label: a mismatch returns false directly and a match
                    // falls through to return true.
                    ArrayList this$items = this.getItems();
                    ArrayList other$items = other.getItems();
                    if (this$items == null) {
                        if (other$items != null) {
                            return false;
                        }
                    } else if (!this$items.equals(other$items)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        public ArrayList<Product> getItems() {
            return this.items;
        }

        public Product getProduct() {
            return this.product;
        }

        public ArrayList<Product> getProducts() {
            return this.products;
        }

        /**
         * Combines the three fields in the same order as equals; with all three null the result is
         * ((1 * 59 + 43) * 59 + 43) * 59 + 43 = 357642.
         */
        public int hashCode() {
            int result = 1;
            Product $product = this.getProduct();
            result = result * 59 + ($product == null ? 43 : $product.hashCode());
            ArrayList $products = this.getProducts();
            result = result * 59 + ($products == null ? 43 : $products.hashCode());
            ArrayList $items = this.getItems();
            result = result * 59 + ($items == null ? 43 : $items.hashCode());
            return result;
        }

        public void setItems(ArrayList<Product> items) {
            this.items = items;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setProducts(ArrayList<Product> products) {
            this.products = products;
        }

        /**
         * Reads through the getters, so a subclass overriding them changes the printed values.
         */
        public String toString() {
            return "RecommendPeriodicResponse.Result(product=" + this.getProduct() + ", products=" + this.getProducts() + ", items=" + this.getItems() + ")";
        }
    }
}
