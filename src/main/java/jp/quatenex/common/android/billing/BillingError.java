/*
 * Records one billing failure as a single integer code, with the step number followed by a
 * two-digit detail, plus a display message and a map of named reasons. The detail constants are
 * reused across steps, so 1 and 2 mean different things in PREPARE, RESERVE, PURCHASE and CONFIRM.
 * STEP_PURCHASE and STEP_RESTORE share the step value 3.
 */
package jp.quatenex.common.android.billing;

import java.util.HashMap;
import java.util.Map;

public class BillingError {
	/**
	 * 処理成功
	 */
	static public final int SUCCESS = 0;

	/**
	 * 第一ステップ PREPARE : なにかしらの不整合
	 */
	static public final int STATUS_PREPARE_INVALID = 1;
	/**
	 * 第一ステップ PREPARE : 処理がすでに進行中
	 */
	static public final int STATUS_PREPARE_PROGRESS = 2;

	/**
	 * 第二ステップ RESERVE : 処理失敗
	 */
	static public final int STATUS_RESERVE_FAIL = 1;
	/**
	 * 第二ステップ RESERVE : 購入が却下された
	 */
	static public final int STATUS_RESERVE_REJECT = 2;

	/**
	 * 第3ステップ PURCHASE : 購入失敗
	 */
	static public final int STATUS_PURCHASE_FAIL = 1;
	/**
	 * 第3ステップ PURCHASE : キャンセルされた
	 */
	static public final int STATUS_PURCHASE_CANCEL = 2;

	/**
	 * 第3ステップ 復元 : 復元失敗
	 */
	static public final int STATUS_RESTORE_FAIL = 1;

	/**
	 * 第4ステップ CONFIRM : 購入確認失敗
	 */
	static public final int STATUS_CONFIRM_FAIL = 1;
	/**
	 * 第4ステップ CONFIRM : 後日確認
	 */
	static public final int STATUS_CONFIRM_LATER = 2;
	/**
	 * ストアでの消費に失敗
	 */
	static public final int STATUS_CONSUME_FAIL = 23;

	/**
	 * マーケットが利用できない
	 */
	static public final int STATUS_MARKET_UNUSABLE = 21;

	static public final int STATUS_CONFIRM_FAIL_DATA = 22; // データの不整合

	/**
	 * 該当なし
	 */
	static public final int STATUS_UNEXPECTED = 99;

	/**
	 * 認証失敗の共通のステータス
	 */
	static public final int STATUS_AUTH = 93;
	/**
	 * サーバ通信失敗
	 */
	static public final int STATUS_SERVER = 92;
	/**
	 * ネットワーク関連のエラー(電波ないよ、とか、つながらなかった、とか)
	 */
	static public final int STATUS_NETWORK = 91;
	/**
	 * STEP 購入はじめ
	 */
	static public final int STEP_PREPARE = 1;
	/**
	 * STEP 予約
	 */
	static public final int STEP_RESERVE = 2;
	/**
	 * STEP 購入
	 */
	static public final int STEP_PURCHASE = 3;
	/**
	 * STEP 復元
	 */
	static public final int STEP_RESTORE = 3;
	/**
	 * STEP 確認
	 */
	static public final int STEP_CONFIRM = 4;
	/**
	 * STEP 不明
	 */
	static public final int STEP_UNKNOWN = 5;

	/**
	 * Each of these equals a step followed by a two-digit detail: 302 is purchase 3 with cancel 2,
	 * 202 is reserve with reject, 401 and 402 are confirm with fail and later, and 523 is step 5
	 * with detail 23.
	 */
	static public final int STATUS_CODE_PURCHASE_CANCEL = 302;
	static public final int STATUS_CODE_RESERVATION_REJECT = 202;

	static public final int STATUS_CODE_CONFIRM_FAIL = 401;
	static public final int STATUS_CODE_CONFIRM_HOLD = 402;

	static public final int STATUS_CODE_CONSUME_FAIL = 523;

	/**
	 * Holds the combined code. Every constructor calls setStatusCode, so the 0 here is always
	 * replaced.
	 */
	public int status = 0;
	public String statusMessage = "";

	public final Map<String, String> reasonMap = new HashMap<String, String>();

	public BillingError(int step, int status) {
		setStatusCode(step, status);
	}

	public BillingError(int step, int status, String reason) {
		setStatusCode(step, status);
		// The reason is stored under the combined code as text, e.g. step 1 with status 1 puts it
		// under "101".
		addReason("" + this.status, reason);
	}

	public BillingError(int step, int status, String name, String reason) {
		setStatusCode(step, status);
		addReason(name, reason);
	}

	public void addReason(String name, String reason) {
		reasonMap.put(name, reason);
	}

	public void setStatusCode(int step, int detail) {
		try {
			// Step 2 with detail 2 formats to "202", giving 202. Detail must be 0 to 99 for
			// getStep to recover the step. A negative detail formats as e.g. "1-5", which
			// Integer.valueOf rejects, so the catch stores 599.
			this.status = Integer.valueOf(String.format("%d%02d", step, detail));
		} catch (Exception e) {
			this.status = Integer.valueOf(String.format("%d%02d", STEP_UNKNOWN, STATUS_UNEXPECTED));
		}
	}

	public int getStep() {
		// Integer division drops the two detail digits, e.g. 302 gives 3 and 599 gives 5.
		return status / 100;
	}

	@Override
	public String toString() {
		return "BillingError [status=" + status + ", statusMessage=" + statusMessage + ", reasonMap=" + reasonMap + "]";
	}

}
