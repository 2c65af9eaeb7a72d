/*
 * Base class for API response bodies that judges whether a call succeeded by combining two sets of
 * checks. The first uses the legacy in-body status (code and error code). The second uses the
 * HTTP-level data kept in a transient RawData, which the network layer is expected to set after
 * parsing. Until it is set, rawData holds the empty instance, getRawData logs a hint and isValid
 * returns false. Otherwise isValid requires the auth checks and the response-status checks to pass
 * and no specific error to be present; subclasses override it to also require their payload.
 */
package jp.quatenex.linemanga.android.data.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import jp.quatenex.linemanga.android.data.error.CommonErrorType;
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable;
import jp.quatenex.linemanga.android.data.extensions.ApiResponseExtensionsKt;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.data.network.Error;
import jp.quatenex.linemanga.android.data.network.Status;

import okhttp3.Request;

import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Deprecated
public class ApiResponse {

    @Nullable
    public Error error;
    @Expose(deserialize = false, serialize = false)
    @NonNull
    private transient RawData<? extends ApiResponse> rawData = RawData.empty();
    @Deprecated
    @Nullable
    private Status status;

    public ApiResponse() {
    }

    @Deprecated
    public ApiResponse(@Nullable Status status) {
        this.status = status;
    }

    private boolean isValidAuthStatusV1() {
        if (status == null) {
            return true;
        }

        // Fails auth only when the body status has code "403" together with error code 20001; any
        // other combination, or a missing part, passes.
        return !(status.getCode() != null && status.getErrorCode() != null &&
                "403".equals(status.getCode()) && status.getErrorCode().intValue() == 20001);
    }

    private boolean isValidAuthStatusV2() {
        // With no HTTP response recorded there is nothing to inspect, so this check passes and
        // leaves rejection to the null check in isValid.
        if (rawData.response == null) {
            return true;
        }

        return !ApiResponseExtensionsKt.isError(rawData, CommonErrorType.INVALID_ACCESS_TOKEN);
    }

    private boolean isValidResponseStatusV1() {
        if (status == null) {
            return true;
        }

        // A status without a code passes; with a code, only the exact string "200" passes, so
        // "500" or "201" fail.
        if (status.getCode() == null) {
            return true;
        }

        return "200".equals(status.getCode());
    }

    private boolean isValidResponseStatusV2() {
        // Unlike the V1 check, a missing response fails here. For example, HTTP 200 with a
        // non-null error field still fails.
        return rawData.response != null &&
                rawData.response.code() == 200 &&
                error == null;
    }

    public boolean containRedirectError() {
        return ApiResponseExtensionsKt.isError(rawData, CommonErrorType.EBJ_REDIRECT);
    }

    /**
     * True when either the parsed error reports itself as specific or the raw data carries an
     * unsupported-API-version or maintenance error; isValid treats either as a failure.
     */
    public boolean containSpecificError() {
        return containSpecificErrorV1() || containSpecificErrorV2();
    }

    public boolean containSpecificErrorV1() {
        return error != null && error.isSpecificError();
    }

    public boolean containSpecificErrorV2() {
        return ApiResponseExtensionsKt.isError(rawData, CommonErrorType.NOT_SUPPORTED_API_VERSION) ||
                ApiResponseExtensionsKt.isError(rawData, CommonErrorType.MAINTAINING);
    }

    @Nullable
    public Error getError() {
        return error;
    }

    @NonNull
    public RawData<? extends ApiResponse> getRawData() {
        // A null request marks the placeholder from RawData.empty(), meaning setRawData was never
        // called for this response.
        if (rawData.request == null) {
            Timber.d("RawData is empty.\n" +
                    "The calls of the retrofit which runs sync request (like ::execute()) must call the method ApiCallback::onResponseSync.\n" +
                    "Or use async and ApiCallback to handles the response.\n", new Object[0]);
        }
        return rawData;
    }

    @Deprecated
    @Nullable
    public Status getStatus() {
        return status;
    }

    public boolean isUnregisteredError() {
        return ApiResponseExtensionsKt.isError(rawData, CommonErrorType.UNREGISTERED);
    }

    public boolean isValid() {
        // Example: a freshly parsed object whose rawData was never set returns false here, after
        // getRawData has logged its hint.
        if (getRawData().response == null) {
            return false;
        }

        return isValidAuthStatus() && isValidResponseStatus() && !containSpecificError();
    }

    public boolean isValidAuthStatus() {
        return isValidAuthStatusV1() && isValidAuthStatusV2();
    }

    public boolean isValidResponseStatus() {
        return isValidResponseStatusV1() && isValidResponseStatusV2();
    }

    public void setError(@Nullable Error error) {
        this.error = error;
    }

    public void setRawData(@NonNull RawData<? extends ApiResponse> rawData) {
        this.rawData = rawData;
    }

    @Deprecated
    public void setStatus(@Nullable Status status) {
        this.status = status;
    }

    /**
     * Bundle for one call holding the OkHttp request, the Retrofit response, any thrown exception
     * and an optional error body string; all fields are final.
     */
    public static final class RawData<T extends ApiResponse> {
        public final Request request;
        @Nullable
        public final Response<T> response;
        @Nullable
        public final Throwable exception;
        @Nullable
        private final String errorBody;

        public RawData(final Request request, @Nullable final Response<T> response,
                       @Nullable final Throwable exception, @Nullable String errorBody) {
            this.request = request;
            this.response = response;
            this.exception = exception;
            this.errorBody = errorBody;
        }

        public static <T extends ApiResponse> RawData<T> empty() {
            return new RawData<>(null, null, null, null);
        }

        /**
         * Parse yourself the error body.
         *
         * @param clazz the error body type
         * @param <E>   same as clazz
         * @return parsed data
         */
        @Nullable
        public <E> E getTypedErrorResponse(Class<E> clazz) {
            // A stored errorBody string takes priority and is parsed with the shared Gson
            // instance; a parse failure is logged and the method falls through to return null.
            if (errorBody != null) {
                try {
                    return GsonProvider.getInstance().fromJson(errorBody, clazz);
                } catch (Throwable e) {
                    Timber.e(new SendNeloThrowable(e));
                }
            } else if (response != null && response.errorBody() != null) {
                try {
                    // Otherwise the Retrofit error body is converted with a newly created Gson
                    // converter and cast unchecked to E; reading it consumes the body stream.
                    return (E) GsonConverterFactory.create()
                            .responseBodyConverter(clazz, null, null)
                            .convert(response.errorBody());
                } catch (Exception e) {
                    // nop
                }
            }

            return null;
        }
    }
}
