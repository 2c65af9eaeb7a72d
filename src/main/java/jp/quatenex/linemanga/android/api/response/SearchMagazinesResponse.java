/*
 * Immutable response wrapping a list of Magazine objects in a nested Result. Both levels compare
 * by exact class and by value, and hash the single field they hold. isValid requires the Result on
 * top of the base check, and Result.hasData reports only whether a list exists.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Magazine;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class SearchMagazinesResponse extends ApiResponse {
  private final Result result;

  public SearchMagazinesResponse(Result result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || SearchMagazinesResponse.class != obj.getClass()) return false;
    SearchMagazinesResponse that = (SearchMagazinesResponse) obj;
    return Objects.equals(this.result, that.result);
  }

  @Override
  public String toString() {
    return "SearchMagazinesResponse{" +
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

  public static final class Result {
    private final ArrayList<Magazine> magazines;

    public Result(ArrayList<Magazine> magazines) {
      this.magazines = magazines;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null || Result.class != obj.getClass()) return false;
      Result that = (Result) obj;
      return Objects.equals(this.magazines, that.magazines);
    }

    @Override
    public String toString() {
      return "Result{" +
          "magazines=" + magazines +
          '}';
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<Magazine> getMagazines() {
      return magazines;
    }

    /**
     * Checks only that a list exists, so an empty list still counts as data. The hasData methods
     * of SearchListResponse.Result and the notification Result also require at least one element.
     */
    public boolean hasData() {
      return magazines != null;
    }

    @Override
    public int hashCode() {
      return Objects.hash(magazines);
    }
  }
}
