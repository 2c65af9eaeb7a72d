/*
 * Response carrying a list of IndiesTopTag events inside a Result. isValid is not overridden, so
 * getResult can be null when the response lacked a result object.
 */
package jp.quatenex.linemanga.android.data;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class IndiesEventListResult extends ApiResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Lombok adds equals, hashCode and toString over events and a getter and setter for it.
     */
    @EqualsAndHashCode
    @ToString
    public static class Result {
        @Getter
        @Setter
        private ArrayList<IndiesTopTag> events;

        public Result() {

        }

    }
}
