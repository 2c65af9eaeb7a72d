/*
 * Performs logout entirely in onCreate and has no screen of its own. It unregisters push messaging
 * when Google Play services are available and cancels all WorkManager work. It clears the stored
 * token, region, language, bookshelf tab, deep link, user state and tracking member id, and resets
 * the notification, day-night and quick-menu preferences. It then starts the main activity with a
 * logout flag and finishes.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.linecorp.trackingservice.android.TrackingService;
import com.linecorp.trackingservice.android.TrackingServiceContext;
import com.linecorp.trackingservice.android.model.IdentifierInfo;

import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.fcm.FCMRegisterUtil;
import jp.quatenex.linemanga.android.utils.LanUtils;

public class LogoutActivity extends BaseFragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefUtils prefUtils = PrefUtils.getInstance(this);

        Context appContext = getApplicationContext();
        // Any result other than SUCCESS (missing, disabled or outdated services) skips the push
        // unregistration.
        boolean hasGms = GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS;

        if (hasGms) {
            FCMRegisterUtil.unregister(getApplicationContext());
        }

        // Cancels every enqueued job of the app, not only jobs tied to the user.
        WorkManager.getInstance(this).cancelAllWork();

        prefUtils.removeLineMangaToken();
        prefUtils.setLineMangaRegion(null);
        prefUtils.setLineMangaRegionLanguage(null);
        LanUtils.reset();
        prefUtils.setLastSelectedBookShelfTabId(null);
        prefUtils.clearDeepLink();
        LineManga.clearUserState();

        // Clear the tracking identifier
        try {
            // The id is cleared and a change-user event is sent only when a member id is present;
            // any exception here is ignored so the rest of logout still runs.
            IdentifierInfo identifierInfo = TrackingServiceContext.instance.identifierInfo;
            if (identifierInfo.memberId != null) {
                identifierInfo.memberId = null;
                TrackingService.sendChangeUserEvent();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        prefUtils.setNotificationIgnoreList("");
        prefUtils.setNotificationReadList("");

        // ログアウト時、デイナイトーモードを無効
        prefUtils.setIsDayNightMode(false);

        prefUtils.setQuickMenuZeroPassProductsHash(null);
        prefUtils.setQuickMenuGiftTicketLastCreatedTime(0);

        // LINE SDKがv5へマイグレーションしたかどうか
        if (!prefUtils.isMigratedToLineSdkV5()) {
            // Written only when not already set; after this the flag reads as migrated.
            prefUtils.setMigratedToLineSdkV5();
        }

        Intent intent = new Intent(this, LineMangaMainActivity.class);
        // CLEAR_TOP closes activities above an existing main activity, so it ends up on top with
        // the logout extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("global_logout_flag", true);
        // Passed through from this activity's own intent, false when the extra is absent.
        intent.putExtra(
                "is_for_unregister",
                getIntent().getBooleanExtra("is_for_unregister", false));
        startActivity(intent);
        // Finishing removes this activity from the back stack once the main activity has been
        // started.
        finish();
    }
}
