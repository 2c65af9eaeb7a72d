/*
 * Hosts an in-app WebView that takes the user through connecting a social account, starting from
 * an https URL passed in the launching intent. onCreate clears some Facebook cookies and all
 * session cookies, sets up the WebView and loads the URL. The nested client then watches each
 * navigation: links that are not https go to an external app, and a progress view is shown from
 * page start to page finish. Reaching an /auth/finish or /auth/cancel URL closes the activity, and
 * only finish reports RESULT_OK.
 */
package jp.quatenex.linemanga.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.WebViewUtils;

public class SnsConnectionActivity extends BaseFragmentActivity {

	private static final Pattern AUTH_END_PATTERN = Pattern.compile("^https://.+[^/]?/auth/(finish|cancel).*$");

	private WebView webView;
	View progressView;

	/**
	 * The URL travels in the extra that onCreate reads back, and onCreate refuses it unless it is
	 * https.
	 */
	public static Intent newIntent(Context context, String snsConnectionUrl) {
		Intent i = new Intent(context, SnsConnectionActivity.class);
		i.putExtra("snsConnectionUrl", snsConnectionUrl);
		return i;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903225);

		String url = getIntent().getStringExtra("snsConnectionUrl");
		// Blanks three Facebook cookies and then removes every session cookie before the page
		// loads, so those values from an earlier connection are not sent.
		CookieManager.getInstance().setCookie(".facebook.com", "c_user=");
		CookieManager.getInstance().setCookie(".facebook.com", "lu=");
		CookieManager.getInstance().setCookie(".facebook.com", "locale=");
		CookieManager.getInstance().removeSessionCookie();

		progressView = findViewById(R.id.progress);
		progressView.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webview);
		final WebSettings settings = webView.getSettings();
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		webView.setWebViewClient(new SocialConnectionWebViewClient());
		WebViewUtils.removeSearchBoxJavaBridge(webView);
		// Only https URLs are loaded; anything else shows an error and closes the activity without
		// setting a result.
		if (WebViewUtils.isHttpsUrl(url)) {
			webView.loadUrl(url);
		} else {
			Utils.showErrorMessage(this);
			finish();
		}
	}


	protected final void onSetup() {
	}

	private class SocialConnectionWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// API 11以下では、Twitterの確認画面を2秒後に自動で入力・クリックする
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				if ("https://twitter.com/intent/sessions".equals(url)) {
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:document.getElementById('password').value = '0';");
							webView.loadUrl("javascript:document.getElementById('allow').click();");
						}
					}, 2000);
				}
			}

			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
			}
			DebugLog.log("onPageStarted: url=%s", url);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation that is not https is handed to an external app, and returning true keeps
			// it out of this WebView; https links fall through to the default handling.
			if (!WebViewUtils.isHttpsUrl(url)) {
				Utils.openExternalUrl(SnsConnectionActivity.this, url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			DebugLog.log("onPageFinished: url=%s", url);

			// Pages other than the two auth end URLs leave the activity open. finish sets
			// RESULT_OK so the caller can continue, while cancel closes without setting a result,
			// which the caller receives as RESULT_CANCELED.
			Matcher matcher = AUTH_END_PATTERN.matcher(url);
			if (matcher.find()) {
				if ("finish".equals(matcher.group(1))) {
					SnsConnectionActivity.this.setResult(Activity.RESULT_OK);
					finish();
				} else {
					// cancel
					finish();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Hides the WebView and shows an error but does not finish, so this path never reports
			// RESULT_OK.
			webView.setVisibility(View.INVISIBLE);
			Utils.showErrorMessage(SnsConnectionActivity.this);
		}
	}
}
