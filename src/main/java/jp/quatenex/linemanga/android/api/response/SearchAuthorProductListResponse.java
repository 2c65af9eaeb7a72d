/*
 * Response pairing a product search page with an Author. Its Result extends
 * SearchListResponse.Result, so it carries the paged product list along with the author. isValid
 * requires that Result on top of the base check. hasAuthor reports whether the author has both a
 * name and an id filled in.
 */
package jp.quatenex.linemanga.android.api.response;

import android.text.TextUtils;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.Author;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class SearchAuthorProductListResponse extends ApiResponse {
  private final Result result;

  public SearchAuthorProductListResponse(Result result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || SearchAuthorProductListResponse.class != obj.getClass())
      return false;
    SearchAuthorProductListResponse that = (SearchAuthorProductListResponse) obj;
    return Objects.equals(this.result, that.result);
  }

  @Override
  public String toString() {
    return "SearchAuthorProductListResponse{" +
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
   * The constructor sets only the author and leaves the inherited products unset. equals first
   * demands the exact class, then the superclass's product and paging comparison, then the author.
   * hashCode mixes in only the author, which still gives equal Results equal hashes.
   */
  public static final class Result extends SearchListResponse.Result {
    private final Author author;

    public Result(Author author) {
      this.author = author;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null || Result.class != obj.getClass())
        return false;
      if (!super.equals(obj)) return false;
      Result that = (Result) obj;
      return Objects.equals(this.author, that.author);
    }

    @Override
    public String toString() {
      return "Result{" +
          "author=" + author +
          '}';
    }

    public Author getAuthor() {
      return author;
    }

    /**
     * Returns false for a null author, and for one whose name or id is null or zero-length. It
     * returns true only when both are filled.
     */
    public boolean hasAuthor() {
      return (author != null) && !TextUtils.isEmpty(author.getName()) && !TextUtils.isEmpty(author.getId());
    }

    @Override
    public int hashCode() {
      return Objects.hash(author);
    }
  }
}
