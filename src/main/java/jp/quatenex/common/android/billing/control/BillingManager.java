/*
 * Runs one purchase at a time. purchaseStart stores the Reservation, shows a progress dialog and
 * hands the purchase to the plugin for the purchase's PG value, or to PG.DEFAULT's plugin when
 * that value has none. Reserve and confirm results come back through onCompleteReserve and
 * onCompleteConfirm, which end in sendSuccessResult or sendFailResult. When those act, they notify
 * the reservation's listener, inform the plugin, clear the reservation and close the dialog, and
 * isCurrentOrder drops callbacks whose order id no longer matches. Restore runs use a single
 * BillingHandler slot, and shop handlers sit in a map keyed by shop code.
 */
package jp.quatenex.common.android.billing.control;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.BillingResult;
import jp.quatenex.common.android.billing.BillingShopApiHandler;
import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.commons.BillingLog;
import jp.quatenex.common.android.billing.commons.LocaleFlag;
import jp.quatenex.common.android.billing.handler.BillingHandler;
import jp.quatenex.common.android.billing.handler.RestoreHandler;
import jp.quatenex.common.android.billing.language.ErrorMsgHandler;
import jp.quatenex.common.android.billing.language.Messages;
import jp.quatenex.common.android.billing.language.MessagesFactory;
import jp.quatenex.common.android.billing.log.BillingLogManager;
import jp.quatenex.common.android.billing.log.PurchaseFailInfo;
import jp.quatenex.common.android.billing.model.ConfirmInfo;
import jp.quatenex.common.android.billing.model.ConfirmResult;
import jp.quatenex.common.android.billing.model.Reservation;
import jp.quatenex.common.android.billing.restore.model.RestoreListener;
import jp.quatenex.common.android.billing.restore.model.RestoreRequest;
import jp.quatenex.common.android.billing.restore.model.RestoreResult;
import jp.quatenex.common.android.billing.util.DialogHelper;

/**
 * 
 * 과금의 메인 클래스는 하나만 존재한다. 
 */
public final class BillingManager {
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static BillingManager instance = null;
	public static BillingLog log = new BillingLog("billing");
	/**
	 * Set from the purchase's locale in purchaseStart; getErrorMsg fills it from the default
	 * locale if no purchase has set it yet.
	 */
	private Messages messages;

	/**
	 * The one BillingHandler in progress; restoreItem refuses to start while it is non-null, and
	 * disposeHandler clears it only for the same instance.
	 */
	private BillingHandler billingHandler = null;
	private Map<String, BillingShopApiHandler> shopMap = new HashMap<String, BillingShopApiHandler>();
	
	/**
	 * The purchase in progress, null when idle; it is cleared after a success or failure result is
	 * sent, which is what makes isCurrentOrder ignore later callbacks.
	 */
	public Reservation reservation = null;
	
	public static BillingManager getInstance() {
		if (instance == null) {
			instance = new BillingManager();
		}
		return instance;
	}
	
	public final void setBillingHandler(BillingHandler billingHandler) {
		this.billingHandler = billingHandler;
	}
	
	public final BillingHandler getBillingHandler() {
		return billingHandler;
	}
	
	public final void disposeHandler(BillingHandler remove) {
		// Reference comparison, so only the exact stored instance releases the slot; any other
		// handler leaves it as it is.
		if (this.billingHandler == remove) {
			this.billingHandler = null;
		} else {
			// 개발상 버그 상황(메소드 호출 실수. billingManager 가 관리하지 않는 핸들러를 제거하려 한다.)
			log.debug("disposeHandler diff handler");
		}
	}
	
	// 전체 핸들러 실행 로직은 아래 메소드를 통해서만 실행 되야 한다.
	public final void executeHandler(BillingHandler handler) {
		// The handler is recorded before execute so that a restoreItem arriving during execution
		// already sees a session in progress.
		this.setBillingHandler(handler);
		handler.execute();
	}
	
	/**
	 * app 레벨의 초기화 작업은 이곳에서 실행한다.
	 */
	public final boolean initBilling(Context context) {
		log.debug("BillingManager initBilling");
		// Each PG that has a plugin gets init with this manager and the context; each result is
		// only logged, and the method always returns true.
		for (PG pg : PG.values()) {
			BillingManagerPlugin plugin = pg.getPlugin();
			if (plugin != null) {
				boolean init = plugin.init(this, context);
				log.debug("BillingManager plugin " + pg + " init " + init);
			}
		}
		
		return true;
	}
	
	private BillingManagerPlugin getPlugin(PG pg) {
		BillingManagerPlugin plugin = pg.getPlugin();
		
		// PG values without a plugin fall back to PG.DEFAULT's plugin.
		if ( plugin == null ) {
			return PG.DEFAULT.getPlugin();
		}

		return plugin;
	}

	
	/**
	 * 과금 도중 context 가 종료될 경우 호출한다.
	 */
	public final void onDestroyContext() {
		// The plugin is told only when a purchase is pending, and the reservation is not cleared
		// here; the dialog is stopped in either case.
		if (reservation != null) {
			PG pg = reservation.purchaseInfo.pg;
			BillingManagerPlugin plugin = getPlugin(pg);
			plugin.onDestroyContext();
			log.debug("BillingManager plugin " + pg + " onDestroyContext");
		}
		stopProgress();
	}
	
	/**
	 * 과금 시작 시점. 진행 표시를 띄우고 plugin 에게 과금 시작을 전달한다.
	 */
	public final void purchaseStart(Activity activity, Reservation reservation) {
		log.debug("purchaseStart " + reservation.purchaseInfo);
		// The purchase's locale picks the message set used for the progress text, the success
		// message and error texts until the next purchase.
		messages = MessagesFactory.getMessages(LocaleFlag.getInstance(reservation.purchaseInfo.locale));
		this.reservation = reservation;
		
		startProgress(activity, messages.getPurchasing());
		
		BillingManagerPlugin plugin = getPlugin(reservation.purchaseInfo.pg);
		plugin.onPurchaseStart(activity, reservation);
	}

	/**
	 * 과금 아이템 복원
	 */
	public final void restoreItem(Context context, RestoreListener listener, RestoreRequest request) {
		
		log.debug("restoreItem " + request);
		
		// Handler 검사
		if (getBillingHandler() != null) {
			// 이미 진행중인 session 이 존재한다.
			log.debug("restoreItem billingHandler exist");
			// Step 1, status 1 goes straight to this listener, and the running handler is left
			// untouched.
			BillingError billingError = new BillingError(1, 1, "billingHandler exist");
			RestoreResult restoreResult = new RestoreResult(billingError);
			listener.onRestoreResult(restoreResult);
		} else {
			executeHandler(new RestoreHandler(context, listener, request));
		}
	}
	
	
	/**
	 * 예약 완료시 plugin 에게 예약 결과를 전파한다.
	 * @param reservation
	 * @param reservationResult
	 */
	public final void onCompleteReserve(Reservation reservation, ReservationResult reservationResult) {
		log.debug("onCompleteReserve " + reservationResult);
		// On success the order id and confirm URL are stored so that isCurrentOrder and the
		// failure log can use them later; on failure a step 2 error ends the purchase.
		if (reservationResult.isSucceed()) {
			reservation.setOrderId(reservationResult.nhnOrderId);
			reservation.setConfirmUrl(reservationResult.confirmUrl);
			BillingManagerPlugin plugin = getPlugin(reservation.purchaseInfo.pg);
			plugin.onCompleteReserve(reservation, reservationResult);
		} else {
			sendFailResult(new BillingError(2, reservationResult.status, reservationResult.errorCode, reservationResult.message));
		}
	}
	
	public final void onCompleteConfirm(ConfirmInfo confirmInfo, ConfirmResult confirmResult) {
		log.debug("onCompleteConfirm " + confirmResult);
		BillingManagerPlugin plugin = getPlugin(confirmInfo.pg);
		// The plugin sees every confirm result, success or failure, before the listener is
		// notified.
		plugin.onCompleteConfirm(confirmInfo, confirmResult);
		if (confirmResult.isSucceed()) {
			sendSuccessResult(confirmResult.orderId, confirmResult.returnParam);
		} else {
			// Step 4 marks a confirm failure; it goes through sendFailInCurrentJob, so a failure
			// for a stale order id is dropped.
			BillingError billingError = new BillingError(4, confirmResult.status, confirmResult.errorCode, confirmResult.message);
			// 이 오류 코드일 때는 서명 데이터를 실패 사유에 함께 남긴다.
			if (confirmResult.errorCode.equals("12302003")) {
				billingError.addReason("signedData", confirmInfo.signedData);
				billingError.addReason("signature", confirmInfo.signature);
			}
			sendFailInCurrentJob(confirmResult.orderId, billingError);
		}
	}
	
	/**
	 * 성공 결과를 listener 에 전달하고 purchase를 종료한다.
	 */
	
	public final void sendSuccessResult(String orderId, String returnParam) {
		log.debug(String.format("sendSuccessResult orderId:%s returnParam:%s", orderId, returnParam));

		// A repeated success for the same order finds reservation null after the first one and
		// does nothing.
		if (isCurrentOrder(orderId)) {
			BillingError billingError = new BillingError(0, 0);
			billingError.statusMessage = messages.getPurchaseSuccess();
			// The success result carries returnParam from the caller, while failures carry the one
			// from the purchase info.
			reservation.listener.onPurchaseResult(new BillingResult(true, returnParam, billingError));
			
			BillingManagerPlugin plugin = getPlugin(reservation.purchaseInfo.pg);
			plugin.onSuccessResult(orderId, returnParam);
			// Cleared before the dialog closes, so any later callback for this order fails
			// isCurrentOrder.
			reservation = null;
			
			stopProgress();
		}
	}
	
	/**
	 * 현재 남아있는 과금의 주문번호와 제공되는 주문번호가 다르면 호출을 무시한다.
	 * 유효성 체크용 메소드.
	 */
	public final boolean isCurrentOrder(String orderId) {
		if (reservation == null) {
			// 이상 상황이다.
			log.debug("isCurrentOrder reservation null");
			return false;
		}
		// orderId must be non-null; if the reserve step has not yet stored an order id, no id
		// matches.
		if (!orderId.equals(reservation.getOrderId())) {
			// 이전 혹은 구 과금 job의 잔여 callback 이 들어온 것이다.
			log.debug("isCurrentOrder orderId diff. reserveId:" + reservation.getOrderId() + " paramId:" + orderId);
			return false;
		}
		return true;
	}
	
	public final void sendFailInCurrentJob(String orderId, BillingError billingError) {
		log.debug(String.format("sendFailInCurrentJob orderId:%s", orderId));

		if (isCurrentOrder(orderId)) {
			sendFailResult(billingError);
		}
	}
	
	public final void sendFailResult(BillingError error) {
		// With no reservation the error is only logged, e.g. a second failure after the first has
		// already cleared it.
		if (reservation == null) {
			log.debug("sendFailResult reservation not exist");
		} else {
			// The status message is filled first, so the listener, the plugin and the failure log
			// all see the same text.
			error.statusMessage = getErrorMsg(error);
			reservation.listener.onPurchaseResult(new BillingResult(false, reservation.purchaseInfo.returnParam, error));
			
			BillingManagerPlugin plugin = getPlugin(reservation.purchaseInfo.pg);
			plugin.onFailResult(error);
			
			// Runs before the reservation is cleared, because the log reads the order id and
			// confirm URL from it.
			sendFailLog(reservation, error);
			reservation = null;

			stopProgress();
		}
	}
	
	private void sendFailLog(Reservation reservation, BillingError error) {
		// 예약 단계(step 2) 오류와 재구매(302) 오류는 실패 로그를 전송하지 않음
		if (error.getStep() == 2 || error.status == 302) {
			return;
		}
		
		// 그 외 오류는 결제 실패 로그로서 전송함
		PurchaseInfo purchaseInfo = reservation.purchaseInfo;
		PurchaseFailInfo purchaseFailInfo = new PurchaseFailInfo();
		purchaseFailInfo.issueTime = System.currentTimeMillis();
		purchaseFailInfo.userHash = purchaseInfo.userHash;
		purchaseFailInfo.orderId = reservation.getOrderId();
		// Failure logs from this path always carry an empty receipt.
		purchaseFailInfo.receipt = "";
		purchaseFailInfo.productId = purchaseInfo.productId;
		purchaseFailInfo.statusCode = error.status + "";
		purchaseFailInfo.statusMsg = error.statusMessage;
		purchaseFailInfo.confirmUrl = reservation.getConfirmUrl();
		purchaseFailInfo.pgCode = purchaseInfo.pg.toString();
		// Every failure reason is copied as extra data, including signedData and signature when
		// onCompleteConfirm added them.
		for (String key : error.reasonMap.keySet()) {
			purchaseFailInfo.addExtraData(key, error.reasonMap.get(key));
		}
		sendFailLog(purchaseFailInfo);
	}
	
	public final void sendFailLog(PurchaseFailInfo purchaseFailInfo) {
		BillingLogManager billingLogManager = BillingLogManager.getInstance();
		// Nothing is sent unless BillingLogManager reports that logging is on.
		if (billingLogManager.isLogging()) {
			billingLogManager.sendFailLog(purchaseFailInfo);
		}
	}
	
	public final String getErrorMsg(BillingError error) {

		String reason = "";

		if(messages == null){
			messages = MessagesFactory.getMessages(LocaleFlag.getInstance(Locale.getDefault()));
		}

		// 202, 402 는 실패 사유의 마지막 값을 메시지로 사용한다.
		if (error.status == 202 || error.status == 402) {
			// The loop overwrites reason on each key, so the value at the last key the map yields
			// wins.
			for (String key : error.reasonMap.keySet()) {
				reason = error.reasonMap.get(key);
			}
		}

		// An empty reason, from other statuses, from no reasons or from an empty last value, falls
		// back to the status-based text from ErrorMsgHandler.
		if (reason.length() > 0) {
			return reason;
		} else {
			return ErrorMsgHandler.getMessage(messages, error.status);
		}
	}
	
	public final void addShopHandler(String shopCode, BillingShopApiHandler shopHandler) {
		// A second handler under the same shop code replaces the first.
		shopMap.put(shopCode, shopHandler);
	}
	
	public final BillingShopApiHandler getShopHandler(String shopCode) {
		return shopMap.get(shopCode);
	}
	
	public final void startProgress(Context context, String progressMessage) {
		DialogHelper.startProgress(context, progressMessage);
	}
	
	public final void stopProgress() {
		DialogHelper.stopProgress();
	}
}
