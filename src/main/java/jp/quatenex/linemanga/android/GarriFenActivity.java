/*
 * Lets the user buy several books of one product in a single operation. onCreate reads the product
 * id, wires the views and calls loadBooks, whose callback fills a checkable list and checks every
 * book not yet bought. Each selection change runs recalculateSelection and then refreshSummary,
 * which keep selectedBooks and the price totals in step with the list. The purchase button runs
 * GarriFenCheckCoinTask, whose result opens a confirm dialog: request code 1 for a coin shortage,
 * 2 to confirm the purchase and 3 for a purchase result. Confirming code 2 runs GarriFenTask,
 * which either opens the bookshelf tab or reports a partial result. The checkCoinTask and
 * purchaseTask fields are non-null only while their task runs, which keeps each task to one run at
 * a time.
 */
package jp.quatenex.linemanga.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.CoinData;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.RegionInfo;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.dialog.AdultGateManager;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.dialog.GarriFenProgressDialogFragment;
import jp.quatenex.linemanga.android.dialog.SimpleConfirmDialogFragment;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.service.DownloadService;
import jp.quatenex.linemanga.android.service.ServiceUtil;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.GarriFenCheckCoinTask;
import jp.quatenex.linemanga.android.task.GarriFenTask;
import jp.quatenex.linemanga.android.ui.StrikeThroughTextView;
import jp.quatenex.linemanga.android.utils.AlertDialogHelper;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class GarriFenActivity extends BaseFragmentActivity implements AlertDialogFragment.AlertDialogInterface, SimpleConfirmDialogFragment.SimpleConfirmDialogListener {

    /**
     * Intent extra key. When the extra is true, onResume hides the main view behind the adult gate
     * on every resume.
     */
    private static final String KEY_IS_RESTRICTED18 = "key_is_restricted18";

    /**
     * Fragment tags used to find or dismiss each dialog. A dialog tagged TAG_FINISH_DIALOG closes
     * the activity when it is clicked or cancelled.
     */
    private static final String TAG_CONFIRM_DIALOG = "tag_dialog";
    private static final String TAG_PROGRESS_DIALOG = "purchase_progress_dialog";
	private static final String TAG_FINISH_DIALOG = "finish_activity_dialog";


    /**
     * API client that loadBooks uses to fetch this product's book list.
     */
    private BookApi bookApi = LineManga.createApi(BookApi.class);

    private String productId;
    private View mainView;
	RelativeLayout progressBar;
	private RelativeLayout bottomArea;

    private TextView buyInfoText;
    private StrikeThroughTextView priceText;
    private TextView sellingPriceText;
	private TextView bonusCoinInfoText;
    private Handler uiHandler;

    private CheckBox allSelectCheckBox;
    private ListView bookListView;
    /**
     * True while a list request is in flight, so loadBooks never sends a second one. Both the
     * success and the failure callback clear it.
     */
    private boolean loading = false;
    private BookListAdapter adapter;
    /**
     * Its isWithinInterval check makes the purchase button ignore taps that come too soon after an
     * earlier one.
     */
    private CheckIntervalBoolean checkInterval;
    /**
     * Set when showing a confirm dialog throws IllegalStateException. onStart clears it and shows
     * the purchase result dialog instead.
     */
    private boolean pendingDialog;
	private boolean isRestricted18;
	
	/**
	 * 作品名
	 */
    String productName;
	/**
	 * 一括購入されたコミックの個数
	 */
	int purchasedCount;
	/**
	 * 全コミックのうち一括購入対象コミックの個数
	 */
	private int purchasableCount;

    /**
     * Rebuilt by recalculateSelection. It is handed to GarriFenTask, and its size is compared with
     * the number of books bought.
     */
    ArrayList<Book> selectedBooks = new ArrayList<Book>();//選択されたチェックボックスをtrueとし、対象のコミックリストを取得
    /**
     * Sum of sellingPrice over the checked books. The coin check compares it with the user's coin
     * total.
     */
    int totalPrice;
	/**
	 * 割引前の金額
	 */
	private int totalRegularPrice;
    /**
     * Sum of bonusCoin over the checked books. A value of 0 hides the bonus line in
     * refreshSummary.
     */
    private int totalBonusCoin;
    private Double totalDiscount;
    private String totalPriceText;

    /**
     * Each field holds its task only while the task runs. The completion and cancel callbacks set
     * it back to null, and onDestroy cancels any task still held.
     */
    GarriFenCheckCoinTask checkCoinTask = null;
    GarriFenTask purchaseTask = null;

    /**
     * onCreate shows an error and finishes when the product_id extra is missing or empty.
     */
    public static Intent newIntent(Context context, String productId, boolean isRestricted18) {
        Intent intent = new Intent(context, GarriFenActivity.class);
        intent.putExtra("product_id", productId);
		intent.putExtra(KEY_IS_RESTRICTED18, isRestricted18);
        return intent;
    }

	/**
	 * Binds the views, wires the listeners and starts the first list load.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulk_purchase_activity);

    	TextView textView = (TextView)findViewById(R.id.header_center_text_title);
		textView.setText(R.string.bulk_purchase_title);
        textView.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		productId = intent.getStringExtra("product_id");
		isRestricted18 = intent.getBooleanExtra(KEY_IS_RESTRICTED18, false);

		DebugLog.log("mProductId:%s", productId);

		// The return keeps loadBooks from running without a product id.
		if (TextUtils.isEmpty(productId)) {
			Utils.showErrorMessage(this);
			finish();
			return;
		}

		bottomArea = (RelativeLayout)findViewById(R.id.bottom_area);
		buyInfoText = (TextView)findViewById(R.id.buy_info_text);
		priceText = (StrikeThroughTextView)findViewById(R.id.pricetext);
        sellingPriceText = (TextView)findViewById(R.id.selling_price_text);
		bonusCoinInfoText = (TextView) findViewById(R.id.bonus_coin_info_text);

		mainView = findViewById(R.id.main);
        checkInterval = new CheckIntervalBoolean();

		Button purchaseBtn = (Button)findViewById(R.id.buyimgbtn);
		purchaseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
        		DebugLog.logCurrentMethod();
                // A repeated tap that arrives within the check interval does nothing.
                if (checkInterval.isWithinInterval()) {
                    return;
                }
            	
            	// With nothing selected, the user gets a toast and no coin check runs.
            	if (selectedBooks == null || selectedBooks.size() <= 0) {
                    Toast.makeText(GarriFenActivity.this, getString(R.string.error_select_more_than_one_book), Toast.LENGTH_SHORT).show();
            	} else {
            		DebugLog.logCurrentMethod();
                    // A second tap while a coin check is running is ignored, because the field is
                    // still set.
                    if (checkCoinTask == null) {
                        checkCoinTask = new GarriFenCheckCoinTask(GarriFenActivity.this) {
                        	
                        	@Override
                            protected void onPreExecute() {
                                DebugLog.logCurrentMethod();
                                super.onPreExecute();
                                showProgress();
                            }

                            // On cancel the callback only frees the field and hides the spinner.
                            // No dialog opens.
                            @Override
                            protected void onCancelled(AsyncResult<CheckCoinResult> result) {
                                DebugLog.logCurrentMethod();
                                checkCoinTask = null;
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            protected void onPostExecute(AsyncResult<CheckCoinResult> result) {
                            	DebugLog.logCurrentMethod();
                                super.onPostExecute(result);
                                checkCoinTask = null;
                                if (progressBar != null) {
                            		progressBar.setVisibility(View.GONE);
            					}
                                // An InvalidResponseException with an error code other than -1
                                // shows that code in a toast. A code of -1, or any other
                                // exception, goes to the generic exception message.
                                if (result.hasError()) {
                                    Exception exception = result.exception;
                                    if (exception instanceof InvalidResponseException) {
                                    	int errorCode = ((InvalidResponseException) exception).errorCode;
                                    	if (errorCode != -1) {
	                                        Toast.makeText(GarriFenActivity.this, getString(R.string.error_purchase_failed_with_error_code, String.valueOf(errorCode)), Toast.LENGTH_SHORT).show();
                                    	} else {
                                    		Utils.showExceptionMessage(GarriFenActivity.this, exception);
                                    	}
                                    } else {
                                        Utils.showExceptionMessage(GarriFenActivity.this, exception);
                                    }
                                } else {
                                	CheckCoinResult result2 = result.data;
                                	// A successful result with no data is treated as a generic
                                	// error.
                                	if (result2 == null) {
                						Utils.showErrorMessage(GarriFenActivity.this);
										return;
									}

                                    // With regionInfo present: a region outside the service area
                                    // opens the finish dialog, and a changed region opens the main
                                    // activity's region-changed screen. Either way the purchase
                                    // stops. Null regionInfo skips both checks.
                                    final RegionInfo regionInfo = result2.regionInfo;
                                    if (regionInfo != null) {
                                        if (!regionInfo.isServicingRegion()) {
                                            showFinishDialog(R.string.error_no_service_region, R.string.ok);
                                            return;
                                        } else if (regionInfo.isChangeRegion()) {
                                            Intent intent = LineMangaMainActivity.createRegionChangedIntent(GarriFenActivity.this);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                	
    								final CoinData coinData = result2.coinData;
    								// Missing coin data or a null total_coin counts as an error.
    								// Otherwise the total price is checked against the balance.
    								// For example, a price of 300 with 250 coins opens the
    								// shortage dialog, while a price of 250 with 250 coins goes on
    								// to the purchase confirmation.
    								if (coinData == null || coinData.total_coin == null) {
    									Utils.showErrorMessage(GarriFenActivity.this);
                                    // コインが足りない場合は不足ダイアログを表示
                                    } else if (totalPrice > coinData.getTotalCoin()) {
                                        DebugLog.logCurrentMethod();
                                        // The shortage is shown with request code 1. Its charge
                                        // button opens the coin shop in onDialogPositive, and its
                                        // cancel button is tracked in onDialogNegative or
                                        // onDialogNeutral.
                                        if (LineManga.getInstance().coinShortageDialogEnabled &&
                                                totalPrice - coinData.getTotalCoin() <= 100) {
                                            // The shortage dialog's charge button (request code 1) opens the coin shop.
                                            showConfirmDialog(null, getString(R.string.not_enough_coin, Utils.formatNumber(coinData.getTotalCoin())),
                                                    getString(R.string.coin_charge), getString(R.string.lm_cancel), 1);
                                        } else {
                                            showConfirmDialog(null, getString(R.string.not_enough_coin, Utils.formatNumber(coinData.getTotalCoin())),
                                                    getString(R.string.coin_charge), getString(R.string.lm_cancel), 1);
                                        }
                                    } else {// 購入確認ダイアログ
                                        DebugLog.logCurrentMethod();
                                        // Request code 2 routes the confirm button to
                                        // onDialogPositive, which starts the purchase. The message
                                        // shows the product name, the number of books, the total
                                        // price and the current balance.
                                        showConfirmDialog(null, getString(R.string.bulk_purchase_confirm_message, productName,
                                                selectedBooks.size(), Utils.formatNumber(totalPrice), Utils.formatNumber(coinData.getTotalCoin())),
                                                getString(R.string.button_purchase), getString(R.string.lm_cancel), 2);
									    AnalyticsUtils.trackScreenResId(GarriFenActivity.this, R.string.screen_bulk_purchase_confirm);
                                    }
                                }
                            }
                        };
                        checkCoinTask.execute();
                    }
            	}
            }
        });

		// The click callbacks read progressBar only at click time, and the task callbacks check it
		// for null before use.
		progressBar = (RelativeLayout)findViewById(R.id.progress_bar);
		
		bookListView = (ListView)findViewById(R.id.booklist);
		// Multiple-choice mode makes the ListView itself hold the checked positions that
		// recalculateSelection reads.
		bookListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new BookListAdapter(this);
		bookListView.setAdapter(adapter);

		// The ListView toggles the row's checked state before calling this listener, so the
		// recalculation sees the new state. Rows of bought books are disabled by the adapter and
		// never reach this listener.
		bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Book book = (Book) parent.getItemAtPosition(position);
				DebugLog.log("position = %d book title = %s", position, book.getDisplayName());
				recalculateSelection();
				refreshSummary();
			}
		});

        allSelectCheckBox = (CheckBox)findViewById(R.id.all_select_checkbox);
        // setAllSelected also calls setChecked on this box, but always with its current value, so
        // this listener does not fire again.
        allSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    		DebugLog.logCurrentMethod();
	    		DebugLog.log("isChecked = %s all items = %d", isChecked, bookListView.getCount());
		        setAllSelected(isChecked);
			}
		});

        View cancel = findViewById(R.id.bulk_purchase_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

		// Created on the main thread. showConfirmDialog and showFinishDialog post their work to
		// it.
		uiHandler = new Handler();

		purchasableCount = 0;
        // At this point the adapter is empty, so this only resets the checkbox text and hides the
        // summary area.
        setAllSelected(false);
        // In a new instance both task fields are null. Any confirm or progress dialog that the
        // fragment manager restored from an earlier instance is therefore dismissed.
        if (checkCoinTask == null) {
        	dismissConfirmDialog();
        }
        if (purchaseTask == null) {
        	dismissProgressDialog();
        }

		loadBooks();
    }

	/**
	 * On every resume of a restricted product, hides the main view and shows the adult gate.
	 * Confirming shows the view again and sets the app-wide adultConfirmed flag. Rejecting sets
	 * adultRejected and finishes the activity.
	 */
	@Override
	protected void onResume() {
		DebugLog.logCurrentMethod();
		super.onResume();

		if (isRestricted18) {
            AdultGateManager adultGateManager = new AdultGateManager(new AdultGateManager.AdultConfirmListener() {
                @Override
                public final void onConfirmed() {
                    if (mainView != null) {
                        mainView.setVisibility(View.VISIBLE);
                    }
                    LineManga.getInstance().adultConfirmed = true;
                }

                @Override
                public final void onRejected() {
                    LineManga.getInstance().adultRejected = true;
                    finish();
                }
            });
            if (mainView != null) {
                mainView.setVisibility(View.INVISIBLE);
            }
			adultGateManager.show(getSupportFragmentManager());
		}
	}

	/**
	 * Shows the result dialog that a failed show left pending, now that fragment transactions are
	 * allowed again.
	 */
	@Override
    public void onStart() {
    	super.onStart();

        AnalyticsUtils.trackScreenResId(this, R.string.screen_bulk_purchase);
        if (pendingDialog){
            pendingDialog = false;
            showPurchaseResult(purchasedCount);
        }
    }

	@Override
	protected void onPause() {
		DebugLog.logCurrentMethod();
		super.onPause();
	}

	@Override
	protected void onStop() {
		DebugLog.logCurrentMethod();
		super.onStop();
	}

	/**
	 * cancel(false) asks each running task to stop without interrupting it. The tasks' onCancelled
	 * overrides then clear the fields.
	 */
	@Override
	public void onDestroy() {
		DebugLog.logCurrentMethod();

		if (checkCoinTask != null) {
			checkCoinTask.cancel(false);
		}
		if (purchaseTask != null) {
			purchaseTask.cancel(false);
		}

		super.onDestroy();
	}

    /**
     * 購入可能作品をすべて選択する（未選択にする）
     */
    private void setAllSelected(boolean isSelect){
		// Selecting checks only rows whose book is not yet bought. Clearing unchecks every row.
		// Afterwards the select-all label switches between its select and unselect text, and the
		// totals and summary are rebuilt.
		for (int i = 0; i < bookListView.getCount(); i++) {
			Book book = (Book)bookListView.getItemAtPosition(i);
			if (isSelect) {
				if (!book.finOfPurchase) {
					bookListView.setItemChecked(i, true);
				}
			} else {
				bookListView.setItemChecked(i, false);
			}
		}
        allSelectCheckBox.setChecked(isSelect);
        if (isSelect) {
     	    allSelectCheckBox.setText(R.string.unselect_all_books);
        } else {
     	    allSelectCheckBox.setText(R.string.select_all_books);
        }

		recalculateSelection();
		refreshSummary();
    }

    /**
     * Called when a purchase result dialog closes (request code 3). The selection is cleared
     * before the adapter is emptied, so no checked position points at a stale row. With the list
     * empty, refreshSummary hides the bottom area until loadBooks refills it.
     */
    private void reload() {
		setAllSelected(false);
		adapter.clear();
		purchasableCount = 0;
		adapter.notifyDataSetChanged();
		refreshSummary();
		loadBooks();
	}

	private void loadBooks() {
		// Only one list request is allowed at a time.
		if (loading) {
			return;
		}

		loading = true;
		showProgress();
		DefaultErrorApiCallback<ProductWithSeriesListResponse> callback = new DefaultErrorApiCallback<ProductWithSeriesListResponse>() {
			@Override
			public void success(ProductWithSeriesListResponse httpResponse) {
				super.success(httpResponse);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				loading = false;
				
				// A response that arrives after the activity started finishing is dropped once the
				// spinner is hidden.
				if (isFinishing()) {
					return;
				}

				// A null book list shows an error and closes the screen.
				List<Book> books = httpResponse.getResult().getBooks();
				if (books == null) {
					Utils.showErrorMessage(GarriFenActivity.this);
                    finish();
					return;
				}

				// A product not distributed in the user's region opens the finish dialog.
				if (!httpResponse.getResult().isDistributionRegion()) {
					showFinishDialog(R.string.error_no_service_region, R.string.ok);
					return;
				}

				Product product = httpResponse.getResult().getProduct();
				if (product != null) {
					// A periodic product shows its own message and closes the screen. Otherwise
					// productName is taken for later dialog messages, and it stays null when there
					// is no product.
					if (product.is_periodic) {
						Utils.showPeriodicProductMessage(GarriFenActivity.this);
						finish();
						return;
					}

					productName = product.getSeriesOrProductName();
				}

				adapter.clear();
				purchasableCount = 0;
				// Only non-null books with isEnableBuy are listed. purchasableCount counts the
				// listed books not yet bought. For example, 5 books where 1 is not buyable and 2
				// are already bought give 4 rows and a purchasableCount of 2.
				for (Book book : books) {
					if (book != null && book.isEnableBuy()) {
						adapter.add(book);
						if (!book.finOfPurchase) {
							purchasableCount++;
						}
					}
				}

	            // 購入可能項目が０個の場合コイン確認ダイアログに遷移しない
	            if (adapter.getCount() == 0 && books.size() > 0) {
					AppConfig.isDebugMode();
		            // The response had books but none were buyable, so the finish dialog opens. An
		            // empty book list skips this check and is caught by the purchasableCount check
		            // below.
		            showFinishDialog(R.string.bulk_purchase_popup_no_purchasable_book, R.string.ok);
	                return;
	            }

				adapter.notifyDataSetChanged();

				// 未購入のコミックがない場合は全選択とせずにダイアログを出す
				if (purchasableCount == 0) {
					DebugLog.logCurrentMethod();
					// Every listed book is already bought, so a dialog opens that closes the
					// screen instead of selecting anything.
					showFinishDialog(R.string.bulk_purchase_all_purchased_message, R.string.lm_close);
					return;
				}

				// Checks every purchasable row, which also fills the totals and the summary.
				setAllSelected(true);
			}

			@Override
			public void failure(ApiResponse httpResponse) {
				super.failure(httpResponse);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				loading = false;
                finish();
			}
		};
		// The request is asynchronous. The callback above runs once it completes.
		bookApi.getGarriFenList(productId, null).enqueue(callback);
	}

  /**
   * 選択状態を再計算する
   */
	private void recalculateSelection() {
		DebugLog.logCurrentMethod();
		
		// The checked positions can include rows that were unchecked and stored as false, so only
		// entries whose value is true are counted.
		SparseBooleanArray checkStates = bookListView.getCheckedItemPositions();
		DebugLog.log("checkStates size = %d", checkStates.size());
		
		// The totals restart from zero each time. For example, two checked books selling for 100
		// and 80, with regular prices 120 and 80 and bonuses 10 and 0, give a totalPrice of 180, a
		// totalRegularPrice of 200 and a totalBonusCoin of 10.
		totalPrice = 0;
		totalRegularPrice = 0;
		totalBonusCoin = 0;
		totalDiscount = null;
		totalPriceText = null;

		selectedBooks.clear();

		for (int i = 0; i < checkStates.size(); i++) {
			if (checkStates.valueAt(i)) {
				Book book = (Book) bookListView.getItemAtPosition(checkStates.keyAt(i));
				DebugLog.log("select book title = %s price = %d, bonus = %d", book.getDisplayName(), book.sellingPrice, book.bonusCoin);
				totalPrice += book.sellingPrice;
				totalRegularPrice += book.regularPrice;
				totalBonusCoin += book.bonusCoin;
				AppConfig.isDebugMode();
				selectedBooks.add(book);
			}
		}

		DebugLog.log("total purchased books = %d/%d巻 total price = %d total bonus = %d", selectedBooks.size(), purchasableCount, totalPrice, totalBonusCoin);
	}

	private void refreshSummary() {
		DebugLog.logCurrentMethod();
		// An empty list hides both the summary area and the select-all box.
		if (bookListView.getAdapter().getCount() == 0) {
			bottomArea.setVisibility(View.GONE);
			allSelectCheckBox.setVisibility(View.GONE);
		} else {
			buyInfoText.setText(getString(R.string.bulk_purchase_selected_book_text_for_book, selectedBooks.size(), purchasableCount));

			//割引後の価格が割引前と異なる場合はストライクスルーを付ける
			if (totalPrice == totalRegularPrice) {
                priceText.setIsShowStrikeThrough(false);
				priceText.setTextColor(getResources().getColor(2131558451));
				priceText.setText(Utils.formatNumber(totalPrice));
                sellingPriceText.setVisibility(View.GONE);
			} else {
                priceText.setIsShowStrikeThrough(true);
				priceText.setTextColor(getResources().getColor(2131558435));
                priceText.setText(Utils.formatNumber(totalRegularPrice));
                sellingPriceText.setVisibility(View.VISIBLE);
				sellingPriceText.setText(Utils.formatNumber(totalPrice));
			}

			AppConfig.isDebugMode();
			// The bonus line appears only when the checked books carry bonus coins.
			if (totalBonusCoin == 0) {
				bonusCoinInfoText.setVisibility(View.GONE);
			} else {
				bonusCoinInfoText.setText(getString(R.string.bulk_purchase_reward_info, Utils.formatNumber(totalBonusCoin)));
				bonusCoinInfoText.setVisibility(View.VISIBLE);
			}

			bottomArea.setVisibility(View.VISIBLE);
			allSelectCheckBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing when no DownloadService instance exists. Only bought books that
	 * BookShelfManager already holds are queued.
	 */
	private void downloadBooks(List<Book> books) {
		DownloadService downloadService = DownloadService.getInstance();
		if (downloadService != null) {
			// 書庫に登録済みの作品のみダウンロードする
			List<Book> booksToDownload = new ArrayList<Book>();
			BookShelfManager manager = BookShelfManager.getInstance();
			for (Book book : books) {
				DebugLog.log("book:%s", book.getDisplayName());
				if (manager.hasBook(book.id)) {
					booksToDownload.add(book);
				}
			}

			downloadService.enqueueAll(booksToDownload);
		}
	}

	final void showProgress() {
		if (progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses request code 3 with no positive button, so closing the dialog reloads the list through
	 * onDialogNegative or onDialogNeutral.
	 */
	final void showPurchaseResult(int purchased) {
		DebugLog.logCurrentMethod();
		String message = getString(R.string.bulk_purchase_result_message, productName, selectedBooks.size(), purchased);
        showConfirmDialog(getString(R.string.bulk_purchase_purchase_completed), message, null, getString(R.string.lm_close), 3);
	}

    /**
     * Posted to the handler, so the dialog is shown on the main thread after the current callback
     * returns. Any dialog already under the confirm tag is dismissed first, so only one is shown
     * at a time. If show throws IllegalStateException, for example after the state was saved,
     * pendingDialog is set and onStart shows the result instead.
     */
    final void showConfirmDialog(final String title, final String message, final String positiveButton, final String negativeButton, final int requestCode) {
        uiHandler.post(new Runnable() {
			
			@Override
			public void run() {
		        dismissConfirmDialog();
		        SimpleConfirmDialogFragment simpleConfirmDialogFragment = SimpleConfirmDialogFragment.newInstance(title, message, positiveButton,
		                negativeButton, requestCode);
		        try{
	                simpleConfirmDialogFragment.show(getSupportFragmentManager(), TAG_CONFIRM_DIALOG);
		        }catch (IllegalStateException e) {
		            pendingDialog = true;
				}
			}
		});
    }

	/**
	 * The dialog is tagged TAG_FINISH_DIALOG, so onDialogClick and onDialogCancel close the
	 * activity whichever way it is dismissed.
	 */
	final void showFinishDialog(final int titleResId, final int messageResId) {
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(GarriFenActivity.this);
				builder.setTitle(titleResId);
				builder.setMessage(messageResId);
				builder.setDefaultButton();
				AlertDialogFragment dialog = builder.create();
				dialog.show(getSupportFragmentManager(), TAG_FINISH_DIALOG);
			}
		});
	}    	

	/**
	 * dismissAllowingStateLoss also works after the activity state was saved, as can happen in
	 * onCreate or in a late task callback.
	 */
	final void dismissConfirmDialog() {
		DebugLog.logCurrentMethod();
        DialogFragment dialog = (DialogFragment)getSupportFragmentManager().findFragmentByTag(TAG_CONFIRM_DIALOG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

	final void dismissProgressDialog() {
		DebugLog.logCurrentMethod();
        DialogFragment dialog = (DialogFragment)getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }


	/**
	 * 一括購入と遷移を実行する
	 */
	@Override
    public final void onDialogPositive(int requestCode) {
        DebugLog.log("requestCode = %d", requestCode);
        // Code 1 means the user chose to charge from the shortage dialog. Code 2 means the user
        // confirmed the purchase.
        switch (requestCode) {
			case 1: // 不足ダイアログでチャージ選択
                // コインショップに遷移
                Intent coinPurchaseIntent = new Intent(this, CoinPurchaseActivity.class);
                startActivity(coinPurchaseIntent);
                AnalyticsUtils.trackEventResIds(this, R.string.ga_screen_bulk_purchase_shortage,
                        R.string.ga_category_coin_shortage_dialog, R.string.ga_action_tap,
                        R.string.ga_label_charge);
                break;
			case 2:
                DebugLog.logCurrentMethod();
				// Confirming again while a purchase is running starts no second task.
				if (purchaseTask == null) {
					purchaseTask = new GarriFenTask(this, selectedBooks) {

						@Override
        				protected void onPreExecute() {
							DebugLog.logCurrentMethod();
        					super.onPreExecute();
        					String initialMessage = getString(R.string.bulk_purchase_progress);
							DebugLog.logCurrentMethod();
        					// If a progress dialog was restored under the tag, its dialog is
        					// reused: the title is cleared and the message set. Otherwise the
        					// confirm dialog is dismissed and a new progress dialog is shown.
        					GarriFenProgressDialogFragment dialog = (GarriFenProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG);
        					DebugLog.log("dialog = %s", dialog);
							if (dialog != null) {
								String title = null;
								DebugLog.log("title = %s", title);
								if (dialog.getDialog() != null) {
									((AlertDialog)dialog.getDialog()).setTitle(title);
								}
								DebugLog.log("message = %s", initialMessage);
								if (dialog.getDialog() != null) {
									((AlertDialog)dialog.getDialog()).setMessage(initialMessage);
								}
							} else {
	                			dismissConfirmDialog();
	        					GarriFenProgressDialogFragment progressDialogFragment = GarriFenProgressDialogFragment.newInstance(initialMessage);
	        					progressDialogFragment.show(getSupportFragmentManager(), TAG_PROGRESS_DIALOG);
							}
        				}
						
						@Override
        				protected void onProgressUpdate(Integer[] values) {
							// A count of 0 shows the generic progress text. Any other count is
							// shown against the number selected, as in 2 of 5.
							Integer count = values[0];
        					DebugLog.logCurrentMethod();
                			super.onProgressUpdate(values);
                			String message;
							if (count== 0) {
								message = getString(R.string.bulk_purchase_progress);
							} else {
								message = getString(R.string.bulk_purchase_book_progress, productName, count, selectedBooks.size());
							}
        					DebugLog.logCurrentMethod();
        					GarriFenProgressDialogFragment dialog = (GarriFenProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG);
        					DebugLog.log("dialog = %s", dialog);
							if (dialog != null) {
								String title = null;
								DebugLog.log("title = %s", title);
								if (dialog.getDialog() != null) {
									((AlertDialog)dialog.getDialog()).setTitle(title);
								}
								DebugLog.log("message = %s", message);
								if (dialog.getDialog() != null) {
									((AlertDialog)dialog.getDialog()).setMessage(message);
								}
							} else {
	                			dismissConfirmDialog();
								GarriFenProgressDialogFragment progressDialogFragment = GarriFenProgressDialogFragment.newInstance(message);
	        					progressDialogFragment.show(getSupportFragmentManager(), TAG_PROGRESS_DIALOG);
							}
        				}
        				
        				// Books bought before the cancel are still queued for download in old
        				// bookshelf mode. Then the field is freed and the progress dialog closed.
        				@Override
        				protected void onCancelled(AsyncResult<ResultList<Book>> result) {
							DebugLog.logCurrentMethod();

							List<Book> books = result.data;
							if (books != null) {
								DebugLog.log("購入成功数 = %d Exception = %s", books.size(), result.exception);
								DebugLog.logCurrentMethod();
								if (books != null) {
									// Downloads start only in old bookshelf mode. If the service
									// is running they start at once, otherwise they start after
									// binding to it.
									if (PrefUtils.getInstance(LineManga.getInstance()).isOldBookShelfMode()) {
										if (ServiceUtil.isDownloadServiceRunning(GarriFenActivity.this)) {
											downloadBooks(books);
										} else {
											bindDownloadService(new DownloadServiceConnectedListener() {
												@Override
												public void onServiceConnected(DownloadService downloadService) {
													downloadBooks(books);
												}
											});
										}
									}
								}
							}
							purchaseTask = null;
							dismissProgressDialog();
        				}

        				@Override
                        protected void onPostExecute(AsyncResult<ResultList<Book>> result) {
							DebugLog.logCurrentMethod();
                            super.onPostExecute(result);
                            // The field is freed and the progress dialog closed before the result
                            // is handled, so a later purchase can start.
                            purchaseTask = null;
                            dismissProgressDialog();
                            
							ResultList<Book> books = result.data;
							// The number bought is the size of the result list, or 0 when there is
							// no list.
							int numPurchased = 0;
                            if (books != null){
                                numPurchased = books.size();
								DebugLog.log("購入成功数 = %d/%d", numPurchased, selectedBooks.size());
								DebugLog.logCurrentMethod();
								if (books != null) {
									if (PrefUtils.getInstance(LineManga.getInstance()).isOldBookShelfMode()) {
										if (ServiceUtil.isDownloadServiceRunning(GarriFenActivity.this)) {
											downloadBooks(books);
										} else {
											bindDownloadService(new DownloadServiceConnectedListener() {
												@Override
												public void onServiceConnected(DownloadService downloadService) {
													downloadBooks(books);
												}
											});
										}
									}
								}
                            }
							purchasedCount = numPurchased;
                            // Full success needs no error and every selected book bought. For
                            // example, 3 selected and 3 bought opens the bookshelf tab with the
                            // first book and closes this screen, while 3 selected and 2 bought
                            // shows a result reporting 2.
                            if (!result.hasError() && numPurchased == selectedBooks.size()){
								Intent intent = LineMangaMainActivity.createIntent(GarriFenActivity.this);
								intent.putExtra("tab_type", jp.quatenex.linemanga.android.data.tab.TabType.BOOKSHELF);
                                if (books != null && books.size() > 0) {
                                    intent.putExtra("book_data", (Serializable) books.get(0));
                                }
								startActivity(intent);
								finish();
                            } else {
								DebugLog.log("エラー　Exception = %s", result.exception);
								String errorCode = null;
								if (books != null) {
									// Error codes "10011" and "10012" from the result list open
									// the region dialog. Every other partial or failed result
									// opens the purchase result dialog.
									errorCode = books.getString("error_code");
								}
								if (!TextUtils.isEmpty(errorCode) && (errorCode.equals("10011") || errorCode.equals("10012"))) {
			        	            showFinishDialog(R.string.error_no_service_region, R.string.ok);
								} else {
	                                showPurchaseResult(numPurchased);
								}
                            }
        				}

					};
					purchaseTask.execute();
				}
        	default:
        		break;
        }
	}

	@Override
    public final void onDialogNegative(int requestCode) {
        DebugLog.log("requestCode = %d", requestCode);
        switch (requestCode) {
        case 3:
            reload();
            break;
            
        case 1: // 不足ダイアログでキャンセル選択
            // 不足ダイアログでキャンセル
            // アナリティクスの送信
            AnalyticsUtils.trackEventResIds(this, R.string.ga_screen_bulk_purchase_shortage,
                    R.string.ga_category_coin_shortage_dialog, R.string.ga_action_tap,
                    R.string.ga_label_cancel);
			
        default:
            break;
        }
	}

	@Override
	public final void onDialogNeutral(int requestCode) {
        DebugLog.log("requestCode = %d", requestCode);
		switch (requestCode) {
		case 3:
            reload();
			break;
            
		case 1:
            AnalyticsUtils.trackEventResIds(this, R.string.ga_screen_bulk_purchase_shortage,
                    R.string.ga_category_coin_shortage_dialog, R.string.ga_action_tap,
                    R.string.ga_label_cancel);
		default:
			break;
		}
	}

	@Override
	public final void onDialogClick(AlertDialogFragment dialog, int reqCode, boolean confirmed) {
		String tag = dialog.getTag();

		if (TAG_FINISH_DIALOG.equals(tag)) {
			finish();
		}
	}

	@Override
	public final void onDialogCancel(AlertDialogFragment dialog) {
		String tag = dialog.getTag();

		if (TAG_FINISH_DIALOG.equals(tag)) {
			finish();
		}
	}

	/**
	 * Checkable rows of the listed books, titled by display name. Books already bought cannot be
	 * checked.
	 */
	static final class BookListAdapter extends ArrayAdapter<Book> {

		/**
		 * The platform's multiple-choice row layout shows the ListView's checked state as a
		 * checkmark.
		 */
		BookListAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_multiple_choice);
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			Book book = getItem(position);
			view.setText(book.getDisplayName());
			// Rows of bought books look disabled. isEnabled below also stops taps on them, so they
			// cannot be checked by touch.
			view.setEnabled(!book.finOfPurchase);
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			return !getItem(position).finOfPurchase;
		}
	}
}
