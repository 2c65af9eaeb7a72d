/*
 * Shows the terms of use in a web view fragment and lets the user accept them. onCreate loads the
 * terms page into the content container, reads the force_update flag from the launching intent and
 * wires the accept button. The web view's loading callbacks drive the title progress bar. In
 * forced mode, back is ignored and accepting also sends an agree request; in either mode,
 * accepting returns RESULT_OK to the caller and closes the screen.
 */
package jp.quatenex.linemanga.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import jp.quatenex.linemanga.android.api.TermsApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.databinding.LoginAcceptActivityBinding;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment;
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;
import jp.quatenex.linemanga.android.utils.NoticeEndpoints;
import jp.quatenex.linemanga.android.utils.NoticeUtils;

import timber.log.Timber;

/**
 * ログイン時の規約同意画面
 */
@AndroidEntryPoint
public class LoginAcceptActivity extends Hilt_LoginAcceptActivity implements LineMangaWebView.WebViewLoadingStatusListener {
    /**
     * Normal mode: back closes the screen and accepting sends no request.
     */
    public static Intent createIntent(Activity context) {
        return createIntentWithForceUpdate(context, false);
    }

    public static Intent createIntentWithForceUpdate(Activity context, boolean forceUpdate) {
        Intent intent = new Intent(context, LoginAcceptActivity.class);
        // Read back under the same key in onCreate.
        intent.putExtra("force_update", forceUpdate);
        return intent;
    }

    public LoginAcceptActivityBinding binding;

    @Inject
    public NetworkStater networkStater;

    /**
     * Stays false when there is no launching intent or the extra is absent; read by the back
     * handler and at accept-click time.
     */
    public boolean forceUpdate;

    @Override
    public final void onLoadingStarted(WebView webView) {

    }

    @Override
    public final void onLoadingProgress(WebView webView, int progress) {
        // Only partial progress shows the bar, so 45 shows it at 45 while 0 and 100 hide it.
        if (progress > 0 && progress < 100) {
            binding.titleProgress.setProgress(progress);
            binding.titleProgress.setVisibility(View.VISIBLE);
        } else {
            binding.titleProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadingFinished(WebView webView) {
        binding.titleProgress.setVisibility(View.GONE);
    }

    @Override
    public final void finish() {
        super.finish();
        // The close animation runs on every finish, including a back press in normal mode.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    @Override
    public final void onBackPressed() {
        // Swallowing back leaves accepting as the only way out of a forced screen.
        if (forceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.login_accept_activity);

        // The terms page URL with the notice query string appended.
        String url = NoticeEndpoints.TermOfUse.getUrl() + NoticeUtils.buildNoticeQuery();

        try {
            WebViewFragment lineMangaWebViewFragment = WebViewFragment.Companion.newInstance(url);
            // commitAllowingStateLoss avoids the exception a plain commit throws once instance
            // state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_container, lineMangaWebViewFragment, "ContentFragment")
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            // WebView could not be created: log it and show an error message
            Timber.e(e);
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, e, "2801_0001", "Failed to instantiate WebViewFragment in LoginAcceptActivity");
            ActivityKt.showMessage(this, getString(R.string.error_default_message));
            LineMangaWebView.Companion.logLockFileInfo(this);
        }

        if (getIntent() != null) {
            // The accept handler reads the field when clicked, not here, so it always sees this
            // value.
            forceUpdate = getIntent().getBooleanExtra("force_update", false);
        }

        // Accepting agrees the terms in forced mode, sets RESULT_OK and closes the screen.
        ViewUtils.setOnClickAction(binding.accept, view -> {
            if (forceUpdate) {
                // The request is only enqueued, so the screen closes without waiting for the
                // reply.
                LegacyApi.Companion.createApi(TermsApi.class).agree().enqueue(new LoginAcceptActivity$1());
            }
            // The caller gets RESULT_OK whether or not the agree request later succeeds.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
            return null;
        });

        ActivityKt.setOrientationForScreenSize(this);
    }
}
