/*
 * Lets the user write a comment and share an item to Twitter or Facebook, with the service chosen
 * by the SnsType in the intent. onCreate fills the preview from the item and wires a live length
 * check on the comment. It also asks the auth API whether the account is connected, and opens
 * SnsConnectionActivity with request code 1 if it is not. Pressing send, after an optional confirm
 * dialog, runs finishWithReviewPrompt, which posts the share on a background task. A
 * not-authenticated answer reopens the connection screen with code 2, and a successful return
 * sends the share again.
 */
package jp.quatenex.linemanga.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.api.AuthApi;
import jp.quatenex.linemanga.android.api.SnsAuthResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.ShareResult;
import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class SnsShareActivity extends ShareBaseActivity implements AlertDialogFragment.AlertDialogInterface {
	private SnsType shareType;
	private Item item = null;
	private TextView sendButton;
	private EditText commentInput;
	private TextView commentLengthView;
	private String shareMessage;
	/**
	 * Set while the auth check is in flight so onCreate does not start a second one; both
	 * callbacks clear it.
	 */
	boolean authRequested;
	private AuthApi authApi = LineManga.createApi(AuthApi.class);
	/**
	 * Holds the latest share task; a new send is ignored while this one is RUNNING.
	 */
	private AsyncTask<Void, Void, AsyncResult<ShareResult>> shareTask = null;

	public static Intent newTwitterIntent(Context context, Item item, String shareMessage) {
		return newIntent(context, SnsType.TWITTER, item, shareMessage);
	}

	public static Intent newFacebookIntent(Context context, Item item) {
		return newIntent(context, SnsType.FACEBOOK, item, null);
	}

	/**
	 * Both public factories end here; the Facebook factory passes a null message, so no comment is
	 * prefilled.
	 */
	private static Intent newIntent(Context context, SnsType type, Item item, String shareMessage) {
		Intent i = new Intent(context, SnsShareActivity.class);
		i.putExtra("share_type", type);
		i.putExtra("ITEM", item);
		i.putExtra("SHARE_MESSAGE", shareMessage);
		return i;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(2130903223);

		Intent intent = getIntent();
		shareType = (SnsType) intent.getSerializableExtra("share_type");
		item = (Item) intent.getSerializableExtra("ITEM");
		shareMessage = intent.getStringExtra("SHARE_MESSAGE");
		// A missing or invalid item closes the screen after one second, and the return keeps the
		// rest of setup from dereferencing it.
		if ((item == null) || !item.isValid()) {
			finishWithDelay();
			return;
		}


		Utils.setupPreviewView(findViewById(R.id.preview_base));


		TextView title = (TextView) findViewById(R.id.header_center_text_title);
		title.setText(shareType.getLabelResId());
		title.setVisibility(View.VISIBLE);

		View cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		commentLengthView = (TextView) findViewById(R.id.comment_length);
		commentLengthView.setVisibility(View.GONE);

		commentInput = (EditText) findViewById(R.id.edittext);

		commentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counting applies only to types that show a counter. Send is disabled when the
				// count exceeds the maximum, and for Twitter also when the count is zero or less.
				// For example, with a maximum of 140, a count of 141 disables it, and so does 0 on
				// Twitter, while 140 enables it.
				if (shareType.isCommentLengthShown()) {
					int length = shareType.getCommentLengthInspector().getCommentLength(s.toString());
					int maxCommentLength = shareType.getMaxCommentLength();
					boolean isNg = (maxCommentLength - length) < 0;
					if (shareType == SnsType.TWITTER) {
						isNg = isNg || (length <= 0);
					}
					commentLengthView.setText(getString(2131166017, length, maxCommentLength));
					if (isNg) {
						sendButton.setEnabled(false);
						commentLengthView.setSelected(true);
					} else {
						sendButton.setEnabled(true);
						commentLengthView.setSelected(false);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		attachTapToFocus((ScrollView)findViewById(R.id.scroll_view), commentInput);

		// Assigned after the watcher is attached but before the prefill below; that setText fires
		// the watcher, which needs sendButton to be set.
		sendButton = (TextView) findViewById(R.id.send);
		sendButton.setText(2131165726);
		sendButton.setOnClickListener(new sendButtonClickListener());


		TextView titleText = (TextView) findViewById(R.id.title);
		TextView explanationText = (TextView) findViewById(R.id.explanation);

		// Type ids 0, 1, 2, 4 and 5 each cast to their own item class. Any other id schedules a
		// delayed finish, but setup still runs to the end of onCreate.
		switch (item.getItemType().getId()) {
			case 0:
				Book book = (Book) item.getItem();
				titleText.setText(book.getDisplayName());
				explanationText.setText(book.explanation);
				loadThumbnail(book.squreThumbnail);
				break;
			case 1:
				Product magazine = (Product) item.getItem();
				titleText.setText(magazine.name);
				explanationText.setText(magazine.explanation);
				loadThumbnail(ThumbnailsUtil.getThumbnail(magazine.thumbnails, ThumbnailsUtil.ImageSizeType.SQUARE));
				break;
			case 2:
				Webtoon webtoon = (Webtoon) item.getItem();
				titleText.setText(webtoon.title);
				explanationText.setText(webtoon.explanation);
				loadThumbnail(webtoon.squareThumbnail);
				break;
			case 4:
				IndiesBook indiesBook = (IndiesBook) item.getItem();
				titleText.setText(indiesBook.getDisplayName());
				explanationText.setText(indiesBook.getExplanation());
				loadThumbnail(indiesBook.getSquareThumbnail());
				break;
			case 5:
				IndiesProduct indiesProduct = (IndiesProduct) item.getItem();
				titleText.setText(indiesProduct.getName());
				explanationText.setText(indiesProduct.getExplanation());
				loadThumbnail(indiesProduct.getSquareThumbnail());
				break;
			default:
				finishWithDelay();
				break;
		}

		commentLengthView.setVisibility(shareType.isCommentLengthShown() ? View.VISIBLE : View.GONE); // 長さ表示制限があるときのみ表示
		// The cursor goes to the end so the user can append to the prefilled text; an empty or
		// null message leaves the field untouched and does not fire the watcher.
		if (!TextUtils.isEmpty(shareMessage)) {
			commentInput.setText(shareMessage);
			commentInput.setSelection(commentInput.length());
		}

		// 認証させる
		if (!authRequested) {
			authRequested = true;
			// Only an unauthorised answer opens the connection screen, with request code 1. An
			// authorised answer or a failure leaves the user composing here.
			authApi.getAuthInfo(shareType.getCode()).enqueue(new DefaultErrorApiCallback<SnsAuthResponse>() {
				@Override
				public void success(SnsAuthResponse resp) {
					super.success(resp);
					authRequested = false;
					if (!resp.getResult().isAuthorised()) {
						startActivityForResult(SnsConnectionActivity.newIntent(SnsShareActivity.this, resp.getResult().getRedirectUrl()), 1);
					}
				}

				@Override
				public void failure(ApiResponse apiResponse) {
					super.failure(apiResponse);
					authRequested = false;
				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 is the first connection from onCreate and code 2 the reconnection after a share.
		// RESULT_OK for code 1 returns to the compose screen, and for code 2 it resends at once.
		// Any other result for either code shows a toast and closes.
		if (requestCode == 1 || requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 2) {
					// 再認証後に共有をやり直す
					finishWithReviewPrompt();
				}
			} else {
				LineManga.getToastHelper().showToast(2131165744);
				finish();
			}
		}
	}

	@Override
	public void finish() {
		// Every close, including the delayed one and those that follow results, plays this
		// transition pair after the base finish.
		super.finish();
		overridePendingTransition(2130968579, 2130968580);
	}

	@SuppressWarnings("unchecked")
	private void finishWithReviewPrompt() {
		// Starts the share request; while an earlier task is RUNNING the call does nothing, so
		// repeated taps or confirms send only once.
		if (shareTask == null || shareTask.getStatus() != AsyncTask.Status.RUNNING) {
			shareTask = new AsyncTask<Void, Void, AsyncResult<ShareResult>>() {
				private String message;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					SnsShareActivity.this.showProgress();
					// The comment is read here on the main thread before doInBackground runs on a
					// worker thread, so later edits do not change what is sent.
					message = commentInput.getText().toString();
				}

				@Override
				protected AsyncResult<ShareResult> doInBackground(Void... voids) {
					return shareRequest();
				}

				@Override
				protected void onPostExecute(AsyncResult<ShareResult> result) {
					super.onPostExecute(result);
					showReviewPrompt();
					// A request exception is shown as it is. On success, the server message or a
					// default string is used, a reading-ahead flag sets result code 1 for the
					// caller, and the success dialog is shown. Every other outcome falls through
					// to the generic error.
					if (result.hasError()) {
						Utils.showExceptionMessage(SnsShareActivity.this, result.exception);
					} else {
						// 成功続き
						ShareResult shareResult = result.data;
						if (shareResult != null) {
							if (shareResult.isShareSuccess()) {
								String message = (shareResult.hasMessage())? shareResult.getMessage() : getString(2131165727);
								if (shareResult.isEnableReadingAhead()) {
									setResult(1);
								}
								showShareSuccessDialog(message, item, shareResult.showFreeCoin());
								AnalyticsUtils.trackScreenResId(SnsShareActivity.this, 2131165973);
								return;
							} else if (!shareResult.isAuthenticated() && shareResult.getRedirectUrl() != null) {
								startActivityForResult(SnsConnectionActivity.newIntent(SnsShareActivity.this, shareResult.getRedirectUrl()), 2);
								return;
							}
						}
						Utils.showErrorMessage(SnsShareActivity.this);
					}
				}

				private AsyncResult<ShareResult> shareRequest() {
					AsyncResult<ShareResult> result = new AsyncResult<ShareResult>();
					API api = new API(SnsShareActivity.this);
					try {
						ShareResult apiResult = null;
						// Only TWITTER and FACEBOOK send anything; any other type leaves data
						// null, which onPostExecute reports as a generic error. Exceptions are
						// stored rather than thrown so they reach the main thread.
						if (shareType == SnsType.TWITTER) {
							apiResult = api.shareToTwitter(item, message);
						} else if (shareType == SnsType.FACEBOOK) {
							apiResult = api.shareToFacebook(item, message);
						}
						result.data = apiResult;
					} catch (Exception e) {
						result.exception = e;
						if (AppConfig.DEBUG) e.printStackTrace();
					}
					return result;
				}
			};
			shareTask.execute();
		}
	}

	private void loadThumbnail(String thumbnailUrl) {
		// An empty or null URL leaves the image view as it is; otherwise the image loader fills it
		// and the loading view is handed to the callback.
		if (!TextUtils.isEmpty(thumbnailUrl)) {
			ImageView thumbnailImageView = (ImageView) findViewById(R.id.img);
			View loadingLayout = findViewById(R.id.image_progress);
			LineManga.getImageLoader().load(thumbnailUrl).into(thumbnailImageView, new PicassoLoadingViewHoldCallback(loadingLayout));
		}
	}

	private void finishWithDelay() {
		// Closes after one second, through the overridden finish.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 1000);
	}

	@Override
	public final void onDialogClick(AlertDialogFragment alertDialog, int resultCode, boolean hasAgreed) {
		super.onDialogClick(alertDialog, resultCode, hasAgreed);

		// 任意ポップアップの結果
		if ("confirmMessage".equals(alertDialog.getTag()) && resultCode == DialogInterface.BUTTON_POSITIVE) {
			finishWithReviewPrompt();
		}
	}

	private class sendButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Types with a confirm message ask first, and the share then starts from
			// onDialogClick; other types share at once.
			if (shareType.hasConfirmMessage()) {
				// 任意ポップアップ
				AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(SnsShareActivity.this);
				builder.prepare();
				builder.setMessage(shareType.getConfirmMessageResId());
				builder.setPositiveButton(2131165726);
				builder.setNegativeButton(android.R.string.cancel);
				builder.create().show(getSupportFragmentManager(), "confirmMessage");
			} else {
				finishWithReviewPrompt();
			}
		}
	}
}
