/*
 * Restores Google purchases by querying the store through the plugin registered under PG.GOOGLE
 * and sending every returned receipt with its signature for server confirmation as version "3". A
 * missing plugin, no billing support or a failed query ends the restore with a failure.
 */
package jp.quatenex.common.android.billing.google;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.commons.BillingLog;
import jp.quatenex.common.android.billing.google.iab3.GetPurchaseResult;
import jp.quatenex.common.android.billing.google.iab3.Purchase;
import jp.quatenex.common.android.billing.restore.RestoreAction;
import jp.quatenex.common.android.billing.restore.model.RestoreReceipt;

public class RestoreActionGoogleV3 extends RestoreAction{
	private static BillingLog log = new BillingLog("billing_plugin_google");

	@Override
	protected void onStartRestore() {
		BillingManagerGooglePlugin plugin = (BillingManagerGooglePlugin)PG.GOOGLE.getPlugin();
		if(plugin == null){
			onFail(1,1,"plugin_is_null");
		}else if(plugin.isV3BillingSupported() != 0){
			onFail(1,1,"billing_supported_fail");
		}else{
			GetPurchaseResult result = plugin.getPurchases();
			if(result == null || !result.isSuccessed()){
				log.debug("onStartRestore getPurchases result fail");
				onFail(3,1,"getPurchases_fail");
			}else{
				List<Purchase> list = result.getPurchaseList();

				if(list == null || list.size() == 0){
					log.debug("onStartRestore list 0");
					// An empty inventory succeeds with no receipts and makes no server call.
					onSuccess(new ArrayList<>(), restoreRequest.returnParam);
				}else{
					// All purchases go into one batch, consumable or not, unlike RestoreThread,
					// which filters by payload.
					RestoreReceipt rereceipt = new RestoreReceipt("3");
					for(Purchase pc : list){
						rereceipt.addReceiptInfo(pc.getOriginalJson(), pc.getSignature());
					}
					confirmRestore(rereceipt);
				}
			}
		}
	}

	@Override
	protected void onPostRestore() {
	}

}
