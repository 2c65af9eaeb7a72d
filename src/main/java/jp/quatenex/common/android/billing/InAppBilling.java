/*
 * Static entry point for in-app billing. initBilling must run first, because it sets the shared
 * billMgr that every other call checks. setShopServer then registers a handler under a shop name,
 * and purchaseItem looks that handler up by shop code before handing a Reservation to billMgr.
 * When setup is missing, purchaseItem and restoreItem report the failure through the listener as a
 * PREPARE error with status 101 rather than throwing. They throw only when the listener itself is
 * null.
 */
package jp.quatenex.common.android.billing;

import android.app.Activity;
import android.content.Context;

import jp.quatenex.common.android.billing.commons.BillingLog;
import jp.quatenex.common.android.billing.commons.LocaleFlag;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.language.ErrorMsgHandler;
import jp.quatenex.common.android.billing.language.MessagesFactory;
import jp.quatenex.common.android.billing.log.BillingLogManager;
import jp.quatenex.common.android.billing.model.Reservation;
import jp.quatenex.common.android.billing.restore.model.RestoreListener;
import jp.quatenex.common.android.billing.restore.model.RestoreRequest;
import jp.quatenex.common.android.billing.restore.model.RestoreResult;

public class InAppBilling {
	private static BillingLog log = new BillingLog("billing");

	/**
	 * Null until initBilling runs. It is shared by all static methods, so one initialization
	 * serves the whole process.
	 */
	protected static BillingManager billMgr = null;

	/**
	 * Billing初期化.
	 * 
	 * @param context
	 */
	public static void initBilling(Context context) {
		billMgr = BillingManager.getInstance();
		// Passes the application context rather than the given context, so no activity is kept by
		// the manager.
		billMgr.initBilling(context.getApplicationContext());
	}

	/**
	 * ログ書き込み先セット
	 * 
	 * @param context
	 * @param billingLogDirPath
	 */
	public static void setFailLog(Context context, String billingLogDirPath) {
		BillingLogManager.getInstance().init(context.getApplicationContext(), billingLogDirPath);
	}

	/**
	 * 各ショップのサービスサーバ設定.
	 * 
	 * <pre>
	 * initBillingの後でこのメソッドを呼んで、使用するショップとそのサービスサーバ関連のハンドラーを設定する.
	 * </pre>
	 * 
	 * @param shopName
	 * @param service
	 */
	public static void setShopServer(String shopName, BillingShopApiHandler service) {
		// When called before initBilling or with a null name or handler, nothing is registered and
		// only a debug line is written.
		if (billMgr != null && shopName != null && service != null) {
			billMgr.addShopHandler(shopName, service);
		} else {
			log.debug("setShopServer fail");
		}
	}

	/**
	 * 商品の購入(決済).
	 * 
	 * <pre>
	 *  ショップハンドラを取得して購入処理を開始し、その結果をコールバックで返す.
	 * </pre>
	 * 
	 * @param activity
	 * @param bilListener
	 * @param shopCode
	 * @param pinfo
	 */
	public static void purchaseItem(Activity activity, BillingListener bilListener, String shopCode, PurchaseInfo pinfo) {
		if(bilListener == null) {
			log.debug("purchaseItem no listener");
			// With no listener there is no way to deliver a result, so the call fails immediately.
			throw new RuntimeException();
		}
		
		// 初期化チェック
		if (billMgr == null) {
			log.debug("purchaseItem no billMgr");
			BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "initialize");
			// The reason "initialize" is keyed "101", and statusMessage stays empty on this path.
			// pinfo must be non-null, because its returnParam is read here.
			bilListener.onPurchaseResult(new BillingResult(false, pinfo.returnParam, error));
			return;
		}

		// ショップハンドラの取得
		final BillingShopApiHandler shopInfo = billMgr.getShopHandler(shopCode);
		if (shopInfo == null) {
			log.debug("purchaseItem no shopInfo");
			BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "no shopInfo");
			// Picks a display message for status 101 from the message set chosen by pinfo.locale.
			error.statusMessage = ErrorMsgHandler.getMessage(MessagesFactory.getMessages(LocaleFlag.getInstance(pinfo.locale)), error.status);
			bilListener.onPurchaseResult(new BillingResult(false, pinfo.returnParam, error));
			return;
		}

		// 購入処理の開始
		Reservation reservation = new Reservation(activity, shopInfo, bilListener, pinfo);
		// Bundles the activity, handler, listener and purchase info. From here the outcome is left
		// to billMgr.purchaseStart.
		billMgr.purchaseStart(activity, reservation);
	}

	/**
	 * BillingManagerのリソースを解放.
	 */
	public static void onDestroyContext() {
		if (billMgr != null) {
			// Does nothing if initBilling never ran.
			billMgr.onDestroyContext();
		}
	}
	
	/**
	 * 商品の復元.
	 * 
	 * <pre>
	 * 復元処理を行い、その結果をリスナーに返す.
	 * </pre>
	 * 
	 * @param context
	 * @param listener
	 * @param param
	 */
	public static void restoreItem(Context context, RestoreListener listener, RestoreRequest param) {
		if(listener == null) {
			log.debug("restoreItem no callback");
			throw new RuntimeException();
		}
		
		// Same PREPARE 101 "initialize" failure as purchaseItem, delivered as a RestoreResult.
		if (billMgr == null) {
			log.debug("restoreItem no billMgr");
			final BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "initialize");
			listener.onRestoreResult(new RestoreResult(error));
			return;
		}
		
		billMgr.restoreItem(context, listener, param);
	}
}
