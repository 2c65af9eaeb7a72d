/*
 * Back-stack base for in-tab pages: a reload or an unhandled back press also tries to open the
 * main activity's web view, but only when Utils.isIabUrl accepts the current activity.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.utils.Utils;

import timber.log.Timber;

public abstract class BaseInTabContentBackStackFragment extends BaseInTabContentAndProgressFragment {
    public BaseInTabContentBackStackFragment() {

    }

    /**
     * Synchronized on the fragment. requireActivity throws once the fragment is detached; that
     * failure, and any other while building or starting the intent, is only logged.
     */
    public final synchronized void launchMainActivity() {
        if (Utils.isIabUrl(getActivity(), null)) {
            try {
                Intent intent = LineMangaMainActivity.Companion.createWebViewIntent(requireActivity(), null, null, false, false);
                safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent);
            }
            catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public final void reloadContent() {
        super.reloadContent();
        launchMainActivity();
    }

    /** The host's back press comes in here. */
    public boolean onBackPressed2() {
        return onBackPressed();
    }

    /**
     * Returns true when the parent consumed the press; otherwise it launches the main activity and
     * still returns false.
     */
    public boolean onBackPressed() {
        if (super.onBackPressed()) {
            return true;
        }
        launchMainActivity();
        return false;
    }

    /**
     * Logs the call, then starts the intent; a null intent is dropped without starting anything.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /** The link a deep link's "backurl" query asks to return to; set by the indies detail route. */
    public String backUrl;
}
