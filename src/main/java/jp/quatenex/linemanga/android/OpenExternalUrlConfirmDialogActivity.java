/*
 * Asks the user to confirm before a url from the launching intent is opened in an external app. An
 * empty url shows an error message and closes the activity. A url that fails the whitelist regex
 * of the current endpoint config closes it without a message, unless ignoreWhiteListCheck is true.
 * OK starts ACTION_VIEW for the url and closes, Cancel only closes, and every finish suppresses
 * the transition animation.
 */
package jp.quatenex.linemanga.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import jp.quatenex.linemanga.android.debug.EndpointSwitcher;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;

/**
 * 外部ブラウザでURLを開く前に確認ダイアログを表示するActivity
 */
public class OpenExternalUrlConfirmDialogActivity extends BaseFragmentActivity {
    /**
     * Passing 0 as both enter and exit resource to overridePendingTransition means no animation.
     */
    public static final int NO_ANIMATION = 0;

    /**
     * Filled from the "url" extra in onCreate.
     */
    public String url;

    @Override
    public final void finish() {
        super.finish();
        // Activityを重ねる際に、アニメーションをつけないようにする
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.open_external_url_confirm_dialog_activity);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Catches both a missing extra and an empty string.
        if (TextUtils.isEmpty(url)) {
            ActivityKt.showMessageDialog(this, getString(R.string.error_default_message), null, null, null);
            finish();
            return;
        }

        // The whitelist check is skipped only when the caller passes ignoreWhiteListCheck as true.
        if (!intent.getBooleanExtra("ignoreWhiteListCheck", false) && !isUrlInWhiteList(url)) {
            finish();
            return;
        }

        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
        builder.setMessage(getString(R.string.open_external_browser_confirm));
        builder.setPositiveText(getString(R.string.lm_ok));
        builder.setNegativeText(getString(R.string.lm_cancel));

        // OK hands the url to whatever app handles ACTION_VIEW; either button closes this activity.
        final String targetUrl = url;
        builder.setPositiveClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
            finish();
        });
        builder.setNegativeClickListener(v -> finish());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Tag under which the dialog fragment is added to the fragment manager.
        String dialogTag = "dialogTagOpenExternalUrl";

        builder.show(fragmentManager, dialogTag);

        ActivityKt.setOrientationForScreenSize(this);
    }

    private boolean isUrlInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String whiteListRegexString = EndpointSwitcher.currentConfig().whiteListRegex;
        // String.matches needs the whole url to match the regex, not just part of it, and an
        // invalid pattern throws PatternSyntaxException.
        return url.matches(whiteListRegexString);
    }
}
