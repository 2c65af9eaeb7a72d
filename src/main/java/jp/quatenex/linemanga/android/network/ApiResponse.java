package jp.quatenex.linemanga.android.network;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.data.network.Status;

/**
 * The older name of the API response base, kept for the responses that still extend it. Status,
 * error and the validity checks all come from the shared base, so these responses fit the
 * callbacks typed on that base.
 */
public class ApiResponse extends jp.quatenex.linemanga.android.data.api.response.ApiResponse {

    public ApiResponse() {
    }

    public ApiResponse(@Nullable Status status) {
        super(status);
    }

    protected boolean canEqual(Object other) {
        return other instanceof ApiResponse;
    }
}
