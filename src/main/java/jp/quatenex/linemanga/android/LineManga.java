/*
 * Application class that starts process-wide services and holds state that screens share. onCreate
 * stores the static instance and installs the crash handler before super.onCreate(). Only after
 * that call can it use the injected legacyApi, the analytics OkHttpClient and the worker factory.
 * It then starts Realm, the notice libraries, Firebase, the log uploader, Adjust and AppsFlyer,
 * and queues cache cleaning. The static helpers all go through the instance field, so they need
 * onCreate to have run. Many getters are aliases for the same object: one Toaster, one ApiFactory
 * and one LineManga.
 */
package jp.quatenex.linemanga.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.webkit.WebViewCompat;
import androidx.work.Configuration;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.linecorp.advertise.family.api.LineAdvertise;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.trackingservice.android.TrackingService;
import com.naver.webtoon.loguploader.initializer.LogUploaderOptions;
import com.naver.webtoon.loguploader.initializer.LogUploaderSetting;
import com.squareup.picasso.Picasso;
import com.telribex.notice.WebtoonNotice;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import dagger.hilt.android.HiltAndroidApp;
import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.linemanga.android.api.LineSDKApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse;
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType;
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore;
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogger;
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker;
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper;
import jp.quatenex.linemanga.android.utils.AdjustInitializer;
import jp.quatenex.linemanga.android.utils.DeviceInfo;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.workmanager.AppWorkerFactory;
import jp.quatenex.linemanga.android.workmanager.FileCacheCleaner;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * The application. Hilt fills the injected fields in super.onCreate(); onCreate then makes the legacy API,
 * the log uploader and the attribution, analytics and crash services ready. Holds the process-wide state
 * that screens share (gender tabs, member, bootstrap configs, start-up flags) and the static helpers the
 * older code reaches through the class.
 */
@HiltAndroidApp
public class LineManga extends Hilt_LineManga implements Configuration.Provider {
    /**
     * Set first in onCreate. Every static helper and every Companion method reads it, so a call
     * before onCreate would find it null.
     */
    public static LineManga instance;

    /** Builds API services on the app's main Retrofit, for code that calls through a field. */
    public static final ApiFactory apiClient = new ApiFactory();
    /**
     * Alias of apiClient; both names hold the same ApiFactory.
     */
    public static final ApiFactory apiFactory = apiClient;

    /**
     * The single Toaster behind every toaster getter here and in Companion.
     */
    private static final Toaster toaster = new Toaster();
    /**
     * Built lazily by getPicasso under the class lock.
     */
    private static Picasso picasso;
    private static Tracker tracker;

    /**
     * Null until super.onCreate() returns, so onCreate uses these only after that call.
     */
    @Inject public AppSharedPreferenceStore appSharedPreferenceStore;
    @Inject public DefaultAppProviderToUiCore defaultAppProviderToUiCore;
    @Inject public AppWorkerFactory workerFactory;
    @Inject public LegacyApi legacyApi;
    @Inject public PrefUtils prefUtils;
    /**
     * The client handed to the log uploader in onCreate.
     */
    @Inject public OkHttpClient webtoonAnalyticsOkHttpClient;

    public FirebaseAnalytics firebaseAnalytics;
    public String cachedAppVersion;
    /**
     * A new random id per process, returned by currentSessionId. It does not change while the
     * process lives.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Kept by ResumedActivityTracker and read by isInMultiWindow. The weak reference does not keep
     * a paused or destroyed screen alive.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    /**
     * Built on first use by getMProfileApiRestAdapter.
     */
    private Retrofit profileApiRestAdapter;

    // Member and gender state shared by the tabs.
    public int gender;
    public int genderParam;
    public int currentGender;
    public int genderIndex;
    public int sortingParam;
    public int completionSortingParam;
    public int memberId;
    public int launchCount;
    /** Unknown until the bootstrap tells it: EXISTING, as MemberActivityType.of reads an unknown value (the home reads it non-null). */
    public MemberActivityType memberActivityType = MemberActivityType.EXISTING;
    public String bonusCoinHash;
    public String adLeadInfoNewLabelHash;

    // Configs from the bootstrap.
    public BootstrapResponse.Result.Config.CommitV6 commitConfig = new BootstrapResponse.Result.Config.CommitV6();
    public BootstrapResponse.Result.Config.Coupon couponConfig = new BootstrapResponse.Result.Config.Coupon();

    // Flags set during start-up and by screens.
    public boolean lapEnabled;
    public boolean gfpInitialized;
    public boolean realmInitialized;
    public boolean noticeInitialized;
    public boolean sdkReady;
    public boolean appsFlyerStarted;
    public boolean appInForeground;
    public boolean remoteConfigFetched;
    public boolean debugLogging;
    public boolean debugLogEnabled;
    public boolean crashReportingEnabled;
    public boolean inBackgroundToAppInfo;
    public boolean shouldUpdateGiftTickets;
    public boolean isImageInfoLogEnabled;
    public boolean imageInfoLogTrackingFlag;
    public boolean isRestoreBookshelfDialogShown;
    public boolean mAdLeadInfoFetched;
    public boolean advertiseInitialized;
    public boolean analyticsReady;
    public boolean adEnabled;
    public boolean adInitialized;
    public boolean launchedWithSource;
    public boolean statusBarVisible;
    public boolean hasDisplayCutout;
    public boolean adultConfirmed;
    public boolean adultRejected;
    public boolean downloadEnabled = true;
    public boolean downloadBlocked;
    public boolean bonusCoinEnabled;
    public boolean freeCoinEnabled;
    public boolean coinShortageDialogEnabled;
    public boolean overScrollEnabled = true;
    // Login state that LoginActivity resets when the member changes.
    public Object loginErrorCallback;
    public Object deepLinkInfo;
    public boolean launchedEpubViewerForFirstTime, launchedSaleListForFirstTime, launchedFreeSaleListForFirstTime;
    public String tappedTitleId, tappedTitleName;
    /**
     * Keyed by each GenreType's type code. The map is concurrent because loadGenres fills it from
     * its own thread while screens may read it.
     */
    public final java.util.Map<Integer, jp.quatenex.linemanga.android.api.response.GenreListResponse> genreLists = new java.util.concurrent.ConcurrentHashMap<>();

    public void setTappedTitle(String id, String name) { tappedTitleId = id; tappedTitleName = name; }

    /** Fetches the genre list of every genre type on a background thread into genreLists. */
    public void loadGenres() {
        // One new thread fetches the types one after another, and runBlocking waits for each
        // suspend call. A failure is logged and skips only that type, so an entry stored for it
        // earlier stays in place.
        new Thread(() -> {
            for (jp.quatenex.linemanga.android.ui.data.GenreType type : jp.quatenex.linemanga.android.ui.data.GenreType.values()) {
                try {
                    genreLists.put(type.getType(), kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            (scope, cont) -> createApi(jp.quatenex.linemanga.android.api.GenreApi.class).getGenreListByType(type.getType(), cont)));
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }).start();
    }

    @Override
    public void onCreate() {
        instance = this;
        // Installed before super.onCreate(), so an uncaught exception during injection or any
        // later start-up step reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtExceptionHandler());
        super.onCreate();
        Realm.init(this);
        // legacyApi is injected in super.onCreate(), so its init must follow that call. createApi
        // and every service getter go through this same object.
        legacyApi.init();
        cachedAppVersion = getVersionName();
        // Starts tracking the resumed screen for isInMultiWindow.
        registerActivityLifecycleCallbacks(new ResumedActivityTracker());
        AppLifecycleChecker.INSTANCE.init();
        LogoutHelper.INSTANCE.setAppContext(this);
        LogoutHelper.INSTANCE.setAppProviderToUiCore(defaultAppProviderToUiCore);
        // LogoutHelper calls this back on logout. The callback clears the app's member state and
        // returns Unit, as the Kotlin function type requires.
        LogoutHelper.INSTANCE.setOnLogout(() -> {
            clearSession();
            return Unit.INSTANCE;
        });
        WebtoonNotice.INSTANCE.getController().setApplicationContext(this);
        LineNotice.init(this);
        // A failure to start Firebase is logged and start-up goes on. The analytics instance is
        // still requested on the next line.
        try {
            FirebaseApp.initializeApp(this);
        } catch (RuntimeException e) {
            Timber.e(e);
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The log uploader sends through the injected analytics OkHttpClient and logs through
        // WebtoonLogger.
        LogUploaderSetting.INSTANCE.initialize(this,
                new LogUploaderOptions(webtoonAnalyticsOkHttpClient, new WebtoonLogger(this), true, false));
        AdjustInitializer.INSTANCE.initialize(this);
        AppsFlyerManager.INSTANCE.setApp(this);
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, this);
        // The deep-link listener is subscribed between init and start, so it is in place when
        // start runs.
        appsFlyer.subscribeForDeepLink(AppsFlyerManager.INSTANCE.getDeepLinkListener());
        appsFlyer.start(this, "YOUR_APPSFLYER_DEV_KEY", null);
        // Queues the file-cache cleaning work. WorkManager builds its workers with workerFactory,
        // through getWorkManagerConfiguration.
        FileCacheCleaner.enqueueClearCache(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager reads this configuration, so its workers come from the injected factory
        // rather than the default one.
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    // ---- instance helpers ----

    public boolean isLapEnabled() { return lapEnabled; }
    public void setLapEnabled(boolean v) { lapEnabled = v; }
    public boolean isGfpInitialized() { return gfpInitialized; }
    public void setGfpInitialized(boolean v) { gfpInitialized = v; }
    public boolean isRealmInitialized() { return realmInitialized; }
    public void setRealmInitialized(boolean v) { realmInitialized = v; }
    public boolean isAppsFlyerStarted() { return appsFlyerStarted; }
    public void setAppsFlyerStarted(boolean v) { appsFlyerStarted = v; }
    public boolean isRemoteConfigFetched() { return remoteConfigFetched; }
    public void setRemoteConfigFetched(boolean v) { remoteConfigFetched = v; }
    public boolean isDebugLogging() { return debugLogging; }
    public void setDebugLogging(boolean v) { debugLogging = v; }
    public boolean isDebugLogEnabled() { return debugLogEnabled; }
    public void setDebugLogEnabled(boolean v) { debugLogEnabled = v; }
    public MemberActivityType getMemberActivityType() { return memberActivityType; }
    public void setMemberActivityType(MemberActivityType v) { memberActivityType = v; }
    public boolean isStatusBarVisible() { return statusBarVisible; }
    public void setStatusBarVisible(boolean v) { statusBarVisible = v; }
    public boolean isAdEnabled() { return adEnabled; }
    public boolean isAdsEnabled() { return adEnabled; }
    public boolean isAdInitialized() { return adInitialized; }

    /** The installed WebView package, as sent with the logs. */
    @Nullable
    public PackageInfo getWebViewInfo() {
        // Null when WebViewCompat finds no WebView package.
        return WebViewCompat.getCurrentWebViewPackage(this);
    }

    public Picasso picasso() { return getPicasso(); }

    /** Retrofit on the profile-image base URL, with the app's API client. */
    public synchronized Retrofit getMProfileApiRestAdapter() {
        if (profileApiRestAdapter == null) {
            profileApiRestAdapter = ((DaggerLineManga_HiltComponents_SingletonCImpl) generatedComponent())
                    .getProfileImageRetrofitProvider().get();
        }
        return profileApiRestAdapter;
    }

    /** Starts the LINE advertise client for the LINE user. */
    public void initLineAdvertise(String lineUserId) {
        Locale locale = Locale.getDefault();
        // Country and language come from the device's default locale at the time of the call. The
        // flag is set only after initialize returns.
        LineAdvertise.initialize(this, lineUserId, locale.getCountry(), locale.getLanguage(), null, null, null);
        advertiseInitialized = true;
    }

    public void onLineProfileLoaded(LineProfile profile) {
        initLineAdvertise(profile.getUserId());
    }

    public void onLineProfileFailed(LineApiError error) {
        // After a failed profile load the advertise client counts as not started, and the error is
        // logged as text.
        advertiseInitialized = false;
        Timber.e(String.valueOf(error));
    }

    /**
     * Logs this device out: the member's state is cleared and the logout screen opens. With an error code the
     * user is told why (an auth error).
     */
    public void logoutAll(boolean isForUnregister, @Nullable String errorCode) {
        // With an error code, LogoutHelper handles the logout and clearSession is not called here.
        // isForUnregister is used only on the path without an error code.
        if (errorCode != null) {
            LogoutHelper.INSTANCE.logoutWithErrorCode(errorCode, true);
        } else {
            clearSession();
            LogoutHelper.INSTANCE.startLogoutActivity(isForUnregister);
        }
    }

    public void logout(boolean isForUnregister) {
        logoutAll(isForUnregister, null);
    }

    /** The member is logged in while a session token is stored. */
    public boolean isLoggedIn() {
        // Reads the token through the static PrefUtils.getInstance, not through the injected
        // prefUtils field.
        return PrefUtils.getInstance(this).hasToken();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, or no active network, counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public void showToast(@StringRes int resId) {
        toaster.show(resId);
    }

    public void showToast(String message, int duration) {
        toaster.showText(message, duration);
    }

    public void showMessage(@StringRes int resId) {
        toaster.show(resId);
    }

    /** Tags the tracking service with the logged-in member and fetches the LINE profile for the advertise client. */
    public void initTrackingService() {
        // This PrefUtils is the utils one, a different class from the datastore PrefUtils imported
        // above. The profile result arrives in onLineProfileLoaded, which starts the advertise
        // client, or in onLineProfileFailed.
        TrackingService.setUserId(jp.quatenex.linemanga.android.utils.PrefUtils.getInstance(this).getMemberHash());
        LineSDKApi.instance.getProfile(this::onLineProfileLoaded, this::onLineProfileFailed);
    }

    /** Clears what belongs to the member's session. */
    public void clearSession() {
        // Resets the member id, launch count, activity type and per-session flags. Gender, sorting
        // params, configs and the other start-up flags are kept.
        memberId = 0;
        launchCount = 0;
        // The same default the field is declared with.
        memberActivityType = MemberActivityType.EXISTING;
        adultConfirmed = false;
        adultRejected = false;
        appsFlyerStarted = false;
        noticeInitialized = false;
        mAdLeadInfoFetched = false;
        isRestoreBookshelfDialogShown = false;
        shouldUpdateGiftTickets = false;
    }

    // ---- static helpers ----

    public static LineManga getInstance() { return instance; }
    public static LineManga instance() { return instance; }
    public static LineManga get() { return instance; }
    public static LineManga getInstance2() { return instance; }
    public static LineManga getContext() { return instance; }
    public static LineManga getAppContext() { return instance; }
    public static LineManga appContext() { return instance; }

    /** A Retrofit service on the app's main Retrofit. */
    public static <T> T createApi(Class<T> service) { return instance.legacyApi.createApi(service); }
    public static <T> T getApi(Class<T> service) { return createApi(service); }
    public static <T> T getService(Class<T> service) { return createApi(service); }
    public static <T> T create(Class<T> service) { return createApi(service); }

    /**
     * Built once from the application context and reused. The class lock keeps two first calls
     * from building two instances.
     */
    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(instance.getApplicationContext()).build();
        }
        return picasso;
    }

    public static Picasso getImageLoader() { return getPicasso(); }

    public static synchronized Tracker getTracker() {
        // Same lazy creation under the class lock as getPicasso.
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public static Gson getGson() { return GsonProvider.getInstance(); }

    public static Toaster getToaster() { return toaster; }
    public static Toaster getToastHelper() { return toaster; }
    public static Toaster toastHelper() { return toaster; }
    public static Toaster getToastUtil() { return toaster; }
    public static Toaster getErrorNotifier() { return toaster; }
    public static Toaster getMessageNotifier() { return toaster; }
    public static Toaster getMessageHelper() { return toaster; }
    public static Toaster getNotifier() { return toaster; }

    public static String getVersionName() { return DeviceInfo.INSTANCE.getAPP_VERSION(); }
    public static String getClientVersion() { return getVersionName(); }
    public static String getUserAgent() { return DeviceInfo.INSTANCE.getUSER_AGENT(); }
    public static String userAgent() { return getUserAgent(); }
    public static String currentSessionId() { return instance.sessionId; }

    /**
     * A new object on each call. It holds no state and checks the network each time isConnected is
     * called.
     */
    public static NetworkStatus networkStatus() { return new NetworkStatus(); }

    /** The viewers draw below a translucent status bar. */
    public static boolean isTranslucentStatusBar() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT; }
    public static boolean isStatusBarTranslucent() { return isTranslucentStatusBar(); }
    public static boolean isStatusBarOverlaid() { return isTranslucentStatusBar(); }

    /** Whether the screen in front is shown in multi-window mode. */
    public static boolean isInMultiWindow() {
        Activity activity = instance.resumedActivity.get();
        // False when no screen is resumed, as between a pause and the next resume. Also false
        // below Android N, where isInMultiWindowMode does not exist.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /** Marks that the app was opened from a link that names its source. */
    public static void onLaunchedWithSource() { instance.launchedWithSource = true; }

    /** Sends the boot log (launch or resume) for the member; a null type sends nothing. */
    public static void logBootEvent(BootstrapResponse.Result.Member member, String type) {
        if (type == null) return;
        // The LinkedHashMap keeps the order type, member_id, gender, activity_type. Without a
        // member, only the type is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        if (member != null) {
            params.put("member_id", String.valueOf(member.getId()));
            params.put("gender", String.valueOf(member.getGender()));
            params.put("activity_type", String.valueOf(member.getActivityType()));
        }
        LineAnalyticsUtil.logBoot(params);
    }

    /** Forgets the member's session state after a logout. */
    public static void onLogout() { instance.clearSession(); }
    public static void clearUserState() { instance.clearSession(); }

    /** Makes the next screens reload the member's state (gift tickets, ad lead info). */
    public static void requestUserStatusUpdate() {
        // clearSession sets both flags to false; here the gift-ticket flag is set to true instead,
        // asking for an update.
        instance.shouldUpdateGiftTickets = true;
        instance.mAdLeadInfoFetched = false;
    }

    /** The older callers reach the static helpers through Companion. */
    public static final class Companion {
        private Companion() {}
        public static LineManga getInstance() { return instance; }
        public static LineManga getInstance2() { return instance; }
        public static LineManga getAppContext() { return instance; }
        public static LineManga getApplicationContext() { return instance; }
        public static <T> T createApi(Class<T> service) { return LineManga.createApi(service); }
        public static <T> T getApi(Class<T> service) { return LineManga.createApi(service); }
        public static Toaster toaster() { return toaster; }
        public static Toaster getErrorNotifier() { return toaster; }
        public static Toaster getErrorHandler() { return toaster; }
    }

    private final class ResumedActivityTracker implements ActivityLifecycleCallbacks {
        /**
         * Each resume replaces the tracked screen.
         */
        @Override public void onActivityResumed(@NonNull Activity activity) { resumedActivity = new WeakReference<>(activity); }
        @Override public void onActivityPaused(@NonNull Activity activity) {
            // Cleared only when the paused screen is the one tracked. A pause that arrives after
            // the next screen's resume therefore does not wipe the newer screen.
            if (resumedActivity.get() == activity) resumedActivity = new WeakReference<>(null);
        }
        @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {}
        @Override public void onActivityStarted(@NonNull Activity activity) {}
        @Override public void onActivityStopped(@NonNull Activity activity) {}
        @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
        @Override public void onActivityDestroyed(@NonNull Activity activity) {}
    }

    public static final class ApiFactory {
        /**
         * Private constructor; the only instance is apiClient.
         */
        private ApiFactory() {}
        public <T> T create(Class<T> service) { return LineManga.createApi(service); }
    }

    public static final class NetworkStatus {
        public boolean isConnected() { return instance.isNetworkAvailable(); }
    }

    /** Shows toasts on the main thread, from any thread. */
    public static final class Toaster {
        /**
         * Toasts are queued on this main-looper handler. Each shows when the main thread reaches
         * it, not during the call to showText.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void show(@StringRes int resId) { showText(instance.getString(resId), Toast.LENGTH_SHORT); }
        public void show(String message) { showText(message, Toast.LENGTH_SHORT); }
        public void show(String message, int duration) { showText(message, duration); }
        public void showToast(@StringRes int resId) { show(resId); }
        public void showToast(String message) { show(message); }
        public void showMessage(@StringRes int resId) { show(resId); }
        public void showMessage(String message) { show(message); }
        public void showError() { show(R.string.error_default_message); }
        public void showError(@StringRes int resId) { show(resId); }

        /** The message followed by the error code, as the app's error toasts show it. */
        public void showError(@StringRes int resId, String errorCode) {
            // The error code fills error_code_postfix's format argument and is appended to the
            // message text.
            show(instance.getString(resId) + instance.getString(R.string.error_code_postfix, errorCode));
        }

        public void showErrorModal(@StringRes int resId, String errorCode) { showError(resId, errorCode); }

        public void showText(String message, int duration) {
            // Uses the application instance as the context, so a toast does not depend on any
            // screen still being open.
            handler.post(() -> Toast.makeText(instance, message, duration).show());
        }
    }
}
