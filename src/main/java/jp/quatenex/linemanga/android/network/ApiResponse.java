package jp.quatenex.linemanga.android.network;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiResponse {

    private Status status;

    public boolean canEqual(Object other) {
        return other instanceof ApiResponse;
    }

    /**
     * False only when the code is "403" and the error code is 20001; any missing field counts as
     * valid.
     */
    public boolean isValidAuthStatus() {
        return status == null || status.getCode() == null || status.getErrorCode() == null ||
                !"403".equals(status.getCode()) || status.getErrorCode() != 20001;
    }

    /**
     * A missing status or code counts as success; otherwise only "200" passes.
     */
    public boolean isValidResponseStatus() {
        return status == null || status.getCode() == null || "200".equals(status.getCode());
    }

    public boolean isValid() {
        return isValidAuthStatus() && isValidResponseStatus();
    }
}
