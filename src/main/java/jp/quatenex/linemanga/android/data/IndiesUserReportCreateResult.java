/*
 * API response for creating an indies user report, carrying a message and optional numeric error
 * and result codes. Lombok generates the setters, toString, equality and the message getter.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode
public class IndiesUserReportCreateResult extends ApiResponse {
    @Getter
    private String message;

    @SerializedName("error_code")
    private Integer errorCode;

    @SerializedName("code")
    private Integer code;

    /**
     * Returns null when the code was absent, rather than the string "null".
     */
    public String getErrorCodeAsString() {
        return this.errorCode != null ? this.errorCode.toString() : null;
    }

    public String getCodeAsString() {
        return this.code != null ? this.code.toString() : null;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }
}
