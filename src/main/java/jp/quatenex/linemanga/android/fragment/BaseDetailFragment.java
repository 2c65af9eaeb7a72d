/*
 * Shared base for detail screens. On creation it measures the screen, derives a cover width on
 * tablets and joins an activity-scoped episode alarm view model. That view model is shared by
 * every fragment of the same activity: onCreate resets its triggered flag and triggerSource, and
 * onStart turns a pending trigger into a single true value on triggerSource. Subclasses supply
 * refreshDetail, and onActivityResult only touches skipReload.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import jp.quatenex.linemanga.android.NotificationOffDialogManager;
import jp.quatenex.linemanga.android.api.PushNotificationApi;
import jp.quatenex.linemanga.android.api.SubscriptionApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.ui.product.detail.EpisodeAlarmTriggerViewModel;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public abstract class BaseDetailFragment extends BaseInTabContentBackStackFragment {
    public EpisodeAlarmTriggerViewModel episodeAlarmViewModel;
    public int tabletCoverWidth;
    public NotificationOffDialogManager notificationOffDialogManager;
    /**
     * Both API clients are built when the fragment object is constructed, through the legacy API
     * factory.
     */
    public final SubscriptionApi subscriptionApi = LegacyApi.Companion.createApi(SubscriptionApi.class);
    public final PushNotificationApi pushNotificationApi = LegacyApi.Companion.createApi(PushNotificationApi.class);
    public float screenWidth;
    public boolean skipReload;
    public boolean alarmEnabled = false;
    public boolean pendingReload = false;
    public boolean pendingRefresh = false;
    public BaseDetailFragment() {
        this.skipReload = false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four result codes clear skipReload; any other code, such as 10002, leaves it
        // as it was.
        if (resultCode == 10005 || resultCode == 10001 || resultCode == 10006 || resultCode == 10007) {
            this.skipReload = false;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null) {
            this.screenWidth = WindowUtils.getScreenWidth(this.getActivity());
            if (Utils.isTabletDevice(this.getActivity())) {
                // The cover is 0.3593 of the screen width, truncated. For example, a screen width of
                // 1000 gives a cover width of 359.
                this.tabletCoverWidth = (int) (this.screenWidth * 0.3593F);
                FragmentActivity activity = getActivity();
                Utils.getBannerItemWidth(activity, Utils.isTabletDevice(activity) ? 3 : 2);
                float density = this.getResources().getDisplayMetrics().density;
            }
            else {
                float density = this.getResources().getDisplayMetrics().density;
            }
        }
        if (this.getActivity() != null) {
            // Scoped to the activity, so other fragments of the same activity get this same
            // instance and its state.
            episodeAlarmViewModel = new ViewModelProvider(getActivity()).get(EpisodeAlarmTriggerViewModel.class);
            episodeAlarmViewModel.triggered = false;
            episodeAlarmViewModel.triggerSource.setValue(false);

            // Any result clears the flag, so a trigger that has already produced a result is not
            // replayed by the next onStart; the observer is tied to this fragment's lifecycle.
            episodeAlarmViewModel.triggerResult.observe(this, it -> episodeAlarmViewModel.triggered = false);
        }
    }

    public abstract void refreshDetail(boolean force);

    @Override
    public final void onStart() {
        super.onStart();
        // Uses the view model set in onCreate, which needed an activity at that point. The flag is
        // cleared before setValue, so an observer that reacts synchronously already sees the
        // trigger as consumed.
        if (episodeAlarmViewModel.triggered) {
            episodeAlarmViewModel.triggered = false;
            episodeAlarmViewModel.triggerSource.setValue(true);
        }
    }
}
