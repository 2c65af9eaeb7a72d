/*
 * A Gson-mapped status with an error code read from the JSON key error_code, plus a code string
 * and a message; Lombok generates its accessors.
 */
package jp.quatenex.linemanga.android.network;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Status {

    @SerializedName("error_code")
    private final Integer errorCode;

    private final String code;

    private final String message;

}
