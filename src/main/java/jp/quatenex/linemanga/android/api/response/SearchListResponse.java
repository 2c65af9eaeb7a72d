/*
 * Wrapper for a paged search result: Result extends BasePagingResult and holds a list of BookDTO
 * products. The outer type compares by exact class and by value through its Result. isValid adds a
 * non-null Result check to the base check, and hasData then tells whether any products came back.
 * SearchAuthorProductListResponse.Result builds on this Result.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

/**
 * 商品ごと検索関連のレスポンス
 */
public final class SearchListResponse extends ApiResponse {
  private final Result result;

  public SearchListResponse(Result result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || SearchListResponse.class != obj.getClass()) return false;
    SearchListResponse that = (SearchListResponse) obj;
    return Objects.equals(this.result, that.result);
  }

  @Override
  public String toString() {
    return "SearchListResponse{" +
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
   * Left non-final because SearchAuthorProductListResponse.Result extends it. equals checks the
   * exact class and the paging superclass before comparing products. hashCode uses products only,
   * which stays consistent because equal Results share equal lists.
   */
  public static class Result extends BasePagingResult {
    /**
     * 商品群
     */
    private ArrayList<BookDTO> products;

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null || getClass() != obj.getClass()) return false;
      if (!super.equals(obj)) return false;
      Result result = (Result) obj;
      return Objects.equals(products, result.products);
    }

    @Override
    public String toString() {
      return "Result{" +
          "products=" + products +
          '}';
    }

    public ArrayList<BookDTO> getProducts() {
      return products;
    }

    /**
     * Returns false both for null products and for an empty list.
     */
    public boolean hasData() {
      return products != null && products.size() > 0;
    }

    @Override
    public int hashCode() {
      return Objects.hash(products);
    }

    /**
     * Replaces the list wholesale, so hasData, equals and hashCode reflect the new list
     * afterwards.
     */
    public void setProducts(ArrayList<BookDTO> products) {
      this.products = products;
    }
  }
}
