/*
 * Sends screen views and events to Google Analytics through the app's shared Tracker. Public entry
 * points turn resource ids into strings and build either a screen-view or an event hit map. Both
 * kinds go through sendScreenView, which sets the screen name and adds custom dimension 1 (paying
 * status) and dimension 2 (comma-joined genre ids) from preferences. It then merges the hit map
 * and sends. A null context or empty screen name drops the hit. Failures are swallowed and printed
 * only in debug builds.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;
import java.util.TreeSet;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class AnalyticsUtils {

    public static void trackScreenResId(Context context, int screenNameResId) {
        trackScreenResIdWithCampaign(context, screenNameResId, null);
    }

    /**
     * Catches a missing string resource as well as any failure while sending.
     */
    public static void trackScreenResIdWithCampaign(Context context, int screenNameResId, String campaignUrl) {
        if (context != null) {
            try {
                String screenName = context.getResources().getString(screenNameResId);
                trackScreenWithCampaign(context, screenName, campaignUrl);
            } catch (Exception e) {
                if (AppConfig.DEBUG) { e.printStackTrace(); }
            }
        }
    }

    public static void trackScreen(Context context, String screenName) {
        trackScreenWithCampaign(context, screenName, (String) null);
    }

    private static void trackScreenWithCampaign(Context context, String screenName, String campaignUrl) {

        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        // Campaign parameters are parsed from the URL only when one is given; a null or empty URL
        // sends a plain screen view.
        if (!TextUtils.isEmpty(campaignUrl)) {
            screenViewBuilder.setCampaignParamsFromUrl(campaignUrl);
        }
        sendScreenView(context, screenName, screenViewBuilder.build());
    }

    /**
     * Unlike the screen variant, the resource lookups are outside any try block, so an unknown id
     * throws to the caller.
     */
    public static void trackEventResIds(Context context, int screenNameResId, int categoryResId, int actionResId, int labelResId) {
        if (context != null) {
            Resources resources = context.getResources();
            String screenName = resources.getString(screenNameResId);
            String category = resources.getString(categoryResId);
            String action = resources.getString(actionResId);
            String label = resources.getString(labelResId);
            trackEvent(context, screenName, category, action, label);
        }
    }

    public static void trackEvent(Context context, final String screenName, String category, String action, String label) {
        trackEventWithValue(context, screenName, category, action, label, null);
    }

    public static void trackEventWithValue(Context context, final String screenName, String category, String action, String label, Long value) {

        if (context != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            // Category, action and label must all be non-empty; otherwise none of them or the
            // value is set and only a screen-tagged hit with no event fields is sent.
            if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(label)) {
                eventBuilder.setCategory(category);
                eventBuilder.setAction(action);
                eventBuilder.setLabel(label);
                if (value != null) {
                    eventBuilder.setValue(value);
                }
            }
            // The event map is merged into a screen-view builder in sendScreenView, so the event
            // fields travel with the screen name and custom dimensions.
            sendScreenView(context, screenName, eventBuilder.build());
        }
    }

    // To use Google Analytics "Custom Dimensions",
    // must be set before Tracker.send().
    private static void sendScreenView(Context context, final String screenName,
                                       Map<String, String> map) {
        String payUserGeneration = null;
        String purchasedGenreIds = null;

        // A screen name is required; without one nothing is sent.
        if (context != null && !TextUtils.isEmpty(screenName)) {
            try {
                PrefUtils prefUtils = PrefUtils.getInstance(context);

                boolean payUser = prefUtils.preferences.getBoolean("PAY_USER", false);
                payUserGeneration = payUser ? "PayUser" : "NonPayUser";

                TreeSet<String> genreIdSet = prefUtils.getGenreSet();
                // TreeSet order makes the joined string stable; example: ids {"7","3"} become
                // "3,7". An empty set leaves dimension 2 unset.
                if (genreIdSet.size() > 0) {
                    String delim = ",";
                    purchasedGenreIds = TextUtils.join(delim, genreIdSet);
                }

                Tracker tracker = LineManga.getTracker();

                tracker.setScreenName(screenName);

                HitBuilders.ScreenViewBuilder hitBuilder = new HitBuilders.ScreenViewBuilder();
                // Dimension 1 is always present, defaulting to "NonPayUser" when the preference is
                // missing.
                hitBuilder.setCustomDimension(1, payUserGeneration);
                if (!TextUtils.isEmpty(purchasedGenreIds)) {
                    hitBuilder.setCustomDimension(2, purchasedGenreIds);
                }

                if (map != null) {
                    // The caller's map is applied after the custom dimensions, so any matching
                    // keys in it replace them.
                    hitBuilder.setAll(map);
                }

                tracker.send(hitBuilder.build());
            } catch (Exception e) {
                if (AppConfig.DEBUG) { e.printStackTrace(); }
            }
        }
    }
}
