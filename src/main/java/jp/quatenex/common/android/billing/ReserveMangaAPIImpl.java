/*
 * Sends a purchase reservation to "api/coin/charge" through the shared HTTP client and turns the
 * JSON reply into a ReservationResult. Failures are mapped to BillingError status codes instead of
 * being thrown. Only UnknownHostException is retried, by a recursive call. The retry counter and
 * the last exception are instance fields that persist across calls on the same object.
 */
package jp.quatenex.common.android.billing;

import android.content.Context;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.linemanga.android.utils.APIOkHttpClient;
import jp.quatenex.linemanga.android.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveMangaAPIImpl {

	private static final String PARAM_RESERVE_STATUS = "status";
	private static final String PARAM_RESERVE_MSG = "msg";
	private static final String PARAM_RESERVE_ERROR = "errorCode";
	private static final String PARAM_RESERVE_ORDER_ID = "orderId";
	private static final String PARAM_RESERVE_EXTRAS = "extras";
	private static final String PARAM_RESERVE_CONFIRM_URL = "confirmUrl";
	/**
	 * With a fresh instance, one call makes at most four requests: the first plus three retries
	 * after UnknownHostException.
	 */
	private final static int RETRY_MAX = 3;
	private Context mContext;
	private Exception mException = null;
	private int retryCount = 0;

	public ReserveMangaAPIImpl(Context context) {
		super();
		mContext = context;
	}

	/**
	 * 購入の予約のリクエスト
	 * 
	 * <pre>
	 * 購入情報をリクエストとして送り、その結果をReservationResultにセットして返す.
	 * 接続先が見つからない場合はRETRY_MAX回まで再試行する.
	 * </pre>
	 * 
	 * @return 予約結果
	 */
	public ReservationResult reservePurchase(HashMap<String, String> param) {

		// Runs before every attempt, including retries, because a retry re-enters this method.
		HttpUtil.checkApiDelay();

		ReservationResult reserveResult = new ReservationResult();

		try {
			JSONObject result = APIOkHttpClient.getInstance(mContext).requestJson("api/coin/charge", param);

			// status is required: getInt throws JSONException when it is missing, which ends up as
			// STATUS_SERVER. The other fields default to "".
			reserveResult.status = result.getInt(PARAM_RESERVE_STATUS);
			reserveResult.message = result.optString(PARAM_RESERVE_MSG, "");
			reserveResult.errorCode = result.optString(PARAM_RESERVE_ERROR, "");
			reserveResult.nhnOrderId = result.optString(PARAM_RESERVE_ORDER_ID, "");

			// When extras is absent, the map is null rather than empty.
			JSONObject extras = result.optJSONObject(PARAM_RESERVE_EXTRAS);
			reserveResult.extras = getMapFromJson(extras);

			// optString without a default gives "" when confirmUrl is absent.
			reserveResult.confirmUrl = result.optString(PARAM_RESERVE_CONFIRM_URL);

		} catch (UnknownHostException e) {
			mException = e;
			if (retryCount < RETRY_MAX) {
				retryCount++;
				reserveResult = reservePurchase(param);
			} else {
				reserveResult.status = BillingError.STATUS_NETWORK;
				reserveResult.message = "UnknownHostException";
			}
		} catch (IOException e) {
			mException = e;
			reserveResult.status = BillingError.STATUS_SERVER;
			reserveResult.message = "IOException";
		} catch (JSONException e) {
			mException = e;
			reserveResult.status = BillingError.STATUS_SERVER;
			reserveResult.message = "JSONException";
		} catch (Exception e) {
			// Anything not caught above becomes status 99.
			mException = e;
			reserveResult.status = BillingError.STATUS_UNEXPECTED;
			reserveResult.message = "Exception";
		}

		// Logs the stored exception text, if any was set.
		if (mException != null) {
			DebugLog.log("%s", mException.toString());
		}

		return reserveResult;
	}

	/**
	 * Null input gives null. Each value is read with optString, so a non-string JSON value is
	 * stored as its string form.
	 */
	private Map<String, String> getMapFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		final Iterator<String> keys = json.keys();
		final Map<String, String> resultMap = new HashMap<String, String>();
		while (keys.hasNext()) {
			final String k = keys.next();
			resultMap.put(k, json.optString(k));
		}
		return resultMap;

	}
}
