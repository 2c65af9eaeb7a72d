/*
 * Holds coin balances as the raw strings received from JSON and converts them to ints on each
 * getter call, with an optional expiry date for bonus coins. setFromJSON reads the three balance
 * keys, checks them by parsing each one, and turns any parse failure into
 * InvalidResponseException. It then sets the expiry only when that key is present and not null.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.Date;

import jp.quatenex.linemanga.android.data.error.InvalidResponseException;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/***
 * コイン残高データ
 */
public class CoinData implements Serializable {
	private static final long serialVersionUID = 8533123537641222345L;
	/**
	 * The balances are stored unparsed, and every getter runs Integer.parseInt again. A null or
	 * non-integer value such as "12.5" throws NumberFormatException at that point.
	 */
	public String paid_coin;
	public String bonus_coin;
	public String total_coin;
	//ボーナスコインの有効期限、未設定の場合はnull
	private Date bonusCoinLimit;

	public int getBonusCoin() {
		return Integer.parseInt(bonus_coin);
	}

	public int getPaidCoin() {
		return Integer.parseInt(paid_coin);
	}

	public int getTotalCoin() {
		return Integer.parseInt(total_coin);
	}

	@Deprecated
	public void setFromJSON(JSONObject json) throws JSONException, InvalidResponseException {
		// JSONObject.getString throws JSONException when a key is missing, so all three balance
		// keys are required.
		paid_coin = json.getString("paid_coin");
		bonus_coin = json.getString("bonus_coin");
		total_coin = json.getString("total_coin");

		// The getters are called only to check that parsing succeeds. Their exceptions are logged
		// and replaced by InvalidResponseException. The fields are already assigned by then, so
		// after a value like "abc" the object keeps that string.
		try {
			getPaidCoin();
			getBonusCoin();
			getTotalCoin();
		} catch (Exception e) {
			Timber.e(e);
			throw new InvalidResponseException();
		}

		// When the key is missing or null, bonusCoinLimit keeps whatever value it had before, so
		// an object reused across calls can hold an earlier expiry.
		if (json.has("bonus_coin_limit")
				&& !json.isNull("bonus_coin_limit")) {
			String str = json.getString("bonus_coin_limit");

			bonusCoinLimit = DateFormatUtils.parseYYYYMMDD(str);
		}
	}
}
