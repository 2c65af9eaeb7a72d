package jp.quatenex.linemanga.android;

import android.content.Intent;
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
     * Zero means no animation resource for either the enter or exit transition.
     */
    public static final int NO_ANIMATION = 0;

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
        // A missing or empty url shows an error message and closes without the confirm dialog.
        if (TextUtils.isEmpty(url)) {
            ActivityKt.showMessageDialog(this, getString(R.string.error_default_message), null, null, null);
            finish();
            return;
        }

        // Unless ignoreWhiteListCheck is true, a url that fails the pattern closes the activity
        // silently.
        if (!intent.getBooleanExtra("ignoreWhiteListCheck", false) && !isUrlInWhiteList(url)) {
            finish();
            return;
        }

        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
        String message = getString(R.string.open_external_browser_confirm);
        builder.dialog.message = message;

        String positiveText = getString(R.string.lm_ok);
        builder.dialog.positiveText = positiveText;

        String negativeText = getString(R.string.lm_cancel);
        CommonDialog dialog = builder.dialog;
        dialog.negativeText = negativeText;

        dialog.positiveClickListener = new PositiveButtonListener(this, 2);
        dialog.negativeClickListener = new NegativeButtonListener(this, 3);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String dialogTag = "dialogTagOpenExternalUrl";

        builder.show(fragmentManager, dialogTag);

        ActivityKt.applyDialogTheme(this);
    }

    private boolean isUrlInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String whiteListRegexString = EndpointSwitcher.currentConfig().whiteListRegex;
        // String.matches requires the whole url to match the pattern, not just a substring.
        return url.matches(whiteListRegexString);
    }
}
