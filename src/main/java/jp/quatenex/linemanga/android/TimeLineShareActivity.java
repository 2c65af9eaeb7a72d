/*
 * Lets the user write a message and post an item with it through LineTimeLineShareTask. onCreate
 * reads the item and an optional message from the intent, fills the same preview layout as the SNS
 * screen, and builds a spinner dialog. Send starts one task at a time, and its onPostExecute
 * closes the dialog and shows either a toast or the success dialog, depending on the result.
 * onDestroy cancels a pending task and dismisses the dialog.
 */
package jp.quatenex.linemanga.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.ShareResult;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.exception.LineTimeLineMessageTooLongException;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.LineTimeLineShareTask;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class TimeLineShareActivity extends ShareBaseActivity {

	ProgressDialog progressDialog;
	Item item = null;
	private String shareMessage;
	private ProgressBar progressBar;
	private EditText messageInput;
	/**
	 * The current share task, or null; onClick does not start another while this one is RUNNING,
	 * and onDestroy cancels it.
	 */
	private LineTimeLineShareTask shareTask = null;

	public static Intent newIntent(Context context, Item item, String shareMessage) {
		Intent i = new Intent(context, TimeLineShareActivity.class);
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
		this.item = (Item) intent.getSerializableExtra("ITEM");
		shareMessage = intent.getStringExtra("SHARE_MESSAGE");

		// A missing item or a type id of -1 shows an error and closes after one second.
		// progressBar is still null at this point, which is why finishWithReviewPrompt checks it.
		if ((item == null) || (item.getItemType().getId() == -1)) {
			finishWithReviewPrompt();
			return;
		}


		Utils.setupPreviewView(findViewById(R.id.preview_base));

		TextView title = (TextView) findViewById(R.id.header_center_text_title);
		title.setText(2131165777);
		title.setVisibility(View.VISIBLE);

		View cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.comment_length).setVisibility(View.GONE);

		messageInput = (EditText) findViewById(R.id.edittext);
		attachTapToFocus((ScrollView)findViewById(R.id.scroll_view), messageInput);

		TextView sendButton = (TextView) findViewById(R.id.send);
		sendButton.setText(2131165726);
		sendButton.setOnClickListener(new sendButtonClickListener());

		// Shown only while a share task runs; setCancelable(false) keeps the user from dismissing
		// it mid-request.
		this.progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(2131165729));
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);

		progressBar = (ProgressBar) findViewById(R.id.progress);

		TextView titleText = (TextView) findViewById(R.id.title);
		TextView explanationText = (TextView) findViewById(R.id.explanation);

		// Uses the same id mapping as the SNS screen. An unknown id schedules the delayed error
		// close, yet the rest of onCreate still runs.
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
				loadThumbnail(magazine.square_thumbnail);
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
				finishWithReviewPrompt();
				break;
		}

		if (!TextUtils.isEmpty(shareMessage)) {
			messageInput.setText(shareMessage);
			messageInput.setSelection(messageInput.length());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsUtils.trackScreenResId(this, 2131165975);
	}

	@Override
	public void onDestroy() {
		// Cancelling the task and dismissing a showing dialog before super.onDestroy keeps them
		// from outliving the activity; a cancelled AsyncTask does not call onPostExecute.
		if (shareTask != null) {
			shareTask.cancel(true);
			shareTask = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2130968579, 2130968580);
	}

	private void loadThumbnail(String thumbnailUrl) {
		// Nothing is loaded for an empty or null URL; otherwise the image loader fills the view
		// and the loading view is passed to the callback.
		if (!TextUtils.isEmpty(thumbnailUrl)) {
			ImageView thumbnailImageView = (ImageView) findViewById(R.id.img);
			View loadingLayout = findViewById(R.id.image_progress);
			LineManga.getImageLoader().a(thumbnailUrl).a(thumbnailImageView, new PicassoLoadingViewHoldCallback(loadingLayout));
		}
	}

	/**
	 * Closes the screen on an error: the progress bar is hidden at once, and one second later an
	 * error message is shown and the activity closes.
	 */
	private void finishWithReviewPrompt() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Utils.showErrorMessage(TimeLineShareActivity.this);
				finish();
			}
		}, 1000);
	}

	private class sendButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The text is captured at tap time and bundled with the item, so edits made during the
			// request do not change what is posted.
			String message = messageInput.getText().toString();
			if (shareTask == null || shareTask.getStatus() != AsyncTask.Status.RUNNING) {
				LineTimeLineShareTask.LineTimeLineShare lineTimeLineShare = LineTimeLineShareTask.LineTimeLineShare.create(item, message);
				shareTask = new LineTimeLineShareTask(TimeLineShareActivity.this, lineTimeLineShare) {

					@SuppressWarnings("deprecation")
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressDialog.show();
					}

					@SuppressWarnings("deprecation")
					@Override
					protected void onPostExecute(AsyncResult<ShareResult> result) {
						super.onPostExecute(result);
						progressDialog.dismiss();
						// A too-long message gets its own toast and every other error gets a
						// general one. On success it sets result code 1 when reading ahead is
						// enabled, and a result that is not a success gets the general toast.
						if (result.hasError()) {
							if (result.error instanceof LineTimeLineMessageTooLongException) {
								Toast.makeText(TimeLineShareActivity.this, getString(2131165450), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(TimeLineShareActivity.this, getString(2131165449), Toast.LENGTH_SHORT).show();
							}
						} else {
							ShareResult apiResult = result.data;
							if (apiResult != null && apiResult.isShareSuccess()) {
								String message = (apiResult.hasMessage())? apiResult.getMessage() : getString(2131165727);
								if (apiResult.isEnableReadingAhead()) {
									setResult(1);
								}
								showShareSuccessDialog(message, item, apiResult.showFreeCoin());
								AnalyticsUtils.trackScreenResId(TimeLineShareActivity.this, 2131165973);
							} else {
								Toast.makeText(TimeLineShareActivity.this, getString(2131165449), Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
				shareTask.execute();
			}
		}
	}
}
