/*
 * Turns Retrofit callbacks for ApiResponse bodies into overridable hooks: success, failure,
 * unauthorized, unregistered and handleServerAction. onResponse sends a successful, valid body to
 * success. It reads an error body as text, parses it with Gson into an ApiResponse and routes it
 * to unregistered, unauthorized, a main-thread server-action event or failure. Transport errors in
 * onFailure and unreadable replies become synthetic responses from the createRes helpers (status
 * 500, 503 or 999), so failure still receives an ApiResponse. The static helpers map those status
 * codes to toast string resources.
 */
package jp.quatenex.linemanga.android.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.error.CommonErrorType;
import jp.quatenex.linemanga.android.data.error.NoConnectivityException;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.data.network.Error;
import jp.quatenex.linemanga.android.data.network.Status;
import jp.quatenex.linemanga.android.extensions.ApiResponseExtensionsKt;
import jp.quatenex.linemanga.android.ui.ToastUtility;
import jp.quatenex.linemanga.android.ui_core.eventbus.ServerActionEvent;
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

@Deprecated
public class ApiCallback<T extends ApiResponse> implements Callback<T> {

    /**
     * Status code for connectivity failures; errorStringIdByStatus and showErrorByStatus compare
     * status codes against its string form "999".
     */
    public static Integer NO_CONNECTION_ERROR_CODE = 999;

    /**
     * Posts the server's error code and message to the default EventBus; onResponse calls this
     * through a main-looper Handler, so it runs on the main thread.
     */
    public void handleServerAction(Error error) {
        ServerActionEvent event = new ServerActionEvent(error.getErrorCode(), error.getMessage());
        EventBus.getDefault().post(event);
    }

    /**
     * Receives every outcome that is neither success nor an auth or server-action case; it is
     * empty here, so a subclass that does not override it drops errors.
     */
    public void failure(ApiResponse apiResponse) {
    }

    @Override
    @EverythingIsNonNull
    public final void onFailure(Call<T> call, Throwable throwable) {
        // NoConnectivityException maps to the 999 response and any other throwable to 500; success
        // is never called from here.
        if (throwable instanceof NoConnectivityException) {
            failure(createRes999(call, null, throwable));
        } else {
            failure(createRes500(call, null, throwable));
        }
    }

    /**
     * Called only with a non-null body from a successful response that passed isValid.
     */
    public void success(T res) {
    }

    /**
     * Default reaction when a parsed error body fails isValidAuthStatus: logs out with a fixed
     * error code.
     */
    public void unauthorized() {
        LogoutHelper.logoutWithErrorCode("0801_0002", true);
    }

    public void unregistered() {
        LogoutHelper.logoutAndUnregister();
    }

    /**
     * Keeps the request, and the response and throwable when present, in RawData, so failure
     * handlers can inspect the call even when there is no body.
     */
    public static <T extends ApiResponse> ApiResponse createRes500(@NonNull Call<T> call, @Nullable Response<T> response, @Nullable Throwable throwable) {
        ApiResponse res = new ApiResponse(new Status(null, "500", "Internal Server Error"));
        res.setRawData(new ApiResponse.RawData(call.request(), response, throwable, null));
        return res;
    }

    /**
     * The 503 variant keeps the raw error text, if any, instead of a throwable; onResponse uses it
     * when the error body cannot be read or parsed.
     */
    public static <T extends ApiResponse> ApiResponse createRes503(@NonNull Call<T> call, @Nullable Response<T> response, @Nullable String rawBody) {
        ApiResponse res = new ApiResponse(new Status(null, "503", "Service Unavailable"));
        res.setRawData(new ApiResponse.RawData(call.request(), response, null, rawBody));
        return res;
    }

    /**
     * onFailure passes the caught throwable here, and its message becomes both the status message
     * and the raw-data text.
     */
    public static <T extends ApiResponse> ApiResponse createRes999(@NonNull Call<T> call, @Nullable Response<T> response, @Nullable Throwable throwable) {
        ApiResponse res = new ApiResponse(new Status(NO_CONNECTION_ERROR_CODE, NO_CONNECTION_ERROR_CODE.toString(), throwable.getMessage()));
        res.setRawData(new ApiResponse.RawData(call.request(), response, throwable, throwable.getMessage()));
        return res;
    }

    @Deprecated
    @StringRes
    public static int errorStringIdByStatus(Status status) {
        // Example: no status or code "500" gives network_error, "999" gives
        // error_disconnected_network, and any other code such as "400" gives error_api.
        if (status == null || "500".equals(status.getCode())) {
            return R.string.network_error;
        }
        if (NO_CONNECTION_ERROR_CODE.toString().equals(status.getCode())) {
            return R.string.error_disconnected_network;
        }
        return R.string.error_api;
    }

    @Deprecated
    public static <T extends ApiResponse> void onResponseSync(Call<T> call, Response<T> response) {
        // Runs the dispatch on a plain instance whose success and failure do nothing, so only the
        // logout and server-action side effects take effect.
        new ApiCallback().onResponse(call, response);
    }

    public static void showError(@StringRes int stringId) {
        ToastUtility.INSTANCE.showStringResource(stringId);
    }

    @Deprecated
    public static void showErrorByStatus(Status status) {
        if (status == null || "500".equals(status.getCode())) {
            showError(R.string.network_error);
        } else if (NO_CONNECTION_ERROR_CODE.toString().equals(status.getCode())) {
            showError(R.string.error_disconnected_network);
        } else {
            showError(R.string.error_api);
        }
    }

    @Override
    @EverythingIsNonNull
    public final void onResponse(Call<T> call, Response<T> response) {
        String path = call.request().url().encodedPath();
        // RawData is attached to a parsed body before any hook sees it, so success and failure
        // handlers can read the request and response.
        ApiResponse resParam = response.body();
        if (resParam != null) {
            resParam.setRawData(new ApiResponse.RawData(call.request(), response, null, null));
        }
        String rawBody;
        // A 2xx reply with no body goes to failure as a 500. A 2xx reply whose body fails isValid
        // has no error body in Retrofit, so it reaches the last else and goes to failure
        // unchanged.
        if (response.isSuccessful() && (response.body() == null || response.body().isValid())) {
            if (response.body() == null) {
                failure(createRes500(call, response, null));
            } else {
                success(response.body());
            }
        } else if (response.errorBody() != null) {
            try {
                // If reading the error body throws, failure gets a 503 with no raw text.
                rawBody = response.errorBody().string();
            } catch (Exception e) {
                failure(createRes503(call, response, null));
                return;
            }
            ApiResponse res;
            try {
                // Text that Gson cannot parse into ApiResponse throws and becomes a 503 that keeps
                // the raw text; a null parse result is also mapped to 503 below.
                res = GsonProvider.getInstance().fromJson(rawBody, ApiResponse.class);
                if (res != null) {
                    res.setRawData(new ApiResponse.RawData(call.request(), response, null, rawBody));
                }
            } catch (Exception ignored) {
                failure(createRes503(call, response, rawBody));
                return;
            }
            if (res == null) {
                failure(createRes503(call, response, rawBody));
            } else {
                Error error = res.getError();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    String message = error.getMessage();
                }
                CommonErrorType type = ApiResponseExtensionsKt.toCommonErrorType(response);
                if (type != CommonErrorType.UNKNOWN) {
                    type.name();
                    String code = type.getCode();
                }
                // Order matters: unregistered is checked before auth status, and both before
                // server actions. A reply that is both unregistered and unauthorized triggers only
                // unregistered, and failure is not called on these three paths.
                if (res.isUnregisteredError()) {
                    unregistered();
                } else if (!res.isValidAuthStatus()) {
                    unauthorized();
                } else if (res.containSpecificError()) {
                    // Copied into a local so the posted lambda captures the error.
                    Error error2 = res.getError();
                    // Server actions are handled on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> handleServerAction(error2));
                } else if (res.getStatus() != null) {
                    failure(res);
                } else {
                    // Without a status, failure gets a 503 built from the raw text, with the
                    // parsed error copied over when there is one.
                    ApiResponse res2 = createRes503(call, response, rawBody);
                    if (error != null) {
                        res2.setError(res.getError());
                    }
                    failure(res2);
                }
            }
        } else if (response.body() == null) {
            failure(createRes500(call, response, null));
        } else {
            failure(response.body());
        }
    }
}
