/*
 * Generic response wrapper whose validity chains three checks: the base response, a non-null
 * result, and the result's own isValid, so each payload type sets its own rule.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SimpleResultResponse<T extends Validation> extends ApiResponse {
    @Setter
    private T result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null && result.isValid();
    }
}
