/*
 * Static helpers for tests that reach the plugin registered under PG.GOOGLE; each call needs
 * BillingManagerGooglePlugin.create to have run first.
 */
package jp.quatenex.common.android.billing.google;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.commons.BillingLog;
import jp.quatenex.common.android.billing.google.db.BillingDBHelper;
import jp.quatenex.common.android.billing.google.iab3.GetPurchaseResult;
import jp.quatenex.common.android.billing.google.iab3.IabHelper;
import jp.quatenex.common.android.billing.google.iab3.Purchase;

/**
 * for test api
 *
 */
public class TestGooglePlugin {
	private static BillingLog log = new BillingLog("billing_plugin_google");

	public static void v3Purchase(Activity act, String productId, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener, String developerPayload){
		BillingManagerGooglePlugin plugin = (BillingManagerGooglePlugin)PG.GOOGLE.getPlugin();
		plugin.v3Purchase(act, productId, requestCode, listener, developerPayload);
	}

	/**
	 * Consumes every owned purchase synchronously. It does no payload or product check, ignores
	 * each consume result and leaves local records untouched.
	 */
	public static void getPurchasesAndConsume(){
		log.debug("getPurchasesAndConsume start");

		BillingManagerGooglePlugin plugin = (BillingManagerGooglePlugin)PG.GOOGLE.getPlugin();

		GetPurchaseResult result = plugin.getPurchases();
		if(result == null || !result.isSuccessed()){
			log.debug("getPurchasesAndConsume result fail");
		}else{
			List<Purchase> list = result.getPurchaseList();

			if(list == null || list.size() == 0){
				log.debug("getPurchasesAndConsume list 0");
			}else{
				for(Purchase pc : list){
					plugin.consumePurchase(pc.getSku(), pc.getToken());//consume을 하면 이후 restore는 되지 않는다.
				}
			}
		}
	}

	/**
	 * Drops the purchase record table through a new helper, separate from the plugin's own
	 * dbHelper.
	 */
	public static void clearLogData(Context context){
		new BillingDBHelper(context).deleteTable();
	}
}
