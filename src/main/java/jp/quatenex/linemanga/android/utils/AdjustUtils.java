/*
 * Wraps the Adjust attribution SDK. initAdjust starts it for the application in sandbox or
 * production mode, chosen from AppConfig, and registers lifecycle callbacks that forward activity
 * resume and pause to Adjust. Deep links reported by Adjust are saved to PrefUtils and passed back
 * to Adjust only when a non-empty token is stored. sendD1ActiveEvent and sendD7ActiveEvent each
 * run a small state machine kept in preferences, and send a fixed event to both Adjust and
 * Firebase when the sequence completes. Each tracking call catches OutOfMemoryError and reports it
 * through Timber and NeloUtil.
 */
package jp.quatenex.linemanga.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.data.utils.DateUtil;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import timber.log.Timber;

public class AdjustUtils {
    public static void initAdjust(final Application application) {
        // Any exception during setup is logged and swallowed. Because registration comes after
        // Adjust.onCreate, a failure leaves Adjust unstarted and no lifecycle callbacks
        // registered.
        try {
            String str = AppConfig.isProduction() ? "production" : "sandbox";
            AdjustConfig adjustConfig = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", str);
            // Verbose SDK logging is turned on only in debug builds.
            if (AppConfig.debug) {
                adjustConfig.setLogLevel(LogLevel.VERBOSE);
            }
            adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public final void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                }
            });
            adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                }
            });
            adjustConfig.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
                @Override
                public final boolean launchReceivedDeeplink(Uri uri) {
                    // The link is saved first, so it is kept even when no token is stored yet and
                    // Adjust is not told about it.
                    PrefUtils.getInstance(application).putDeepLink(uri);
                    if (!TextUtils.isEmpty(PrefUtils.getInstance(LineManga.getInstance()).getLineMangaToken())) {
                        Adjust.appWillOpenUrl(uri, LineManga.getInstance());
                    }
                    // Returning false tells Adjust not to open the link itself.
                    return false;
                }
            });
            Adjust.onCreate(adjustConfig);
            // Adjust needs these resume and pause calls to track sessions.
            application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Runs a two-call sequence. Calling with 10001 while the status is 0 records the first step
     * with today's stamp. Calling with 100002 on the same day moves a 10001 status to 100002. A
     * later 100002 call, at most 86400 after the saved stamp and with the status at 100002, resets
     * both keys to 0 and sends. Example: saved 1000, today 87400, a difference of 86400, so the
     * event is sent. Every other combination leaves the preferences unchanged.
     */
    public static void sendD1ActiveEvent(int activeState, Context context) {
        boolean shouldSend = false;
        try {
            PrefUtils instance = PrefUtils.getInstance(context);
            // The day stamp is divided by 1000 and narrowed to int, the form in which it is stored
            // and compared.
            int todayTimeStamp = (int) (DateUtil.getTodayTimeStamp() / 1000);
            int status = instance.getInt("d1_active_status");
            if (activeState == 10001) {
                if (status == 0) {
                    instance.putInt("d1_active_status", 10001);
                    instance.putInt("d1_active_time_stamp", todayTimeStamp);
                }
            } else if (activeState == 100002) {
                int savedTimeStamp = instance.getInt("d1_active_time_stamp");
                // A status of 0 means no sequence has started, and a today stamp earlier than the
                // saved one is ignored.
                if (!(status == 0 || todayTimeStamp < savedTimeStamp)) {
                    if (todayTimeStamp == savedTimeStamp) {
                        if (status == 10001) {
                            instance.putInt("d1_active_status", 100002);
                            instance.putInt("d1_active_time_stamp", todayTimeStamp);
                        }
                    } else if (todayTimeStamp - savedTimeStamp <= 86400 && status == 100002) {
                        instance.putInt("d1_active_status", 0);
                        instance.putInt("d1_active_time_stamp", 0);
                        shouldSend = true;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // Sending happens outside the first try, so only OutOfMemoryError is caught here and other
        // exceptions reach the caller.
        if (shouldSend) {
            try {
                Adjust.trackEvent(new AdjustEvent("rpnro0"));
                FirebaseEventUtils.logSelectItem("d1_active");
            } catch (OutOfMemoryError e) {
                Timber.e(e);
                if (AppConfig.debug) {
                    MemoryUtil.logMemoryInfo();
                }
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendD1ActiveEvent OOM");
            }
        }
    }

    /**
     * Same sequence as sendD1ActiveEvent with its own keys and event. The final send needs today's
     * stamp to be exactly 604800 after the saved one, with the status at 100002.
     */
    public static void sendD7ActiveEvent(int activeState, Context context) {
        boolean shouldSend = false;
        try {
            PrefUtils instance = PrefUtils.getInstance(context);
            int todayTimeStamp = (int) (DateUtil.getTodayTimeStamp() / 1000);
            int status = instance.getInt("d7_active_status");
            if (activeState == 10001) {
                if (status == 0) {
                    instance.putInt("d7_active_status", 10001);
                    instance.putInt("d7_active_time_stamp", todayTimeStamp);
                }
            } else if (activeState == 100002) {
                int savedTimeStamp = instance.getInt("d7_active_time_stamp");
                if (!(status == 0 || todayTimeStamp < savedTimeStamp)) {
                    if (todayTimeStamp == savedTimeStamp) {
                        if (status == 10001) {
                            instance.putInt("d7_active_status", 100002);
                            instance.putInt("d7_active_time_stamp", todayTimeStamp);
                        }
                    } else if (todayTimeStamp - savedTimeStamp == 604800 && status == 100002) {
                        instance.putInt("d7_active_status", 0);
                        instance.putInt("d7_active_time_stamp", 0);
                        shouldSend = true;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        if (shouldSend) {
            try {
                Adjust.trackEvent(new AdjustEvent("dzg2ha"));
                FirebaseEventUtils.logSelectItem("d7_active");
            } catch (OutOfMemoryError e) {
                Timber.e(e);
                if (AppConfig.debug) {
                    MemoryUtil.logMemoryInfo();
                }
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendD7ActiveEvent OOM");
            }
        }
    }

    public static void sendEvent(String eventToken) {
        try {
            Adjust.trackEvent(new AdjustEvent(eventToken));
        } catch (OutOfMemoryError e) {
            Timber.e(e);
            if (AppConfig.debug) {
                MemoryUtil.logMemoryInfo();
            }
            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendEvent OOM");
        }
    }

    public static void sendRevenueEvent(String eventToken, float revenue) {
        try {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            // The revenue amount is attached with JPY as its currency.
            adjustEvent.setRevenue(revenue, "JPY");
            Adjust.trackEvent(adjustEvent);
        } catch (OutOfMemoryError e) {
            Timber.e(e);
            if (AppConfig.debug) {
                MemoryUtil.logMemoryInfo();
            }
            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendRevenueEvent OOM");
        }
    }

    /**
     * Only pause and resume do any work; each forwards to Adjust for every activity in the
     * application.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public AdjustLifecycleCallbacks() {
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            try {
                Adjust.onPause();
            } catch (OutOfMemoryError e) {
                Timber.e(e);
                if (AppConfig.debug) {
                    MemoryUtil.logMemoryInfo();
                }
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils onActivityPaused OOM: " + activity.getClass().getSimpleName());
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            try {
                Adjust.onResume();
            } catch (OutOfMemoryError e) {
                Timber.e(e);
                if (AppConfig.debug) {
                    MemoryUtil.logMemoryInfo();
                }
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils onActivityResumed OOM: " + activity.getClass().getSimpleName());
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }
    }
}
