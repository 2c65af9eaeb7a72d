/*
 * Wraps a numbered one-shot task as a Runnable: the kind given at construction picks one branch of
 * run(). That branch either sets a static flag, posts an event on the default EventBus, or makes a
 * single static call into a library. An instance always runs the same branch and keeps no state
 * besides its kind, so it can be posted and run more than once.
 */
package app.callbacks2;

import com.inmobi.media.P4;
import com.inmobi.media.f2;
import com.inmobi.media.k3;
import com.inmobi.media.ka;
import com.inmobi.media.mc;
import com.inmobi.media.qc;
import com.inmobi.media.u2;
import com.inmobi.media.ud;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.xr;
import com.vungle.ads.AnalyticsClient;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss;
import jp.quatenex.linemanga.android.eventbus.PeriodHasExpired;

public final class InitTask implements Runnable {
    // Selects which of the task bodies below runs.
    public final int kind;

    public InitTask(int i) {
        this.kind = i;
    }

    @Override
    public void run() {
        PeriodHasExpired periodHasExpired = PeriodHasExpired.INSTANCE;
        switch (this.kind) {
            case 0:
                // This branch only ever sets the flag to true.
                BaseFragmentActivity.isFirstResume = true;
                return;
            case 1:
                int i = LineMangaMainActivity.initialValue;
                return;
            case 2:
                // Kinds 2 and 7 post the same shared PeriodHasExpired instance, so a subscriber
                // receives identical events from either.
                EventBus.getDefault().post(periodHasExpired);
                return;
            case 3:
                xr.g();
                return;
            case 4:
                AnalyticsClient.b();
                return;
            case 5:
                // Unlike the expiry event, a new ChargeConfirmDialogDismiss object is built on
                // every run.
                EventBus.getDefault().post(new ChargeConfirmDialogDismiss());
                return;
            case 6:
                // The transport runtime's alarm receiver hands over an empty callback here.
                return;
            case 7:
                EventBus.getDefault().post(periodHasExpired);
                return;
            case 8:
                P4.c();
                return;
            case 9:
                f2.a();
                return;
            case 10:
                k3.Q();
                return;
            case 11:
                k3.K();
                return;
            case 12:
                k3.M();
                return;
            case 13:
                k3.O();
                return;
            case 14:
                ka.a();
                return;
            case 15:
                ka.c();
                return;
            case 16:
                mc.b();
                return;
            case 17:
                qc.f();
                return;
            case 18:
                u2.a();
                return;
            case 19:
                ud.b();
                return;
            case 20:
                InMobiSdk.b();
                return;
            default:
                // Any kind outside 0 to 20, including negative values, lands here.
                InMobiUnifiedIdService.a();
                return;
        }
    }
}
