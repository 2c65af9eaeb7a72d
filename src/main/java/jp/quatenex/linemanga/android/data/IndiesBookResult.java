/*
 * Response holding one IndiesBook inside a Result. It is valid only when the base check passes and
 * the result is present.
 */
package jp.quatenex.linemanga.android.data;

import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class IndiesBookResult extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && hasResult();
    }

    public boolean hasResult() {
        return result != null;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Lombok adds equals, hashCode and toString over book, plus a getter and setter alongside the
     * public field.
     */
    @EqualsAndHashCode
    @ToString
    public static class Result {
        @Getter
        @Setter
        public IndiesBook book;

        public Result() {
        }
    }
}
