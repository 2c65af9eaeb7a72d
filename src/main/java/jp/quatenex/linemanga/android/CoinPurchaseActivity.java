/*
 * Shows the coin packs a user can buy and starts a purchase for the tapped row. onCreate builds
 * the list with two headers and a legal footer, and registers ShopApiHandler under both shop keys.
 * It also sets up the billing helper, fetches an optional charge notice on a plain thread and
 * loads the coin table and banner in an AsyncTask. A tap first runs a verify and region task, and
 * only a clean result with a serviced, unchanged region builds a PurchaseInfo for InAppBilling,
 * with MangaBillingListener passed for the outcome. Purchase activity results are forwarded to the
 * billing plugin, which is disposed in onDestroy.
 */
package jp.quatenex.linemanga.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.common.android.billing.BillingListener;
import jp.quatenex.common.android.billing.BillingResult;
import jp.quatenex.common.android.billing.BillingShopApiHandler;
import jp.quatenex.common.android.billing.InAppBilling;
import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.ReserveMangaAPIImpl;
import jp.quatenex.common.android.billing.commons.LanguageTagBuilder;
import jp.quatenex.common.android.billing.google.BillingManagerGooglePlugin;
import jp.quatenex.common.android.billing.google.GoogleConfig;
import jp.quatenex.common.android.billing.google.iab3.IabHelper;
import jp.quatenex.common.android.billing.google.iab3.IabResult;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.linemanga.android.adapter.CoinTableAdapter;
import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.CoinTableData;
import jp.quatenex.linemanga.android.data.RegionInfo;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.dialog.SimpleConfirmDialogFragment;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.LineVerifyAndRegionUpdateTask;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.LanUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class CoinPurchaseActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, AlertDialogFragment.AlertDialogInterface {
	/**
	 * Holds the rows shown in the list; it is cleared and refilled only after a successful load,
	 * and null-checked before each use.
	 */
	CoinTableAdapter coinAdapter;
	/**
	 * Obtained by casting PG.GOOGLE's plugin; it is set up in onCreate, receives purchase results
	 * in onActivityResult and is disposed in onDestroy.
	 */
	BillingManagerGooglePlugin billingPlugin;
	View footerView;
	ImageView bannerImage;
	ViewGroup progressView;
	/**
	 * Drops taps that arrive too soon after the previous one, so a double tap cannot start two
	 * purchase flows.
	 */
	private CheckIntervalBoolean checkInterval;
	/**
	 * Non-null only while a load is pending; onPostExecute and onCancelled both reset it, and
	 * onCreate starts a load only when it is null.
	 */
	AsyncTask<Void, Void, AsyncResult<CoinListResult>> loadCoinListTask;
	/**
	 * Kept so that a tap while a verification is RUNNING does not start another, and so that
	 * onPause can cancel it.
	 */
	private LineVerifyAndRegionUpdateTask verifyTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coin_purchase_activity);
		TextView textTitle = (TextView) findViewById(R.id.header_center_text_title);
		textTitle.setText(R.string.coin_purchase_title);
		textTitle.setVisibility(View.VISIBLE);
		ListView listView = (ListView) findViewById(R.id.coinlist);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.coin_purchase_footer, null);
		footerView
				.findViewById(R.id.coin_purchase_footer_button_layout);
		AppConfig.isJapan();
		footerView.setVisibility(View.GONE);

		// Footer and headers are added as non-selectable, and before setAdapter, so taps on them
		// never reach onItemClick as coin rows.
		listView.addFooterView(footerView, null, false);
		listView.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.header_layout_coin_purchase, listView, false), null, false);
		// This second header carries the banner image, which stays hidden until a banner with both
		// an image URL and a link arrives.
		View bannerLayout = LayoutInflater.from(this).inflate(
				2130903084, listView, false);
		listView.addHeaderView(bannerLayout, null, false);
		bannerImage = (ImageView) bannerLayout
				.findViewById(R.id.coin_banner_image);
		bannerImage.setVisibility(View.GONE);
		coinAdapter = new CoinTableAdapter(this);
		listView.setAdapter(coinAdapter);
		listView.setOnItemClickListener(this);
		footerView.findViewById(R.id.buylawbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LanUtils.showPurchaseLaw(CoinPurchaseActivity.this);
					}
				});
		footerView.findViewById(R.id.marchantlawbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LanUtils.showMerchantLaw(CoinPurchaseActivity.this);
					}
				});

		// Each shop key gets its own ShopApiHandler, so a reservation under either key builds the
		// same request in reservePurchase.
		InAppBilling.setShopServer("SHOP_GOOGLE",
				new ShopApiHandler());
		InAppBilling.setShopServer("SHOP_SOFTBANK",
				new ShopApiHandler());

		billingPlugin = (BillingManagerGooglePlugin) PG.GOOGLE.getPlugin();
		// Setup reports back asynchronously; on failure it only logs and shows an error dialog,
		// and the coin list load below still runs.
		billingPlugin.setupIAB(this, new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					DebugLog.log("setupIAB success");
				} else {
					DebugLog.log("setupIAB fail " + result.getResponse() + " "
							+ result.getMessage());
					AppConfig.isGooglePlay();
					Utils.showErrorDialog(CoinPurchaseActivity.this);
				}
			}
		});

		progressView = (ViewGroup) findViewById(R.id.progress);
		// Created on the main thread, so the notice dialog is built on the UI thread; the text
		// arrives in msg.obj, and nothing is shown once the activity is finishing.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				String message = (String) msg.obj;
				Bundle arg = new Bundle();
				arg.putString("MESSAGE",
						message);
				if (!isFinishing()) {
					SimpleConfirmDialogFragment fragment = SimpleConfirmDialogFragment
							.newInstance(
									null,
									message,
									CoinPurchaseActivity.this
											.getString(android.R.string.ok),
									null,
									0);
					fragment.show(getSupportFragmentManager(),
							SimpleConfirmDialogFragment.class.getSimpleName());
				}
				return true;
			}
		});
		// Fetches the charge notice off the main thread; an empty message or any exception posts
		// nothing, so no dialog appears.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					API api = new API(CoinPurchaseActivity.this);
					String message = api.getCoinChargeMessage();
					if (!TextUtils.isEmpty(message)) {
						Message msg = handler.obtainMessage(0, message);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}).start();

		if (loadCoinListTask == null) {
			loadCoinListTask = new AsyncTask<Void, Void, AsyncResult<CoinListResult>>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					if (progressView != null) {
						progressView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				protected AsyncResult<CoinListResult> doInBackground(
						Void... params) {

					AsyncResult<CoinListResult> result = fetchCoinData();

					return result;
				}

				// result.data is set only when the coin table call succeeds; if it throws, the
				// exception is stored instead and hasError drives onPostExecute to the error path.
				private AsyncResult<CoinListResult> fetchCoinData() {
					AsyncResult<CoinListResult> result = new AsyncResult<CoinListResult>();
					CoinListResult coinListResult = new CoinListResult();
					API api = new API(LineNoticeConfig.getContext());
					try {
						coinListResult.coinList = api.getCoinTableList();
						/*
						 * 取得に失敗してもコイン一覧は表示するため、バナーは取得失敗してもなにもしない
						 */
						try {
							AppConfig.isJapan();
							coinListResult.banner = api.getCoinTopBannar();
						} catch (Exception e) {
							if (AppConfig.DEBUG) {
								e.printStackTrace();
							}
						}
						result.data = coinListResult;
					} catch (Exception e) {
						result.exception = e;
						if (AppConfig.DEBUG) {
							e.printStackTrace();
						}
					}
					return result;
				}

				@Override
				protected void onPostExecute(AsyncResult<CoinListResult> result) {
					super.onPostExecute(result);
					if (progressView != null) {
						progressView.setVisibility(View.GONE);
					}
					loadCoinListTask = null;

					// A failed fetch goes to Utils.handleError, while null data, an empty list or
					// a missing adapter shows the generic error dialog and leaves the footer
					// hidden.
					if (result.hasError()) {
						Utils.handleError(CoinPurchaseActivity.this, result.exception);
					} else {
						CoinListResult coinListResult = result.data;
						if (coinListResult == null
								|| !CollectionUtils
										.isNotEmpty(coinListResult.coinList)
								|| coinAdapter == null) {
							Utils.showErrorDialog(CoinPurchaseActivity.this);
							return;
						}
						coinAdapter.clear();
						// With free coins enabled, a placeholder row flagged isBonusCoin goes
						// first; for example, three packs from the server give four rows, with the
						// bonus row at adapter index 0.
						if (LineManga.getInstance().freeCoinEnabled) {
							CoinTableData c = new CoinTableData();
							c.isBonusCoin = true;
							coinAdapter.add(c);
						}
						for (CoinTableData data : coinListResult.coinList) {
							coinAdapter.add(data);
						}
						{
							coinAdapter.notifyDataSetChanged();
							footerView.setVisibility(View.VISIBLE);
							final BannerData banner = coinListResult.banner;
							// The banner shows only with an image URL, a link and an image view. A
							// link equal to the app scheme plus "://freecoin/" opens the offer
							// wall, any other link is opened as a URL, and each tap is tracked
							// with the banner title.
							if (banner != null
									&& !TextUtils.isEmpty(banner.imageUrl)
									&& !TextUtils.isEmpty(banner.link)
									&& bannerImage != null) {
								LineManga.getImageLoader().load(banner.imageUrl)
										.into(bannerImage, null);
								bannerImage.setVisibility(View.VISIBLE);
								bannerImage
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if ((getString(R.string.scheme)
														+ "://freecoin/")
														.equals(banner.link)) {
													showFreeCoin();
												} else {
													Utils.openUrl(
															CoinPurchaseActivity.this,
															banner.link);
												}
												AnalyticsUtils
														.trackEvent(
																CoinPurchaseActivity.this,
																getString(R.string.screen_coin_purchase),
																getString(R.string.ga_category_coin_banner),
																getString(R.string.ga_action_tap),
																getString(
																		R.string.ga_label_banner_title,
																		banner.title));
											}
										});
							} else if (bannerImage != null) {
								bannerImage.setVisibility(View.GONE);
							}
						}

					}
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
					if (progressView != null) {
						progressView.setVisibility(View.GONE);
					}
					loadCoinListTask = null;
				}

			};
			// Runs on the thread pool rather than the default serial executor, so it does not wait
			// behind other AsyncTasks in the app.
			loadCoinListTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		}
		checkInterval = new CheckIntervalBoolean();
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsUtils.trackScreenResId(this, R.string.screen_coin_purchase);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the redraw until after onResume returns, to the next pass of the main
		// loop.
		new Handler().post(new Runnable() {
			public void run() {
				CoinPurchaseActivity.this.updateAfterResume();
			};
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the purchase request code is handed to the billing plugin; results for any other
		// request code are not acted on here.
		if (requestCode == GoogleConfig.requestCodePurchase) {
			billingPlugin.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// cancel(false) lets a running verification finish its background work but routes it to
		// onCancelled instead of onPostExecute, so no purchase starts after the screen is left.
		if (verifyTask != null) {
			verifyTask.cancel(false);

			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The billing context is released before the helper is disposed, and both happen before
		// super.onDestroy.
		InAppBilling.onDestroyContext();
		billingPlugin.disposeIab();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int which, long id) {
		if (checkInterval.isWithinInterval()) {
			return;
		}
		// Only clicks whose view id is coin_button act; getItemAtPosition takes the list position,
		// which counts the two headers, so it returns the adapter item for that row.
		switch (view.getId()) {
		case R.id.coin_button:
			final CoinTableData data = (CoinTableData) list.getItemAtPosition(which);
			// The bonus row skips verification and billing entirely and just opens the free coin
			// offer wall.
			if (data.isBonusCoin) {
				showFreeCoin();
				AnalyticsUtils.trackEventResIds(this, R.string.screen_coin_purchase, R.string.ga_category_coin_item, R.string.ga_action_tap, R.string.ga_label_free_coin);
				return;
			}

			DebugLog.logCurrentMethod();
			// A new verification starts only when none exists or the previous one is not RUNNING;
			// otherwise the tap is only tracked below.
			if (verifyTask == null
					|| verifyTask.getStatus() != AsyncTask.Status.RUNNING) {
				verifyTask = new LineVerifyAndRegionUpdateTask(this) {

					@Override
					protected void onCancelled(AsyncResult<RegionInfo> result) {
						DebugLog.logCurrentMethod();
						if (progressView != null) {
							progressView.setVisibility(View.GONE);
						}
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressView.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onPostExecute(AsyncResult<RegionInfo> asyncResult) {
						DebugLog.logCurrentMethod();
						super.onPostExecute(asyncResult);
						progressView.setVisibility(View.GONE);
						// An InvalidResponseException whose errorCode is not -1 shows a toast with
						// the code, for example errorCode 500 gives a message with "500". Every
						// other error goes to Utils.handleError.
						if (asyncResult.hasError()) {
							Exception exception = asyncResult.exception;
							if (exception instanceof InvalidResponseException
									&& ((InvalidResponseException) exception).errorCode != -1) {
								Toast.makeText(
										CoinPurchaseActivity.this,
										getString(
												R.string.error_purchase_failed_with_error_code,
												String.valueOf(((InvalidResponseException) exception).errorCode)),
										Toast.LENGTH_SHORT).show();
							} else {
								Utils.handleError(CoinPurchaseActivity.this, exception);
							}
						} else {
							RegionInfo regionInfo = asyncResult.data;
							if (regionInfo != null) {
								// An unserviced region shows a dialog and stops, and a changed
								// region restarts the main activity and stops; a null regionInfo
								// falls through to the purchase.
								if (!regionInfo.isServicingRegion()) {
									AlertDialogFragment.Builder b = new AlertDialogFragment.Builder(
											CoinPurchaseActivity.this);
									b.setMessage(R.string.error_no_service_region);
									b.setPositiveButton(android.R.string.ok);
									b.create()
											.show(getSupportFragmentManager(),
													"dialog_tag_no_service_region_message");
									return;
								} else if (regionInfo.isChangeRegion()) {
									Intent intent = LineMangaMainActivity.createIntent(CoinPurchaseActivity.this);
									startActivity(intent);
									return;
								}
							}
							// The tapped row's coinID becomes the product id, and currency and
							// price become extra API params. For example, a price of 120 is sent
							// as the string "120", and these params later overwrite same-named
							// keys in reservePurchase.
							MangaBillingListener listener = new MangaBillingListener();
							PurchaseInfo purchaseInfo = new PurchaseInfo();
							purchaseInfo.productId = data.coinID;
							purchaseInfo.addApiParam("currency", data.currency);
							purchaseInfo.addApiParam("price",
									String.valueOf(data.price));
							purchaseInfo.locale = Locale.getDefault();
							AppConfig.isGooglePlay();
							purchaseInfo.pg = PG.GOOGLE;
							purchaseInfo.consumable = true;

							InAppBilling.purchaseItem(CoinPurchaseActivity.this,
									listener, "SHOP_GOOGLE",
									purchaseInfo);
						}
					}
				};
				verifyTask.execute(new Void[] {});
			}
			// Every non-bonus tap that passes the interval check is tracked, even when a
			// verification is already running; the label uses coin plus freeCoin, for example 100
			// and 10 give 110.
			AnalyticsUtils.trackEvent(CoinPurchaseActivity.this, getString(R.string.screen_coin_purchase),
					getString(R.string.ga_category_coin_item),
					getString(R.string.ga_action_tap),
					getString(R.string.ga_label_coin_count,
							Utils.formatNumber(data.coin + data.freeCoin)));
			break;
		}
	}

	public class MangaBillingListener implements BillingListener {
		@Override
		public void onPurchaseResult(BillingResult result) {
			CoinPurchaseActivity activity = CoinPurchaseActivity.this;
			// On success the user is marked as a paying user and RESULT_OK is set for the caller;
			// a failure shows a toast only when its status message is non-empty.
			if (result.result) {
				Toast.makeText(activity,
						activity.getString(R.string.coin_charge_complete),
						Toast.LENGTH_SHORT).show();

				PrefUtils.getInstance(activity).setPayUser(true);

				activity.setResult(RESULT_OK);
			} else if (result.error.statusMessage.length() > 0) {
				Toast.makeText(activity, result.error.statusMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class ShopApiHandler implements BillingShopApiHandler {
		@Override
		public ReservationResult reservePurchase(PurchaseInfo info) {
			// Builds the reservation parameters with a fixed appStoreCode. Optional fields are
			// added only when non-empty, and apiParam entries go in last, so they override any key
			// already set.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userHash", info.userHash);
			params.put("productId", info.productId);
			params.put("appStoreCode", "GOOGLE");
			params.put("location", info.appstoreLocation);
			params.put("pgCode", info.pg.toString());
			params.put("language", LanguageTagBuilder.build(info.locale));
			if (info.returnParam.length() > 0) {
				params.put("returnParam", info.returnParam);
			}
			if (info.receiverUser.length() > 0) {
				params.put("receiverUserHash", info.receiverUser);
			}
			if (info.redirectUrl.length() > 0) {
				params.put("redirectUrl", info.redirectUrl);
			}
			if (info.apiParam != null) {
				for (Map.Entry<String, String> entry : info.apiParam
						.entrySet()) {
					params.put(entry.getKey(), entry.getValue());
				}
			}
			ReservationResult res = new ReserveMangaAPIImpl(
					CoinPurchaseActivity.this).reservePurchase(params);
			// A reservation without a confirmUrl is logged and reported as null rather than
			// returned.
			if (res.confirmUrl == null || res.confirmUrl.length() == 0) {
				DebugLog.log("Invalid reserve result", "");
				return null;
			}
			return res;
		}
	}
	
	/**
	 * Carries both results from doInBackground to onPostExecute; banner may stay null while
	 * coinList is set, because a banner failure does not fail the load.
	 */
	class CoinListResult {
		ArrayList<CoinTableData> coinList;
		BannerData banner;
	}
	
	/**
	 * Clicks on and cancels of this activity's alert dialogs have no effect here; the
	 * no-service-region dialog only informs.
	 */
	@Override
	public final void onDialogClick(AlertDialogFragment fragment, int result, boolean checked) {
	}

	@Override
	public final void onDialogCancel(AlertDialogFragment fragment) {
	}

	/** The bonus row and the free coin banner open the shop offer wall. */
	void showFreeCoin() {
		// Opens the SHOP variant of the offer wall from the shared reward state, passing this
		// activity.
		jp.quatenex.linemanga.android.reward.RewardState.INSTANCE.openOfferWall(this, jp.quatenex.linemanga.android.reward.RewardState.OfferWallType.SHOP, null);
	}

	/** Redraws the coin rows once back on screen. */
	void updateAfterResume() {
		// Only redraws the existing rows; no coin data is reloaded from the server on resume.
		if (coinAdapter != null) {
			coinAdapter.notifyDataSetChanged();
		}
	}
}
