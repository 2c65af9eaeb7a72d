/*
 * Connects the shared billing manager to Google Play in-app billing version 3. A purchase start
 * checks billing support and replays any unfinished purchase recorded for the same product. It
 * then reserves an order, and the reservation callback launches the market flow with a developer
 * payload built from that order. The market receipt is saved in a local database at step 3 and
 * sent for server confirmation. A successful confirmation either saves step 4 and consumes the
 * item or deletes the record, and a successful consume deletes it too. setupIAB creates the
 * IabHelper and database helper once, every method shares them, and most calls first pass
 * checkSetupHelper.
 */
package jp.quatenex.common.android.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.api.task.ConfirmAsyncTask;
import jp.quatenex.common.android.billing.api.task.ReserveAsynTask;
import jp.quatenex.common.android.billing.commons.BillingLog;
import jp.quatenex.common.android.billing.commons.StringUtils;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.control.BillingManagerPlugin;
import jp.quatenex.common.android.billing.google.db.BillingDBHelper;
import jp.quatenex.common.android.billing.google.iab3.GetPurchaseResult;
import jp.quatenex.common.android.billing.google.iab3.IabException;
import jp.quatenex.common.android.billing.google.iab3.IabHelper;
import jp.quatenex.common.android.billing.google.iab3.IabResult;
import jp.quatenex.common.android.billing.google.iab3.Purchase;
import jp.quatenex.common.android.billing.google.iab3.SimplePurchase;
import jp.quatenex.common.android.billing.google.iab3.SkuDetailResult;
import jp.quatenex.common.android.billing.google.model.ConfirmInfoGoogleV3;
import jp.quatenex.common.android.billing.google.model.DeveloperPayload;
import jp.quatenex.common.android.billing.google.model.PurchaseDbData;
import jp.quatenex.common.android.billing.google.util.PayloadUtil;
import jp.quatenex.common.android.billing.model.ConfirmInfo;
import jp.quatenex.common.android.billing.model.ConfirmResult;
import jp.quatenex.common.android.billing.model.Reservation;
import jp.quatenex.common.android.billing.restore.RestoreAction;
import jp.quatenex.common.android.billing.test.BillingTestConfig;

/**
 * Registered once under PG.GOOGLE; because the constructor is private, create() is the only way to
 * obtain an instance.
 */
public final class BillingManagerGooglePlugin extends BillingManagerPlugin {
	public static final PG NAME = PG.GOOGLE;
	private static BillingLog log = new BillingLog("billing_plugin_google");

	private IabHelper iabHelper = null;
	private BillingDBHelper dbHelper = null;
	private Reservation reservation = null;
	private Activity purchaseActivity;

	private BillingManagerGooglePlugin(){
		super();
	}
	/**
	 * Synchronized so that two racing callers cannot both register a plugin; any later call finds
	 * one already set and does nothing.
	 */
	public static final synchronized void create(){
		if(NAME.getPlugin() == null){
			NAME.setPlugin(new BillingManagerGooglePlugin());
		}
	}
	@Override
	public boolean init(BillingManager manager, Context context) {
		boolean result = super.init(manager, context);

		setupIAB(context, new IabHelper.OnIabSetupFinishedListener(){
			@Override
			public void onIabSetupFinished(IabResult result) {
				//restore를 해도 되는 경우에만 resotre를 실행한다.
				if(result.isSuccess() && isV3BillingSupported() == 0){
					if(GoogleConfig.restoreAtsetup){
						log.debug("onIabSetupFinished restore start");
						restoreAllItem(true);
					}
				}
			}
		});

		return result;
	}
	@Override
	public void onDestroyContext() {
	}

	public IabHelper getIab3Helper() {
		return iabHelper;
	}

	/**
	 * A null context reports -2001 to the listener and creates no helpers. Otherwise both helpers
	 * are created once and reused, and a repeat call after setup finished reports code 0 right
	 * away without restarting setup.
	 */
	public void setupIAB(Context context, IabHelper.OnIabSetupFinishedListener setupFinishedListener) {
		log.debug("setupIAB");

		if(context==null){
			if(setupFinishedListener != null){
				setupFinishedListener.onIabSetupFinished(new IabResult(-2001,"context is null"));
			}
			return;
		}

		if(iabHelper == null){
			iabHelper = new IabHelper(context);
		}
		if(dbHelper==null){
			dbHelper = new BillingDBHelper(context);
		}
		if(iabHelper.isSetupDone()){
			if(setupFinishedListener != null){
				setupFinishedListener.onIabSetupFinished(new IabResult(0,"Setup already done."));
			}
		}else{
			OnIabsetupFinishedListenerImpl impl = new OnIabsetupFinishedListenerImpl(setupFinishedListener);
			iabHelper.startSetup(impl);
		}
	}
	/**
	 * Wraps the caller's listener so the setup result is always logged; a null listener is allowed
	 * and just skipped.
	 */
	private class OnIabsetupFinishedListenerImpl implements IabHelper.OnIabSetupFinishedListener{

		IabHelper.OnIabSetupFinishedListener listener = null;

		public OnIabsetupFinishedListenerImpl(IabHelper.OnIabSetupFinishedListener listener) {
			this.listener = listener;
		}

		@Override
		public void onIabSetupFinished(IabResult result) {
			log.debug("setupIab3 result "+result);

			if(listener != null){
				listener.onIabSetupFinished(result);
			}
		}
		
	}

	/**
	 * Nulling dbHelper turns the database helpers into no-ops and makes getFailedDbData return
	 * null until setupIAB runs again; iabHelper itself is kept, only disposed.
	 */
	public void disposeIab(){
		log.debug("disposeIab");
		if(iabHelper!=null){
			iabHelper.dispose();
		}
		dbHelper = null;
	}

	/**
	 * Returns true only when the helper exists and setup is done. When setup is not done, it
	 * restarts setup with no listener and returns false, so this call fails but a later one may
	 * succeed.
	 */
	private boolean checkSetupHelper(){
		boolean result = false;
		if(iabHelper == null){
			log.debug("checkSetupHelper false. iab helper null");
		}else if(!iabHelper.isSetupDone()){
			log.debug("checkSetupHelper false. start setup");
			//iab start
			iabHelper.startSetup(null);
		}else{
			result = true;
		}

		return result;
	}

	/**
	 * 0 means supported, as every caller checks; -2002 when the helper is not ready, -1001 on
	 * RemoteException, otherwise the helper's own response code.
	 */
	public int isV3BillingSupported() {
		int ret;

		if(!checkSetupHelper()){
			ret = -2002;
		}else{
			try {
				ret = iabHelper.isBillingSupported(3);
			} catch (RemoteException e) {
				ret = -1001;
				log.error("isBillingSupported", e);
			}
			log.debug("isV3BillingSupported support "+ret);
		}

		return ret;
	}

	@Override
	public void onPurchaseStart(Activity launchActivity, Reservation reservation) {
		this.reservation = reservation;
		this.purchaseActivity = launchActivity;

		purchaseStartIab3();
	}

	@Override
	public void onSuccessResult(String cpOrderId, String detail) {
	}

	@Override
	public void onFailResult(BillingError error) {
	}

	@Override
	public void onCompleteReserve(Reservation reservation,ReservationResult result) {
		//virtual purchase test
		if(BillingTestConfig.virtualPurchase){
			virtualConfirm(reservation);
		}else{
			requestPurchaseMarket(reservation);
		}
	}

	@Override
	public void onCompleteConfirm(ConfirmInfo ci, ConfirmResult result) {
		if(result.isSucceed()){
			ConfirmInfoGoogleV3 ciGoogle = (ConfirmInfoGoogleV3) ci;

			if(ciGoogle.virtualConfirm){
				log.debug("virtualConfirm. do not consume.");
			}else{
				if(ciGoogle.consumable){
					//update log
					dbInsertOrUpdate(new PurchaseDbData(ciGoogle,4,System.currentTimeMillis()));

					//consume
					consumePurchaseAsync(ciGoogle.productId, ciGoogle.purchaseToken, new OnConsumeFinishedListenerImpl(ciGoogle));

				}else{
					//delete log
					log.debug("delete purchase log");
					dbDeleteByOrderId(ciGoogle.nhnOrderId);
				}
			}
		}
	}

	@Override
	public RestoreAction getRestoreAction() {
		return new RestoreActionGoogleV3();
	}

	private void purchaseStartIab3(){
		//check billing supported
		int ret = isV3BillingSupported();
		// Any nonzero support code stops the purchase with error 21, tagged with device model and
		// OS release.
		if(ret != 0){
			BillingError be = new BillingError(1,21,"BillingSupported_fail_"+ret);
			be.addReason("model", Build.MODEL);
			be.addReason("os", Build.VERSION.RELEASE);
			mManager.sendFailResult(be);

			return;
		}
		//check failed log data
		PurchaseDbData failData = getFailedDbData(reservation.purchaseInfo);

		// A leftover record for the same product is dealt with before any new order is reserved.
		if(failData != null){

			String result = "";
			ConfirmInfoGoogleV3 cigoogle = (ConfirmInfoGoogleV3) failData.ci;

			switch (failData.purchaseStep) {
			// Step 3 means confirmation never finished: it is resent, and the non-empty result
			// refuses the new purchase.
			case 3:
				result = "checkFailedData_confirmFailData_exist";
				confirmServerV3(cigoogle);
				break;
			// Step 4 means consume never finished. A consumable is consumed synchronously here:
			// success deletes the record and lets the purchase go on, failure refuses it. A
			// non-consumable keeps its record and goes on.
			case 4:
				// Either the recorded confirm info or the current purchase info marking it
				// consumable is enough to consume.
				if(cigoogle.consumable || reservation.purchaseInfo.consumable){
					IabResult iabResult = consumePurchase(cigoogle.productId, cigoogle.purchaseToken);
					if(iabResult.isSuccess()){
						//delete db data
						log.debug("consume Failed Data. delete db data "+cigoogle.productId);
						dbDeleteByOrderId(cigoogle.nhnOrderId);
					}else{
						result = "checkFailedData_consumeFailData_exist:";
						log.error("consume Failed Data. consume fail");
					}
				}else{
					log.debug("confirmFailData non consumable");
				}
				break;
			// Any other step is dropped and the purchase continues.
			default:
				//delete db data
				log.debug("delete db data "+failData);
				dbDeleteByOrderId(cigoogle.nhnOrderId);
				break;
			}

			// A non-empty result means the old purchase still blocks this one, so error 22 is sent
			// with its order id and nothing is reserved.
			if(StringUtils.isNotEmpty(result)){
				BillingError be = new BillingError(1,22,result);
				be.addReason("nhnOrderId", cigoogle.nhnOrderId);
				mManager.sendFailResult(be);

				return;
			}
		}

		//reserve
		ReserveAsynTask task = new ReserveAsynTask(reservation);
		task.execute();
	}

	//check failed data
	private PurchaseDbData getFailedDbData(PurchaseInfo target){
		// Returns the first record whose productId matches; records for other products are
		// ignored. A null dbHelper reads as no leftover.
		if(dbHelper == null){
			return null;
		}
		List<PurchaseDbData> list = dbHelper.selectAll();

		for(PurchaseDbData data : list){
			ConfirmInfoGoogleV3 ci = (ConfirmInfoGoogleV3) data.ci;

			if(target.productId.equals(ci.productId)){
				return data;
			}
		}

		return null;
	}

	private void requestPurchaseMarket(Reservation reservation){
		if(reservation == null){
			BillingError be = new BillingError(3,99);
			be.addReason("reservation", "reservation is null");
			mManager.sendFailResult(be);
			return;
		}

		//developer payload
		String developerPayload = PayloadUtil.makePayload(reservation.purchaseInfo.userHash,reservation.getOrderId(),reservation.getConfirmUrl(),"3",reservation.purchaseInfo.consumable);
		log.debug("developerPayload length : " + developerPayload.length());

		// The payload is capped before launching the flow: 254 characters pass, 255 or more fail
		// with error 3/99.
		if(developerPayload.length()>=255){
			//error
			BillingError be = new BillingError(3,99);
			be.addReason("developerPayload", "payload length over");
			mManager.sendFailResult(be);
			return;
		}

		//start purchase
		v3Purchase(purchaseActivity, reservation.purchaseInfo, developerPayload);
	}
	/**
	 * Uses the configured purchase request code, which handleActivityResult must match. The
	 * listener keeps the payload string because it reads the order and confirm details from it.
	 */
	protected void v3Purchase(Activity act, PurchaseInfo purchaseInfo, String developerPayload){
		v3Purchase(act, purchaseInfo.productId, GoogleConfig.requestCodePurchase, new OnIabPurchaseFinishedListenerImpl(developerPayload, purchaseInfo.productId), developerPayload);
	}
	/**
	 * If setup is not ready, error 3/99 is sent instead of launching the flow.
	 */
	protected void v3Purchase(Activity act, String productId, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener, String developerPayload){
		log.debug("v3PurchaseStart");
		if(!checkSetupHelper()){
			BillingError be = new BillingError(3,99);
			be.addReason("v3Purchase", "checkSetupHelper false");
			mManager.sendFailResult(be);
		}else{
			iabHelper.launchPurchaseFlow(act, productId, requestCode, listener, developerPayload);
		}
	}

	/**
	 * Order id, confirm URL, user and consumable flag come from parsing the payload this plugin
	 * sent, not from the returned purchase.
	 */
	private class OnIabPurchaseFinishedListenerImpl implements IabHelper.OnIabPurchaseFinishedListener{
		String developerPayload = "";
		String productId;
		public OnIabPurchaseFinishedListenerImpl(String developerPayload, String productId){
			this.developerPayload = developerPayload;
			this.productId = productId;
		}

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {//market receipt를 얻은 이후 처리
			//***** on purchase finished ********
			DeveloperPayload developerPayloadObj = PayloadUtil.separatePayload(developerPayload);

			log.debug("onIabPurchaseFinished result:"+result+" Purchase:"+purchase);

			if(result.isFailure()){
				onPurchaseFailed(result, developerPayloadObj);
			}else{
				// A success with no purchase fails the current job. Otherwise the receipt is saved
				// at step 3 before the confirm task starts, so getFailedDbData finds an
				// interrupted confirmation on the next start for this product.
				if(purchase == null){
					mManager.sendFailInCurrentJob(developerPayloadObj.nhnOrderId, new BillingError(3,1,"purchase info null"));
				}else{
					//make confirm information
					ConfirmInfoGoogleV3 ciGoogle = new ConfirmInfoGoogleV3(
							developerPayloadObj.confirmUrl,
							developerPayloadObj.nhnOrderId,
							developerPayloadObj.userId,
							purchase.getOriginalJson(),
							purchase.getSignature(),
							PG.GOOGLE,
							"3",
							purchase.getSku(),
							purchase.getToken(),
							developerPayloadObj.consumable);
					//save log
					dbInsertOrUpdate(new PurchaseDbData(ciGoogle,3,System.currentTimeMillis()));

					//confirm
					(new ConfirmAsyncTask(ciGoogle)).execute();
				}
			}
		}
		/**
		 * The current job is failed first. Response 1 maps to platform code 2 and every other code
		 * to 1. On response 7 with a consumable payload, a restore limited to this product
		 * confirms the owned purchase again, and onCompleteConfirm then consumes it.
		 */
		void onPurchaseFailed(IabResult result, DeveloperPayload developerPayloadObj){
			int responseCode = result.getResponse();
			String message = result.getMessage();
			int plfcode = 1;

			if(responseCode == 1){
				plfcode = 2;
			}
			mManager.sendFailInCurrentJob(developerPayloadObj.nhnOrderId, new BillingError(3,plfcode,message));

			//item already owned 에러 발생한 경우 restore &&consume 한다.
			if(responseCode == 7){
				if(developerPayloadObj.consumable){
					restoreAndConsume(productId);
				}
			}
		}
	}

	/**
	 * Builds the payload and parses it back so the fields match the real path. Receipt, signature
	 * and token are fixed literals, nothing is saved to the database, and virtualConfirm makes
	 * onCompleteConfirm skip consumption.
	 */
	private void virtualConfirm(Reservation reservation){
		log.debug("virtualConfirm");
		PurchaseInfo purchaseInfo = reservation.purchaseInfo;
		//developer payload
		DeveloperPayload developerPayloadObj = PayloadUtil.separatePayload(PayloadUtil.makePayload(reservation.purchaseInfo.userHash,reservation.getOrderId(),reservation.getConfirmUrl(),"3",reservation.purchaseInfo.consumable));

		ConfirmInfoGoogleV3 ciGoogle = new ConfirmInfoGoogleV3(
				developerPayloadObj.confirmUrl,
				developerPayloadObj.nhnOrderId,
				developerPayloadObj.userId,
				"receipt",
				"signature",
				PG.GOOGLE,
				"3",
				purchaseInfo.productId,
				"testToken",
				developerPayloadObj.consumable);
		ciGoogle.virtualConfirm = BillingTestConfig.virtualPurchase;
		confirmServerV3(ciGoogle);
	}

	/**
	 * The confirm task is created and executed on the main looper, so RestoreThread and other
	 * threads can call this.
	 */
	private synchronized void confirmServerV3(final ConfirmInfo ci){
		(new Handler(Looper.getMainLooper())).post(new Runnable(){
			public void run(){
				(new ConfirmAsyncTask(ci)).execute();
			}
		});
	}

	/**
	 * Silently skips when dbHelper was nulled by disposeIab or never set up.
	 */
	private void dbInsertOrUpdate(PurchaseDbData data){
		if(dbHelper == null){
			log.debug("dbInsertOrUpdate dbHelper null");
			return;
		}
		dbHelper.insertOrUpdate(data);
	}
	private void dbDeleteByOrderId(String orderId){
		if(dbHelper == null){
			log.debug("dbDeleteByOrderId dbHelper null");
			return;
		}
		dbHelper.deleteByOrderId(orderId);
	}

	/**
	 * Restores purchases of one product, consumable or not.
	 */
	private void restoreAndConsume(String productId){
		RestoreThread rt = new RestoreThread();
		rt.productId = productId;
		rt.start();
	}
	/**
	 * No product filter; consumableOnly limits the restore to purchases whose payload marks them
	 * consumable.
	 */
	private void restoreAllItem(boolean consumableOnly){
		RestoreThread rt = new RestoreThread();
		rt.onlyConsumable = consumableOnly;
		rt.start();
	}

	/**
	 * getPurchases queries synchronously, so this thread keeps the inventory query off the
	 * caller's thread. Defaults are all product types and all products.
	 */
	private class RestoreThread extends Thread{
		public boolean onlyConsumable = false;
		public String productId = "";
		public RestoreThread(){
		}
		public void run(){
			log.debug("RestoreThread start");
			GetPurchaseResult result = getPurchases();
			if(result == null || !result.isSuccessed()){
				log.debug("restoreConsumableItem result fail");
			}else{
				List<Purchase> list = result.getPurchaseList();

				if(list == null || list.size() == 0){
					log.debug("restoreConsumableItem list 0");
				}else{
					for(Purchase pc : list){
						confirmPurchase(pc);
					}
				}
			}
		}
		/**
		 * Payloads of version "2" are skipped. Example: with onlyConsumable true, a purchase whose
		 * payload has consumable false is skipped; with productId "" every product passes. Matches
		 * are saved at step 3, then confirmed.
		 */
		public void confirmPurchase(Purchase pc){
			String developerPayload = pc.getDeveloperPayload();
			DeveloperPayload developerPayloadObj = PayloadUtil.separatePayload(developerPayload);
			log.debug(developerPayloadObj.toString());

			//version check
			if(developerPayloadObj.iabVersion.equals("2")){
				//do nothing
			}else{
				if(!onlyConsumable || developerPayloadObj.consumable){
					if(StringUtils.isEmpty(productId) || productId.equals(pc.getSku())){//item id 로 입력된 값만 restore 한다.
						log.debug("restoreConsumableItem "+pc.getSku());
						ConfirmInfoGoogleV3 ci = new ConfirmInfoGoogleV3(
								developerPayloadObj.confirmUrl, 
								developerPayloadObj.nhnOrderId, 
								developerPayloadObj.userId, 
								pc.getOriginalJson(), 
								pc.getSignature(), 
								PG.GOOGLE, 
								"3", 
								pc.getSku(),
								pc.getToken(),
								developerPayloadObj.consumable);

						//save log
						dbInsertOrUpdate(new PurchaseDbData(ci, 3, System.currentTimeMillis()));

						//confirm
						confirmServerV3(ci);
					}
				}
			}
		}
	}

	/**
	 * Results are forwarded only for the purchase request code; others are ignored. If setup is
	 * not done the result is dropped and setup restarts.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){
		if(!checkSetupHelper()){
			log.debug("handleActivityResult checkSetupHelper false");
		}else if(GoogleConfig.requestCodePurchase == requestCode){
			iabHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	public SkuDetailResult getSkuDetails(String sku){
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add(sku);

		return getSkuDetails(skuList);
	}

	/**
	 * Rejects with code -1 when setup is not ready, the list is null or empty, or it holds more
	 * than 20 SKUs (21 gives "sku count over"). Only 1 to 20 SKUs reach the helper.
	 */
	public SkuDetailResult getSkuDetails(ArrayList<String> skuList){
		SkuDetailResult result = null;

		if(!checkSetupHelper()){
			log.debug("getSkuDetails false. Setup IAB3");
			result = new SkuDetailResult(-1, "init fail");
		}else if(skuList == null ||	skuList.size() == 0){
			log.debug("getSkuDetails zero");
			result = new SkuDetailResult(-1, "sku count zero");
		}else if(skuList.size() > 20){
			log.debug("getSkuDetails size over "+skuList.size());
			result = new SkuDetailResult(-1, "sku count over. maximum count is 20");
		}else{
			result = iabHelper.querySkuDetails(skuList);
		}

		return result;
	}

	/**
	 * Synchronous consume. Codes 0 and 8 both become success, so an item no longer owned counts as
	 * consumed. BillingTestConfig.consumeFail swaps in a fixed token to force failure. An
	 * IabException yields -1 with its message.
	 */
	public IabResult consumePurchase(String productId, String purchaseToken){
		log.debug("consumePurchase "+productId);
		if(BillingTestConfig.consumeFail){
			purchaseToken = "testFailToken";
			log.debug("consume with testToken");
		}
		IabResult result = new IabResult(-1);

		if(!checkSetupHelper()){
			log.debug("iab3 is not setup");
			result.setResponse(-1,"setup_fail");
		}else{
			try {
				int code = iabHelper.consume(new SimplePurchase(productId, purchaseToken));
				if(code==0 || code==8){
					result.setResponse(0);
				}else{
					result.setResponse(code);
				}
			} catch (IabException e) {
				log.error("consumePurchase", e);
				result.setResponse(-1, e.getMessage());
			}
		}
		return result;
	}
	/**
	 * A setup failure is reported to the listener right away with -1 "setup_fail"; a null listener
	 * just gets nothing.
	 */
	public void consumePurchaseAsync(String productId, String purchaseToken, IabHelper.OnConsumeFinishedListener listener){
		log.debug("consumePurchaseAsync "+productId);
		if(BillingTestConfig.consumeFail){
			purchaseToken = "testFailToken";
			log.debug("consume with testToken");
		}

		if(!checkSetupHelper()){
			log.debug("iab3 is not setup");
			if(listener != null){
				listener.onConsumeFinished(new SimplePurchase(productId, purchaseToken), 
						new IabResult(-1,"setup_fail"));
			}
		}else{
			iabHelper.consumeAsync(new SimplePurchase(productId, purchaseToken), listener);
		}
	}

	/**
	 * Deletes the order's record on success or response 8; any other failure keeps the step-4
	 * record so the next start for the product retries the consume.
	 */
	private class OnConsumeFinishedListenerImpl implements IabHelper.OnConsumeFinishedListener{
		ConfirmInfoGoogleV3 ci;
		public OnConsumeFinishedListenerImpl(ConfirmInfoGoogleV3 ci){
			this.ci = ci;
		}
		@Override
		public void onConsumeFinished(SimplePurchase purchase, IabResult result) {
			log.debug("onConsumeFinished "+purchase.getSku()+" result:"+result);
			if(result.isSuccess()){
				//delete log
				log.debug("delete purchase log");
				dbDeleteByOrderId(ci.nhnOrderId);
			}else{
				//consume fail, but item not owned
				if(result.getResponse()==8){
					//delete log
					log.debug("BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED. delete purchase log");
					dbDeleteByOrderId(ci.nhnOrderId);
				}
			}
		}
	}

	/**
	 * On setup failure or IabException it returns a result with response code -1 instead of
	 * throwing.
	 */
	public GetPurchaseResult getPurchases(){
		log.debug("getPurchases");
		GetPurchaseResult result = null;

		if(!checkSetupHelper()){
			log.debug("getPurchases false. Setup IAB3");

			result = new GetPurchaseResult();
			result.setResponseCode(-1);
		}else{
			try {
				result = iabHelper.queryInventory();
				log.debug("getPurchaseList result "+result.isSuccessed());
			} catch (IabException e) {
				log.debug("getPurchaseList exception", e);
				result = new GetPurchaseResult();
				result.setResponseCode(-1);
			}
		}

		return result;
	}

	/**
	 * Like getPurchases, but a setup failure reaches the listener as -1 with an empty result.
	 */
	public void getPurchasesAsync(IabHelper.QueryInventoryFinishedListener listener){
		log.debug("getPurchasesAsync");

		if(!checkSetupHelper()){
			log.debug("getPurchasesAsync false. Setup IAB3");
			if(listener != null){
				listener.onQueryInventoryFinished(new IabResult(-1, "setup_fail"), new GetPurchaseResult(-1));
			}
		}else{
			iabHelper.queryInventoryAsync(listener);
		}
	}
}
