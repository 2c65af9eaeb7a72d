/*
 * Immutable wrapper for a response that carries a list of LoginDevice entries in a nested Result.
 * Both levels compare and hash by value through Objects.equals and Objects.hash. isValid adds a
 * non-null Result check to the base ApiResponse check, so callers can dereference getResult safely
 * once it passes.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.LoginDevice;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class LoginListResponse extends ApiResponse {
  private final Result result;

  public LoginListResponse(Result result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoginListResponse)) return false;
    LoginListResponse that = (LoginListResponse) o;
    return Objects.equals(result, that.result);
  }

  @Override
  public String toString() {
    return "LoginListResponse{" + "result=" + result + '}';
  }

  public Result getResult() {
    return result;
  }

  @Override
  public int hashCode() {
    return Objects.hash(result);
  }

  /**
   * Valid only when the base check passes and a Result is present. Nothing here checks the device
   * list inside, so it may still be null.
   */
  @Override
  public boolean isValid() {
    if (!super.isValid()) return false;
    return result != null;
  }

  public static final class Result {
    private final ArrayList<LoginDevice> logins;

    public Result(ArrayList<LoginDevice> logins) {
      this.logins = logins;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Result)) return false;
      Result result1 = (Result) o;
      return Objects.equals(logins, result1.logins);
    }

    @Override
    public String toString() {
      return "Result{" + "logins=" + logins + '}';
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what equals,
     * hashCode and toString report afterwards.
     */
    public ArrayList<LoginDevice> getLogins() {
      return logins;
    }

    @Override
    public int hashCode() {
      return Objects.hash(logins);
    }
  }
}
