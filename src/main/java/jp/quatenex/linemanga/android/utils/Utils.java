package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import de.greenrobot.event.EventBus;

import app.bookshelf.realm.BookShelfMapper;

import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.IABConfigs;
import jp.quatenex.linemanga.android.data.error.InvalidResponseException;
import jp.quatenex.linemanga.android.data.error.NoServiceRegionException;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.exception.NotDistributeException;
import jp.quatenex.linemanga.android.exception.ServerActionException;
import jp.quatenex.linemanga.android.reward.RewardState;
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType;
import jp.quatenex.linemanga.android.ui.ToastUtility;
import jp.quatenex.linemanga.android.ui.webview.WebViewActivity;
import jp.quatenex.linemanga.android.ui_core.eventbus.ServerActionEvent;
import jp.quatenex.linemanga.android.ui_core.extensions.UriExtensionsKt;
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper;
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;

import org.json.JSONException;

import app.routing.SchemeIabKeyPredicate;
import app.routing.UriPathRebuilder;

import timber.log.Timber;

public class Utils {
    public static String formatCount(int count) {
        // Counts are capped at 99999. For example, 123456 becomes "99,999+" in an English locale.
        // Grouping follows the default locale.
        if (count > 99999) {
            return NumberFormat.getInstance().format(99999) + "+";
        }
        return NumberFormat.getInstance().format(count);
    }

    public static float getBannerItemWidth(Context context, int count) {
        if (context == null) {
            return 0.0f;
        }
        // Width is (screen - 2*side margin - (count-1)*pager margin) / count. For example, 1080,
        // 16, 8 and 2 give (1080-32-8)/2 = 520. count must be at least 1, because 0 gives a float
        // division by zero rather than an exception.
        return ((((float) WindowUtils.getScreenWidth(context)) - (context.getResources().getDimension(R.dimen.common_side_margin) * 2.0f)) - (context.getResources().getDimension(R.dimen.banner_view_pager_margin) * ((float) (count - 1)))) / ((float) count);
    }

    public static String formatNumber(int number) {
        return NumberFormat.getInstance().format(number);
    }

    /** A price with grouping separators; a missing price is shown empty. */
    public static String formatPrice(Integer price) {
        return price == null ? "" : formatNumber(price);
    }

    public static int getScreenWidth(Context context) {
        return WindowUtils.getScreenWidth(context);
    }

    /**
     * The order of checks matters. App-scheme and app-link URLs go to the main activity, IAB and
     * reward URLs go to an in-app web view, and everything else opens through the confirm dialog.
     */
    public static void openUrl(Context context, String url, String title, boolean openWebView) {
        if (url != null && context != null) {
            if (url.startsWith(context.getString(R.string.scheme)) || url.startsWith(context.getString(R.string.app_link_host) + "/app/")) {
                Intent intent = LineMangaMainActivity.Companion.createIntentWithIssueTime(context);
                intent.putExtra("has_url_scheme", true);
                intent.setData(Uri.parse(url));
                if (title != null) {
                    intent.putExtra("title", title);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(context, intent);
                return;
            } else if (isIabUrl(context, url) || isRewardUrl(context, url)) {
                Intent intent;
                // A URL that is both a reward URL and an IAB URL is treated as a reward URL.
                if (isRewardUrl(context, url)) {
                    if (openWebView) {
                        intent = WebViewActivity.createRewardIntent(context, title, url);
                    } else {
                        intent = LineMangaMainActivity.Companion.createWebViewIntent(context, title, url, true, false);
                    }
                } else {
                    boolean fullScreen = false;
                    boolean extBrowser = false;
                    Uri uri = Uri.parse(url);
                    Set<String> paramName = uri.getQueryParameterNames();
                    // Only the exact value "1" turns a flag on. Any other value, or no parameter,
                    // leaves it off.
                    if (!CollectionUtils.isEmpty(paramName)) {
                        if (paramName.contains("_fullscreen")) {
                            fullScreen = "1".equals(uri.getQueryParameter("_fullscreen"));
                        }
                        if (paramName.contains("_extbrowser")) {
                            extBrowser = "1".equals(uri.getQueryParameter("_extbrowser"));
                        }
                    }
                    // if param "_extbrowser" is set to 1,----> open by external
                    if (extBrowser) {
                        // External opening takes priority and ignores _fullscreen.
                        UrlOpener.openUrlInConfirmDialog(context, url, true);
                        return;
                    }
                    if (openWebView) {
                        if (fullScreen)
                            intent = WebViewActivity.createFullScreenIntent(context, title, url);
                        else
                            intent = WebViewActivity.createIntent(context, title, url);
                    } else {
                        intent = LineMangaMainActivity.Companion.createWebViewIntent(context, title, url, false, fullScreen);
                    }
                }
                startActivity(context, intent);
                return;
            }
            UrlOpener.openUrlInConfirmDialog(context, url, true);
        }
    }

    @Deprecated
    public static byte[] hexToBytes(String str) {
        char[] c = str.toCharArray();
        int i = c.length;
        if ((i & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] b = new byte[(i >> 1)];
        int j = 0;
        for (int k = 0; k < i; k += 2) {
            b[j] = (byte) (((Character.digit(c[k], 16) << 4) | Character.digit(c[k + 1], 16)) & 0xff);
            j++;
        }
        return b;
    }

    public static boolean isRewardUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }

        // With no reward base URL configured, no URL counts as a reward URL.
        String rewardBaseUrl = RewardState.getIabBaseUrl();
        if (TextUtils.isEmpty(rewardBaseUrl)) {
            return false;
        }

        return UriExtensionsKt.isUrlInDomain(url, rewardBaseUrl, true);
    }

    public static boolean isAutoRotateEnabled(AppCompatActivity activity) {
        // A missing setting reads as 0, which counts as disabled.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Without a logged-in account there is no LINE friendship to offer, so the popup is skipped. */
    public static boolean shouldSkipLineOfficialAccountPopup() {
        return !LineManga.Companion.getInstance().isLoggedIn();
    }

    public static boolean isDarkMode(){
        // Always false on API 28 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return false;
        return (LineManga.Companion.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Deprecated
    public static boolean isTabletDevice(Context context) {
        if (context == null)
            return false;
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /** Whether the given context runs on a tablet layout. */
    public static boolean isTablet(Context context) {
        return isTabletDevice(context);
    }

    @Deprecated
    public static boolean isTablet() {
        return LineManga.Companion.getInstance().getResources().getBoolean(R.bool.is_tablet);
    }

    /** A device that the system does not class as low-RAM. */
    public static boolean isHighSpecDevice(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice();
    }

    public static boolean isIabUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        // With a whitelist, the host must fully match one entry used as a regex. A bad pattern, or
        // a null host, throws inside the try and is logged. Without a whitelist, the whole URL is
        // matched against the environment's domain pattern.
        List<String> whitelistDomains = IABConfigs.INSTANCE.getWhiteListDomain();
        if (CollectionUtils.isNotEmpty(whitelistDomains)) {
            String host = Uri.parse(url).getHost();
            for (String domain : whitelistDomains) {
                try {
                    if (host.matches(domain)) return true;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            return false;
        } else {
            return url.matches(EnvironmentConfigType.current.getConfig().domainLineManga);
        }
    }

    public static void openUrlDefault(Context context, String url) {
        openUrl(context, url, null, false);
    }

    /**
     * Handles only URIs with the app scheme, host "iab" and at least one path segment. The first
     * segment is the key looked up in the launch patterns. Returns null when any of these or the
     * lookup is missing.
     */
    public static String getIabTarget(Context context, Uri uri) {
        if (!context.getString(R.string.scheme).equals(uri.getScheme())) {
            return null;
        }
        if (!"iab".equals(uri.getHost())) {
            return null;
        }

        List<String> segments = uri.getPathSegments();
        if (CollectionUtils.isEmpty(segments)) {
            return null;
        }

        String url = segments.get(0);
        Collection paths = IABConfigs.INSTANCE.getSchemeIabLaunchPatterns();
        return CollectionUtils.isEmpty(paths) ? null : (String) paths.stream()
                .filter(new SchemeIabKeyPredicate(url, 0))
                .map(new BookShelfMapper(2))
                .findAny()
                .map(new BookShelfMapper(3))
                .map(new UriPathRebuilder(segments, uri))
                .orElse(null);
    }

    // {{{ Error handling

    /** Reports a screen started with missing or invalid extras; the caller then closes it. */
    public static void reportInvalidIntent() {
        IllegalArgumentException e = new IllegalArgumentException("invalid intent");
        jp.quatenex.linemanga.android.tracking.NeloUtil.logThrowable(
                jp.quatenex.linemanga.android.tracking.NeloUtil.NeloDebugLevel.WARN, e, "invalid intent");
        Timber.e(e);
    }

    /**
     * Shows toast dialog to display a generic error message.
     *
     * @deprecated it replaced by {@link ToastUtility#showStringResource(int)}.
     */
    @Deprecated
    public static void showDefaultError() {
        ToastUtility.INSTANCE.showStringResource(R.string.error_default_message);
    }

    /** Same as {@link #showDefaultError()}; the context is not needed. */
    @Deprecated
    public static void showDefaultError(Context context) {
        showDefaultError();
    }

    /**
     * Shows toast dialog to display error message from specified context.
     * This function display generic error message (use R.string.error_default_message).
     *
     * @param context context used to get resources.
     * @param errorCode error code during the error has happened.
     */
    @Deprecated
    public static void showErrorToast(Context context, String errorCode) {
        showErrorMessage(context, R.string.error_default_message, errorCode);
    }

    /** A short toast with the given string resource. */
    public static void showToast(@androidx.annotation.StringRes int resId) {
        jp.quatenex.linemanga.android.ui.ToastUtility.INSTANCE.showStringResource(resId);
    }

    /** A short toast with the given text. */
    public static void showToastText(String text) {
        jp.quatenex.linemanga.android.ui.ToastUtility.INSTANCE.showMessage(text);
    }

    /** The generic error message without an error code. */
    @Deprecated
    public static void showErrorToast(Context context) {
        showErrorToast(context, null);
    }

    /**
     * Shows toast dialog to display error message from specified context.
     * This function accept message as resId; the error code is appended when present.
     *
     * @param context context used to get resources.
     * @param messageResId resource id of a message to be displayed.
     * @param errorCode error code during the error has happened.
     * @deprecated it replaced by {@link ToastUtility#showStringResource(int)} for any messages without error code,
     *                and {@link ToastUtility#showMessage(String)} for any messages includes error code.
     */
    @Deprecated
    public static void showErrorMessage(Context context, @StringRes int messageResId, String errorCode) {
        String code = "";
        // Without an error code or a context, only the resource message is shown. Otherwise the
        // formatted code postfix is appended.
        if (TextUtils.isEmpty(errorCode) || context == null) {
            ToastUtility.INSTANCE.showStringResource(messageResId);
        } else {
            code = context.getString(messageResId) + context.getString(R.string.error_code_postfix, errorCode);
            ToastUtility.INSTANCE.showMessage(code);
        }
    }

    /**
     * Shows an error message matching the type of the given throwable.
     * An {@link AuthException} logs the user out with error code 0801_0003.
     */
    @Deprecated
    public static void handleError(Context context, Throwable t, String errorCode) {
        if (context == null || t == null) {
            return;
        }

        String error = t.getMessage();
        Timber.e("error message = %s", error);
        // These checks compare exact classes, so subclasses fall through to the generic toast.
        // AuthException and ServerActionException also match subclasses through instanceof.
        if (t.getClass().equals(TimeoutException.class)) {
            showErrorMessage(context, R.string.network_error, errorCode);
        } else if (t.getClass().equals(JSONException.class)) {
            showErrorMessage(context, R.string.error_api, errorCode);
        } else if (t.getClass().equals(UnknownHostException.class)) {
            showErrorMessage(context, R.string.network_error, errorCode);
        } else if (t.getClass().equals(AuthException.class) || t instanceof AuthException) {
            LogoutHelper.logoutWithErrorCode("0801_0003", true);
        } else if (t.getClass().equals(InvalidResponseException.class)) {
            showErrorToast(context, errorCode);
        } else if (t.getClass().equals(NotDistributeException.class)) {
            ToastUtility.INSTANCE.showStringResource(R.string.no_distribution);
        } else if (t.getClass().equals(NoServiceRegionException.class)) {
            ToastUtility.INSTANCE.showStringResource(R.string.error_no_service_region);
        } else if (t instanceof ServerActionException) {
            // No toast here. The action is posted on the default EventBus for a subscriber to
            // handle.
            ServerActionEvent event = new ServerActionEvent();
            event.setAction(((ServerActionException) t).getServerMessage());
            event.setPayload(t.getMessage());
            EventBus.getDefault().post(event);
        } else {
            showErrorToast(context, errorCode);
        }
    }

    /**
     * opening external URL on external browser.
     *
     * @param context context used to start the activity
     * @param url url to be opened
     *
     * @deprecated use instead {@code UrlOpener.openExternalUrl}.
     */
    @Deprecated(since="Use UrlOpener.openExternalUrl")
    public static void openExternalUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Only URLs starting with "http" get FLAG_ACTIVITY_NEW_TASK. A launch that throws, for
            // example when no app handles the URI, is logged and shown as the default error.
            if (url.startsWith("http")) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(context, i);
        } catch (Exception e) {
            Timber.e(e);
            showDefaultError();
        }
    }
    // }}} end of error handling

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored, but context must be non-null.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /** Whether the screen is in the large-screen (sw600dp) class. */
    public static boolean isLargeScreen(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.has_large_screen);
    }

    public static boolean isLargeScreen() {
        return isLargeScreen(LineManga.Companion.getInstance());
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Width of the display in pixels; 0 without a context. */
    public static int getDisplayWidth(Context context) {
        return context == null ? 0 : WindowUtils.getScreenWidth(context);
    }

    /** Toast for data that could not be read. */
    public static void showDataError(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_data_acquisition_failed);
    }

    /**
     * Widens the touch area of a view by the given pixel offsets (negative for left/top) through a
     * TouchDelegate on its parent. Call after layout.
     */
    public static void expandTouchArea(android.view.View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getParent() instanceof android.view.View)) {
            return;
        }
        android.view.View parent = (android.view.View) view.getParent();
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getHitRect(rect);
        rect.left += left;
        rect.top += top;
        rect.right += right;
        rect.bottom += bottom;
        parent.setTouchDelegate(new android.view.TouchDelegate(rect, view));
    }

    /** License keys come as hex strings. */
    public static byte[] decodeKey(String key) {
        return hexToBytes(key);
    }

    public static byte[] toKeyBytes(String key) {
        return hexToBytes(key);
    }

    public static byte[] stringToBytes(String str) {
        return str == null ? null : str.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A currency formatter for the given ISO 4217 code; the default locale's format when the code is unknown. */
    public static NumberFormat getCurrencyFormat(String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            if (!TextUtils.isEmpty(currencyCode)) {
                java.util.Currency currency = java.util.Currency.getInstance(currencyCode);
                format.setCurrency(currency);
                format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
        return format;
    }

    /** Column count of the book grids: one more on large screens and in landscape. */
    public static int getGridColumnCount(Context context) {
        if (context == null) {
            return 3;
        }
        int count = context.getResources().getInteger(R.integer.free_ranking_columns);
        if (isLargeScreen(context)) {
            count++;
        }
        if (isLandscape(context)) {
            count++;
        }
        return count;
    }

    /** The value of the named static int field of an R class, or 0 when there is none. */
    public static int getResId(Class<?> resClass, String name) {
        try {
            return resClass.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void handleException(Context context, Exception e) {
        handleError(context, e, null);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** True when no installed app can open a LINE URL. */
    public static boolean isOpenLineUnavailable(Context context) {
        if (context == null) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://"));
        return intent.resolveActivity(context.getPackageManager()) == null;
    }

    public static void notifyUnexpectedError(Context context) {
        showUnknownError(context);
    }

    public static void openBrowser(Context context, String url) {
        openExternalUrl(context, url);
    }

    public static void openLink(Context context, String url, String title) {
        openUrl(context, url, title, true);
    }

    public static void openMangaSearch(Context context) {
        if (context != null) {
            openUrl(context, context.getString(R.string.scheme) + "://search", null, true);
        }
    }

    /** Opens an app-scheme URL in the main activity. */
    public static void openScheme(Context context, String url) {
        openUrl(context, url, null, true);
    }

    /** The app's page in the store. */
    public static void openStorePage(Context context) {
        if (context != null) {
            openExternalUrl(context, "market://details?id=" + context.getPackageName());
        }
    }

    public static void refreshView(android.view.View view) {
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }

    /** Only low-spec devices set up heavy lists after a delay. */
    public static boolean shouldDelayViewSetup(Context context) {
        return context != null && !isHighSpecDevice(context);
    }

    public static void showCommonError(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.common_error_message);
    }

    public static void showError(Context context) {
        showDefaultError();
    }

    public static void showError(Context context, String errorCode) {
        showErrorToast(context, errorCode);
    }

    public static void showError(Context context, Exception e) {
        handleError(context, e, null);
    }

    public static void showErrorCode(Context context, String errorCode) {
        showErrorToast(context, errorCode);
    }

    /** An alert with the common error title and message. */
    public static void showErrorDialog(Context context) {
        if (context == null) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.common_error_title)
                .setMessage(R.string.common_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showExceptionError(Context context, Exception e, String errorCode) {
        handleError(context, e, errorCode);
    }

    public static void showExceptionMessage(Context context, Exception e) {
        handleError(context, e, null);
    }

    public static void showFileError(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_data_acquisition_failed);
    }

    public static void showLoadErrorMessage(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_data_acquisition_failed);
    }

    public static void showLoginRequired() {
        ToastUtility.INSTANCE.showStringResource(R.string.error_authentication_error_retry);
    }

    public static void showNetworkError() {
        ToastUtility.INSTANCE.showStringResource(R.string.network_error);
    }

    public static void showNotAvailableMessage(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.the_specified_book_is_not_available);
    }

    public static void showNotFoundError(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.book_not_found);
    }

    public static void showNotShareableMessage(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_feature_not_supported);
    }

    public static void showPeriodicProductMessage(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_feature_not_supported);
    }

    public static void showUnknownError(Context context) {
        ToastUtility.INSTANCE.showStringResource(R.string.error_unknown_error_occured);
    }

    /** Trims ASCII and full-width (U+3000) spaces from both ends. */
    public static String trimSpaces(String str) {
        if (str == null) {
            return "";
        }
        int start = 0;
        int end = str.length();
        while (start < end && (str.charAt(start) == ' ' || str.charAt(start) == '\u3000')) {
            start++;
        }
        while (end > start && (str.charAt(end - 1) == ' ' || str.charAt(end - 1) == '\u3000')) {
            end--;
        }
        return str.substring(start, end);
    }

    /** Trims all whitespace, full-width spaces included, from both ends. */
    public static String trimWhitespace(String str) {
        if (str == null) {
            return "";
        }
        int start = 0;
        int end = str.length();
        while (start < end && (Character.isWhitespace(str.charAt(start)) || Character.isSpaceChar(str.charAt(start)))) {
            start++;
        }
        while (end > start && (Character.isWhitespace(str.charAt(end - 1)) || Character.isSpaceChar(str.charAt(end - 1)))) {
            end--;
        }
        return str.substring(start, end);
    }

    /** Opens a link given by the server (app scheme, in-app page or outside URL). */
    public static void openUri(Context context, String uri, String title) {
        openUrl(context, uri, title, true);
    }

    /** openUrl without a title, through the confirm dialog for outside URLs. */
    public static void openUrl(Context context, String url) {
        openUrl(context, url, null, false);
    }

    /** The generic error message without an error code. */
    public static void showErrorMessage(Context context) {
        showErrorToast(context, null);
    }

    /** handleError without an error code. */
    public static void handleError(Context context, Throwable t) {
        handleError(context, t, null);
    }

    /** The generic error message, for a failure without a throwable. */
    public static void handleError(Context context) {
        showErrorToast(context, null);
    }
}
