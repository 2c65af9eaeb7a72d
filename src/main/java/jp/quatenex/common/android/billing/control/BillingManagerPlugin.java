/*
 * Base for per-PG plugins that BillingManager calls at each stage of a purchase. init stores the
 * manager and context, subclasses must implement onPurchaseStart and onCompleteReserve, and the
 * confirm, success, failure and destroy hooks do nothing unless overridden. getRestoreAction
 * returns null unless a subclass supplies one.
 */
package jp.quatenex.common.android.billing.control;

import android.app.Activity;
import android.content.Context;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.model.ConfirmInfo;
import jp.quatenex.common.android.billing.model.ConfirmResult;
import jp.quatenex.common.android.billing.model.Reservation;
import jp.quatenex.common.android.billing.restore.RestoreAction;

/**
 * 
 * Plugin 클래스들은 상태가 존재하지 않아야 한다. 즉, 개별 reservation 성격을 가진 변수를 plugin class 에서 가지고 있지 않도록 개발한다.
 */
public abstract class BillingManagerPlugin {
	public BillingManager mManager;
	
	protected Context mContext;

	/**
	 * Called from initBilling for each PG that has a plugin; the manager only logs the return
	 * value.
	 */
	public boolean init(BillingManager manager, Context context) {
		this.mManager = manager;
		this.mContext = context;
		return true;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public void onDestroyContext() {
	}

	public abstract void onPurchaseStart(Activity activity, Reservation reservation);

	public abstract void onCompleteReserve(Reservation reservation, ReservationResult reservationResult);

	/**
	 * Called for both successful and failed confirms, before the manager sends the final result.
	 */
	public void onCompleteConfirm(ConfirmInfo confirmInfo, ConfirmResult confirmResult) {
	}
	
	public void onSuccessResult(String orderId, String returnParam) {
	}
	
	public void onFailResult(BillingError error) {
	}
	
	public RestoreAction getRestoreAction() {
		return null;
	}
}
