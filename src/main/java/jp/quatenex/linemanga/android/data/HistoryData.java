/*
 * One coin-history row, built from one of three record kinds: purchase, bonus or use. Each parser
 * fills the same four fields from its own keys.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.Date;

import jp.quatenex.linemanga.android.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryData implements Serializable
{
	private static final long serialVersionUID = 8323123537641123345L;
	public String coindoing;
	public String coin_value;
	public Date date;
	public boolean isCancel;
	
	/**
	 * A purchase row. TRTYPE 2 marks it cancelled. If CHRG1AMT is absent, coin_value is left as it
	 * was.
	 */
	public void setFromBuyJSON(JSONObject json) throws JSONException
	{
		if (json.has("CHRG1AMT") && !json.isNull("CHRG1AMT"))
			coin_value = json.getString("CHRG1AMT");
		if(json.has("PAYDTTM") && !json.isNull("PAYDTTM")) date = DateFormatUtils.parseDate(json.getString("PAYDTTM"));
		// Reset before each parse so a reused object does not keep an earlier cancel flag.
		isCancel = false;
		if(json.has("TRTYPE") && !json.isNull("TRTYPE")) isCancel = json.getInt("TRTYPE") == 2;
		if(json.has("TITLE") && !json.isNull("TITLE")) coindoing = json.getString("TITLE");
	}
	/**
	 * A bonus row. The amount is the sum of CHRG2AMT, CHRG3AMT and CHRG4AMT, with missing ones
	 * counted as 0, for example 100, 50 and absent give "150". A cancel is marked by CANCELFG "Y"
	 * rather than TRTYPE.
	 */
	public void setFromBonusJSON(JSONObject json) throws JSONException
	{
		int bonus_coin1 = 0;
		int bonus_coin2 = 0;
		int bonus_coin3 = 0;
		if (json.has("CHRG2AMT") && !json.isNull("CHRG2AMT"))
			bonus_coin1 = json.getInt("CHRG2AMT");
		if (json.has("CHRG3AMT") && !json.isNull("CHRG3AMT"))
			bonus_coin2 = json.getInt("CHRG3AMT");
		if (json.has("CHRG4AMT") && !json.isNull("CHRG4AMT"))
			bonus_coin3 = json.getInt("CHRG4AMT");
		coin_value = String.valueOf(bonus_coin1 + bonus_coin2 + bonus_coin3);
		
		if(json.has("PAYDTTM") && !json.isNull("PAYDTTM")) date = DateFormatUtils.parseDate(json.getString("PAYDTTM"));
		isCancel = false;
		if(json.has("CANCELFG") && !json.isNull("CANCELFG")) isCancel = json.getString("CANCELFG").equals("Y");
		if(json.has("TITLE") && !json.isNull("TITLE")) coindoing = json.getString("TITLE");
	}
	/**
	 * A use row. PAYAMT is copied as a string, and TRTYPE 2 marks a cancel, as for purchases.
	 */
	public void setFromUseJSON(JSONObject json) throws JSONException
	{
		if (json.has("PAYAMT") && !json.isNull("PAYAMT"))
			coin_value = json.getString("PAYAMT");
		if (json.has("PAYDTTM") && !json.isNull("PAYDTTM"))
			date = DateFormatUtils.parseDate(json.getString("PAYDTTM"));
		isCancel = false;
		if(json.has("TRTYPE") && !json.isNull("TRTYPE")) isCancel = json.getInt("TRTYPE") == 2;
		if(json.has("TITLE") && !json.isNull("TITLE")) coindoing = json.getString("TITLE");
	}

	public int getCoinValue()
	{
		// Throws NumberFormatException when coin_value is null or not an integer string.
		return Integer.parseInt(coin_value);
	}
}
