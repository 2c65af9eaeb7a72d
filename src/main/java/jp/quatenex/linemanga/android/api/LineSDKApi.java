/*
 * Wraps the LINE SDK client as a process-wide singleton for token checks, token refresh, profile
 * fetches and logout. Public async methods capture a main-thread Handler, run the SDK call on a
 * new thread and post results back to the main thread. Every worker body except the one in
 * logout() holds the instance lock, so those SDK calls run one at a time and agree on the cached
 * token string. The SDK client and its token preference file are each built lazily, once. When a
 * token is judged rejected, unauthenticatedLogout also ends the app's own server session through a
 * retrofit call, and accessTokenStatusString adds a summary of the stored encrypted token entries
 * to the log messages.
 */
package jp.quatenex.linemanga.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Consumer;

import com.linecorp.android.security.encryption.StringCipher;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientFactoryKt;
import com.linecorp.linesdk.internal.EncryptorHolder;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class LineSDKApi {

	/**
	 * The single instance; the worker threads lock on this object to serialize SDK work.
	 */
	public static final LineSDKApi instance = new LineSDKApi();

	/**
	 * Holds the token SharedPreferences once built; null means not built yet, and the reference
	 * itself marks that the lookup returned null so it is not retried.
	 */
	private final AtomicReference<Object> sp = new AtomicReference<>();

	/**
	 * Same scheme as sp, for the LINE SDK client.
	 */
	private final AtomicReference<Object> client = new AtomicReference<>();

	/**
	 * Preference keys that getAccessTokenStatus checks, in this order, for the diagnostic summary.
	 */
	private static final String keyAccessToken = "accessToken";
	private static final String keyExpiresInMillis = "expiresIn";
	private static final String keyIssuedClientTimeMillis = "issuedClientTime";
	private static final String keyRefreshToken = "refreshToken";
	/**
	 * Token string cached by getAccessTokenString; null forces the next read from the SDK.
	 * Volatile because logout() clears it on the main thread without the lock.
	 */
	private volatile String mCurrentAccessToken = null;

	private LineSDKApi() {

	}

	/**
	 * Builds one status per key in the order above; if anything throws, the entries gathered so
	 * far are returned, possibly none.
	 */
	@NonNull
	private List<AccessTokenStatus> getAccessTokenStatus() {
		List<AccessTokenStatus> result = new ArrayList<>();
		try {
			StringCipher cipher = EncryptorHolder.getEncryptor();
			List<String> accessTokenKey = Arrays.asList(keyAccessToken, keyExpiresInMillis,
					keyIssuedClientTimeMillis, keyRefreshToken);
			for (String key : accessTokenKey) {
				result.add(tryGetEncryptedData(getSp(), key, cipher));
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * Outcome of reading one stored token entry: name is the category and description the key,
	 * plus the exception text for UNDEFINED; only DECRYPTED counts as success.
	 */
	public static class AccessTokenStatus {

		final String name;
		final String description;
		final boolean success;

		public static AccessTokenStatus stored(String description) {
			return new AccessTokenStatus("STORED", description, false);
		}

		public static AccessTokenStatus decrypted(String description) {
			return new AccessTokenStatus("DECRYPTED", description, true);
		}

		public static AccessTokenStatus undefined(String description) {
			return new AccessTokenStatus("UNDEFINED", description, false);
		}

		public static AccessTokenStatus unsaved(String description) {
			return new AccessTokenStatus("UNSAVED", description, false);
		}

		private AccessTokenStatus(String name, String description, boolean success) {
			this.name = name;
			this.description = description;
			this.success = success;
		}
	}

	/**
	 * Classifies one key: UNSAVED when absent or null, DECRYPTED when it decrypts to non-empty
	 * text, STORED when it decrypts to empty, UNDEFINED when decryption throws. The decrypted
	 * value itself is not returned.
	 */
	private AccessTokenStatus tryGetEncryptedData(SharedPreferences sp, String key, StringCipher cipher) {
		if (!sp.contains(key)) {
			return AccessTokenStatus.unsaved(key);
		}
		String encrypted = sp.getString(key, null);
		if (encrypted == null) {
			return AccessTokenStatus.unsaved(key);
		}
		try {
			String decrypted = cipher.decrypt(LineManga.Companion.getInstance(), encrypted);
			if (!TextUtils.isEmpty(decrypted)) {
				return AccessTokenStatus.decrypted(key);
			}
			return AccessTokenStatus.stored(key);
		} catch (Exception e) {
			return AccessTokenStatus.undefined(key + " " + e);
		}
	}

	/**
	 * Returns an empty string when every entry decrypted, including when the list came back empty,
	 * otherwise one line per failing entry after a leading newline; e.g. with only the refresh
	 * token missing the result is "\nUNSAVED : refreshToken ;\n", ready to append to a log
	 * message.
	 */
	@NonNull
	public String accessTokenStatusString() {
		boolean isNormal = true;
		StringBuilder builder = new StringBuilder("\n");
		for (AccessTokenStatus it : getAccessTokenStatus()) {
			if (it.success) {
				continue;
			}
			isNormal = false;
			builder.append(it.name);
			builder.append(" : ");
			builder.append(it.description);
			builder.append(" ;\n");
		}
		if (isNormal) {
			return "";
		}
		return builder.toString();
	}

	public static LineSDKApi getInstance() {
		return instance;
	}

	/**
	 * Exception thrown by verifyTokenOrThrows after it has logged the user out; errorCode carries
	 * the caller's methodName.
	 */
	public static class VerifyResult extends AuthException {
		final boolean verified;
		@Nullable
		final String errorCode;

		private VerifyResult(boolean verified, @Nullable String errorCode) {
			this.verified = verified;
			this.errorCode = errorCode;
		}

		public static VerifyResult failed(String errorCode) {
			return new VerifyResult(false, errorCode);
		}

		public static VerifyResult success() {
			return new VerifyResult(true, null);
		}
	}

	/**
	 * Runs verifyToken on a new thread and posts the credential or the error to the main thread.
	 */
	@MainThread
	public void verifyTokenAsync(
			@NonNull final Consumer<LineCredential> callback,
			@NonNull final Consumer<LineApiError> failCallback) {
		final Handler mainHandler = getMainHandler();
		new Thread(() -> verifyTokenAsyncImpl(mainHandler, callback, failCallback)).start();
	}

	@WorkerThread
	public boolean verifyTokenOrThrows(String methodName) throws IOException, VerifyResult {
		return verifyTokenOrThrows(methodName, false);
	}

	/**
	 * Blocks on the SDK verify call. Returns true on success, and also on agent, internal or
	 * server errors when throwIfTokenInacurate is set and the HTTP code is neither 400 nor 401;
	 * without that flag those errors always log out. CANCEL and every other code end in
	 * UnknownHostException so callers treat them as offline.
	 */
	@WorkerThread
	public boolean verifyTokenOrThrows(String methodName, boolean throwIfTokenInacurate) throws IOException, VerifyResult {
		LineApiResponse<LineCredential> response = getClient().verifyToken();
		LineApiResponseCode resultCode = response.getResponseCode();
		LineApiError errorData = response.getErrorData();
		String message = errorData.getMessage();

		switch (resultCode) {
			case SUCCESS:
				return true;
			case AUTHENTICATION_AGENT_ERROR:
			case INTERNAL_ERROR:
			case SERVER_ERROR:
				NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, resultCode.name(),
						methodName + " verifyTokenOrThrows : " + message + accessTokenStatusString()
								+ ", httpResponseCode : " + errorData.getHttpResponseCode());
				// Example: an INTERNAL_ERROR with HTTP 401 logs out and throws even when
				// throwIfTokenInacurate is true; with HTTP 500 and the flag set, the token is kept
				// and true is returned.
				if (!throwIfTokenInacurate || isTokenInvalidated(errorData)) {
					unauthenticatedLogout();
					// Thrown only after the server logout returns; an IOException from that logout
					// propagates instead.
					throw VerifyResult.failed(methodName);
				}
				return true;
			case CANCEL:
				NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, resultCode.name(),
						"0801_0005 verifyTokenOrThrows : " + message + ", httpResponseCode : " + errorData.getHttpResponseCode());
				break;
			default:
				break;
		}
		// other results are treated as a connection failure
		throw new UnknownHostException();
	}

	/**
	 * Synchronized on the singleton, so it waits for locked worker bodies such as a refresh. A
	 * failed lookup logs and returns null without caching, so the next call asks the SDK again.
	 */
	@Nullable
	public synchronized String getAccessTokenString() {
		if (mCurrentAccessToken != null) {
			return mCurrentAccessToken;
		}
		LineApiResponse<LineAccessToken> accessTokenResponse = getClient().getCurrentAccessToken();
		if (accessTokenResponse.isSuccess()) {
			LineAccessToken accessToken = accessTokenResponse.getResponseData();
			mCurrentAccessToken = accessToken.getTokenString();
			return mCurrentAccessToken;
		} else {
			NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, String.valueOf(accessTokenResponse.getErrorData().getHttpResponseCode()),
					"0801_0007 getAccessTokenStringReturnsNull : " + accessTokenResponse.getErrorData().getMessage());
		}
		return null;
	}

	@MainThread
	public void logout() {
		mCurrentAccessToken = null;

		// Runs without the instance lock, unlike logout(Runnable). The cache is cleared again under
		// the lock, so a token cached meanwhile by getAccessTokenString is dropped.
		new Thread(() -> {
			getClient().logout();
			synchronized (instance) {
				mCurrentAccessToken = null;
			}
		}).start();
	}

	/**
	 * Unlike logout(), the SDK logout and cache clearing run under the instance lock, so they wait
	 * for any locked SDK work in progress, and callback is posted to the main thread only after
	 * the SDK logout call returns.
	 */
	@MainThread
	public void logout(@NonNull final Runnable callback) {
		mCurrentAccessToken = null;

		final Handler mainHandler = getMainHandler();
		new Thread(() -> {
			synchronized (instance) {
				getClient().logout();
				mCurrentAccessToken = null;
				mainHandler.post(callback);
			}
		}).start();
	}

	@MainThread
	public void getProfile(@NonNull final Consumer<LineProfile> callback) {
		// Errors are dropped through ignoreError.
		getProfile(callback, LineSDKApi::ignoreError);
	}

	private static void ignoreError(LineApiError error) {

	}

	/**
	 * Fetches the profile on a new thread; getProfileAsyncImpl decides which errors also log out.
	 */
	@MainThread
	public void getProfile(@NonNull final Consumer<LineProfile> callback, @NonNull final Consumer<LineApiError> failCallback) {
		final Handler mainHandler = getMainHandler();
		new Thread(() -> getProfileAsyncImpl(mainHandler, callback, failCallback)).start();
	}

	/**
	 * Ends the app's own server session using the token from PrefUtils. The request, when
	 * postLogoutInInterval returns one, runs synchronously on the calling thread and its response
	 * goes to ApiCallback.onResponseSync; an IOException from execute reaches the caller.
	 */
	@WorkerThread
	public synchronized void unauthenticatedLogout() throws IOException {
		String token = PrefUtils.getInstance(LineManga.Companion.getInstance()).getToken();
		if (token == null) {
			// どうせ何も残っていないので、何もしなくていい。
			return;
		}

		// retrofit のインターフェース管理を使う
		Call call = LogoutApiKt.postLogoutInInterval(LegacyApi.Companion.createApi(LogoutApi.class), token);
		if (call != null) {
			ApiCallback.onResponseSync(call, call.execute());
		}
	}

	/**
	 * Remaining token lifetime at or below this value makes refreshToken start a refresh: 20 ×
	 * 86,400,000 ms = 1,728,000,000 ms.
	 */
	public long getRefreshAccessTokenIntervalMilliseconds() {
		EnvironmentConfigType.current.getConfig();
		// 20 days
		return 1728000000L;
	}

	private boolean isHttpBadRequest(@NonNull LineApiError errorData) {
		return errorData.getHttpResponseCode() == 400;
	}

	private boolean isHttpUnauthrized(@NonNull LineApiError errorData) {
		return errorData.getHttpResponseCode() == 401;
	}

	/**
	 * HTTP 400 or 401 from the SDK marks the token as rejected, which drives the logout in
	 * verifyTokenOrThrows.
	 */
	private boolean isTokenInvalidated(@NonNull LineApiError errorData) {
		return isHttpBadRequest(errorData) || isHttpUnauthrized(errorData);
	}

	/**
	 * Double-checked lazy init. The preference file name depends on the current environment's
	 * sdkChannelId.
	 */
	public SharedPreferences getSp() {
		Object result = sp.get();
		if (result == null) {
			synchronized(sp) {
				result = sp.get();
				if (result == null) {
					Context context = LineManga.Companion.getInstance();
					result = context.getSharedPreferences("com.linecorp.linesdk.accesstoken." + EnvironmentConfigType.current.getConfig().getLineSdkChannelId(), Context.MODE_PRIVATE);
					// getSharedPreferences returning null is recorded with the sentinel so the
					// lookup is not repeated, and callers get null.
					if (result == null) {
						result = sp;
					}
					sp.set(result);
				}
			}
		}
		//noinspection ReferenceEquality
		if (result == sp) {
			result = null;
		}
		return (SharedPreferences) result;
	}

	@Nullable
	public String getRefreshTokenString() {
		return getSp().getString(keyRefreshToken, null);
	}

	/**
	 * Built once by createLineApiClient2 with the same double-checked sentinel scheme as getSp;
	 * returns null when the factory returned null.
	 */
	public LineApiClient getClient() {
		Object result = client.get();
		if (result == null) {
			synchronized(client) {
				result = client.get();
				if (result == null) {
					result = LineApiClientFactoryKt.createLineApiClient2();
					if (result == null) {
						result = client;
					}
					client.set(result);
				}
			}
		}
		//noinspection ReferenceEquality
		if (result == client) {
			result = null;
		}
		return (LineApiClient) result;
	}

	// アクセストークンが有効か確認し、無効だった場合はログアウトする。
	private void verifyTokenAndReturnLogoutInfo(@NonNull final Consumer<Boolean> callback) {
		Handler mainHandler = getMainHandler();
		new Thread(() -> verifyTokenAndReturnLogoutInfoImpl(mainHandler, callback)).start();
	}

	/**
	 * Passes true to callback, always on the main thread, when the user ended up logged out. If no
	 * refresh starts, the token is verified directly. Otherwise an HTTP 400 refresh result means
	 * refreshTokenImpl already logged out (true), a successful refresh means false, and a null
	 * response from an exception or any other error falls back to verification.
	 */
	@MainThread
	public void refreshAndVerifyToken(@NonNull final Consumer<Boolean> callback) {
		if (refreshToken(true, response -> {
			if (response != null && isHttpBadRequest(response.getErrorData())) {
				callback.accept(Boolean.TRUE);
				return;
			}
			if (response != null && response.isSuccess()) {
				callback.accept(Boolean.FALSE);
				return;
			}
			verifyTokenAndReturnLogoutInfo(callback);
		})) {
			verifyTokenAndReturnLogoutInfo(callback);
		}
	}

	/**
	 *
	 * @param logoutOnBadRequest 認証エラーになった時にログアウトする場合は true
	 * @return リフレッシュを開始しなかった場合は true
	 */
	@MainThread
	public boolean refreshToken(boolean logoutOnBadRequest, @NonNull final Consumer<LineApiResponse<LineAccessToken>> callback) {
		// Returns true without starting anything when the SDK has no current token or its
		// remaining lifetime exceeds the 20-day interval; otherwise refreshes on a new thread and
		// returns false, the callback then running on the main thread.
		LineApiResponse<LineAccessToken> response = getClient().getCurrentAccessToken();
		if (!response.isSuccess()) {
			return true;
		}
		LineAccessToken token = response.getResponseData();
		// Example: if issued time + lifetime − now is 25 days in ms, 25 days > 20 days, so no refresh starts and
		// this returns true.
		long enough = token.getIssuedClientTimeMillis() + token.getExpiresInMillis() - System.currentTimeMillis();
		long needsRefresh = getRefreshAccessTokenIntervalMilliseconds();
		// Strict comparison: exactly 20 days left still starts a refresh, and an already expired
		// token gives a negative value and refreshes too.
		if (enough > needsRefresh) {
			return true;
		}

		Handler mainHandler = getMainHandler();
		new Thread(() -> refreshTokenImpl(logoutOnBadRequest, mainHandler, callback)).start();
		return false;
	}

	/**
	 * Runs under the instance lock. The cached token is cleared whether or not the refresh
	 * succeeded, so the next getAccessTokenString reads the SDK's current token.
	 */
	private void refreshTokenImpl(boolean logoutOnBadRequest, Handler handler, Consumer<LineApiResponse<LineAccessToken>> callback) {
		synchronized(instance) {
			try {
				final LineApiResponse<LineAccessToken> response = getClient().refreshAccessToken();
				mCurrentAccessToken = null;
				if (!response.isSuccess()) {
					NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, String.valueOf(response.getErrorData().getHttpResponseCode()),
							"0801_0009 refreshToken : " + response.getErrorData().getMessage() + ", ErrorCode : " + response.getResponseCode());
					// Only a 400 triggers the server logout here; other failures are just logged
					// and passed through to the callback.
					if (logoutOnBadRequest && isHttpBadRequest(response.getErrorData())) {
						unauthenticatedLogout();
					}
				}
				handler.post(() -> callback.accept(response));
			} catch (Throwable t) {
				// Any throwable, including an IOException from unauthenticatedLogout, reaches the
				// callback as a null response.
				handler.post(() -> callback.accept(null));
				NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "0801_0009 refreshToken error : " + t.getMessage());
			}
		}
	}

	/**
	 * Posts the response data to callback on success, otherwise the error data to failCallback.
	 */
	private void verifyTokenAsyncImpl(Handler handler, Consumer<LineCredential> callback, Consumer<LineApiError> failCallback) {
		// The lock keeps this verify from overlapping refresh, profile or logout(Runnable) work.
		synchronized(instance) {
			LineApiResponse<LineCredential> credentialResponse = getClient().verifyToken();
			if (credentialResponse.isSuccess()) {
				handler.post(() -> callback.accept(credentialResponse.getResponseData()));
			} else {
				handler.post(() -> failCallback.accept(credentialResponse.getErrorData()));
			}
		}
	}

	/**
	 * Holds the instance lock for the whole SDK call and the error handling that follows.
	 */
	private void getProfileAsyncImpl(Handler handler, Consumer<LineProfile> callback, Consumer<LineApiError> failCallback) {
		synchronized(instance) {
			LineApiResponse<LineProfile> response = getClient().getProfile();
			LineApiResponseCode resultCode = response.getResponseCode();
			String message = response.getErrorData().getMessage();
			switch (resultCode) {
				case SUCCESS:
					handler.post(() -> callback.accept(response.getResponseData()));
					break;
				// These codes end the server session before reporting the error; the log entry is
				// written only if that logout did not throw.
				case AUTHENTICATION_AGENT_ERROR:
				case INTERNAL_ERROR:
					try {
						unauthenticatedLogout();
						NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, resultCode.name(),
								"0801_0008 getProfileError_1 : " + message + accessTokenStatusString()
										+ ", httpResponseCode : " + response.getErrorData().getHttpResponseCode());
					} catch (IOException e) {
						NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, e, "0801_0008 getProfileError_2");
					}
					handler.post(() -> failCallback.accept(response.getErrorData()));
					break;
				// Server errors and cancellation are logged and reported without logging out,
				// unlike verifyTokenOrThrows where a server error can log out.
				case SERVER_ERROR:
				case CANCEL:
					NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, resultCode.name(),
							"0801_0008 getProfileError_3 : " + message + ", httpResponseCode : " + response.getErrorData().getHttpResponseCode());
					// fall through
				default:
					handler.post(() -> failCallback.accept(response.getErrorData()));
					break;
			}
		}
	}

	/**
	 * Posts true only when verifyTokenOrThrows threw VerifyResult, meaning the token was rejected
	 * and logout ran. Because throwIfTokenInacurate is true, agent, internal or server errors
	 * without 400 or 401 keep the user logged in.
	 */
	private void verifyTokenAndReturnLogoutInfoImpl(Handler handler, @NonNull Consumer<Boolean> callback) {
		synchronized(instance) {
			boolean result;
			try {
				result = verifyTokenOrThrows("0801_0506", true);
			} catch (UnknownHostException e) {
				// 接続できなければ、ログアウトしなくていい。
				handler.post(() -> callback.accept(Boolean.FALSE));
				return;
			} catch (IOException e) {
				// An IOException here comes from the server logout inside verifyTokenOrThrows, and
				// false is posted.
				handler.post(() -> callback.accept(Boolean.FALSE));
				return;
			} catch (VerifyResult e) {
				// already logged out in verifyTokenOrThrows
				handler.post(() -> callback.accept(Boolean.TRUE));
				return;
			}
			if (result) {
				handler.post(() -> callback.accept(Boolean.FALSE));
			} else {
				handler.post(() -> callback.accept(Boolean.TRUE));
			}
		}
	}

	/**
	 * Each call builds a new Handler on the main looper, so runnables posted from worker threads
	 * run on the UI thread.
	 */
	@NotNull
	public Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
