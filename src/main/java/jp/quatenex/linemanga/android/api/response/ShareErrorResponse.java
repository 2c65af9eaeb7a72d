/*
 * Holds the error body returned for a sharing request: an optional Error extending the network
 * Error with code and message, plus optional parameters. All fields are final, public and
 * nullable.
 */
package jp.quatenex.linemanga.android.api.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ShareErrorResponse {
    @Nullable
    public final Error error;

    public ShareErrorResponse(@Nullable Error error) {
        this.error = error;
    }

    public static class Error extends jp.quatenex.linemanga.android.data.network.Error {
        @Nullable
        @SerializedName("message_params")
        public final Param messageParams;

        public Error(String code, String message, @Nullable Param messageParams) {
            super(code, message);
            this.messageParams = messageParams;
        }

        public static class Param {
            /**
             * Read from "max_daily_shared_count"; when the JSON omits it the value is 0.
             */
            @SerializedName("max_daily_shared_count")
            public final int maxDailySharedCount;

            public Param(int maxDailySharedCount) {
                this.maxDailySharedCount = maxDailySharedCount;
            }
        }
    }
}
