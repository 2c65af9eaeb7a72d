/*
 * Holds error details parsed by Gson; only code maps to an explicit key, "error_code".
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

public class ErrorObject {
    public String message;
    @SerializedName("error_code")
    public String code;

    public String bookId;
    public String productId;
}
