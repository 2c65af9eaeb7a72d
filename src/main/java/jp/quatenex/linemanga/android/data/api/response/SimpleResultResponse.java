/*
 * Wraps a single typed result in an API response whose validity also depends on the payload's own
 * Validation check, with equality and hashing based only on that payload.
 */
package jp.quatenex.linemanga.android.data.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.Validation;

public class SimpleResultResponse<T extends Validation> extends ApiResponse {

    /**
     * The getClass comparison means only responses of exactly the same class can be equal, and
     * state held by the parent class is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleResultResponse<?> that = (SimpleResultResponse<?>) o;
        return Objects.equals(result, that.result);
    }

    public T getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        return super.isValid() && this.result != null && this.result.isValid();
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SimpleResultResponse{" +
                "result=" + result +
                '}';
    }

    private T result;
}
