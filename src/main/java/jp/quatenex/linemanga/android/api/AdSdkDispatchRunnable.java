/*
 * Packs a deferred call and its three arguments into a single Runnable so it can be posted and run
 * later. The constructor stores the arguments untyped together with an opType, and run() casts
 * them to the types the selected case expects before forwarding them. The casts are unchecked, so
 * each opType must be created with arguments of exactly the matching types or run throws
 * ClassCastException. Most cases forward straight into ad SDK classes, case 2 opens a link and
 * records a preference, and the default case logs an error.
 */
package jp.quatenex.linemanga.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.elvovia.ad.AdLoader;
import com.elvovia.ad.h_2;
import com.elvovia.ad.internal.ad.k;
import com.elvovia.ad.internal.ad.o_2;
import com.elvovia.ad.internal.context.l;
import com.elvovia.ad.internal.s;
import com.elvovia.ad.internal.view.L;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Ba;
import com.inmobi.media.C0;
import com.inmobi.media.L7;
import com.inmobi.media.Ob;
import com.inmobi.media.R7;
import com.inmobi.media.Sb;
import com.inmobi.media.T1;
import com.inmobi.media.Z1;
import com.inmobi.media.h6_2;
import com.inmobi.media.i2_2;
import com.inmobi.media.ia;
import com.inmobi.media.jd;
import com.inmobi.media.tc;
import com.inmobi.media.w5_2;
import com.inmobi.media.wc;
import com.inmobi.media.yd;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import java.util.Map;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONObject;

// Runs one of several deferred calls with three captured arguments; opType selects the call.
public final class AdSdkDispatchRunnable implements Runnable {
    /**
     * These are positional slots whose meaning depends on opType: in case 8 second holds the
     * Handler and third the Z1, and in case 0 first is not used at all.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int opType;

    /**
     * Fixes opType at 8 and stores the Handler in second and the Z1 in third, which are the slots
     * that case 8 reads back.
     */
    public AdSdkDispatchRunnable(T1 t1, Z1 z1, Handler handler) {
        this.opType = 8;
        this.first = t1;
        this.third = z1;
        this.second = handler;
    }

    /**
     * opType is not range-checked, so any value outside 0 to 14 reaches the default case, and that
     * case needs first to be a BaseViewerActivity.
     */
    public AdSdkDispatchRunnable(Object first, int opType, Object second, Object third) {
        this.opType = opType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opType) {
            case 0:
                ((Handler) this.second).post((Runnable) this.third);
                return;
            case 1:
                ((AdLoader) this.first).b((h_2) this.second, (l) this.third);
                return;
            case 2: {
                String url = (String) this.first;
                // A null or blank URL skips both opening the link and writing the preference.
                if (url != null && !StringsKt.isBlank(url)) {
                    String query = (String) this.second;
                    // Appends the query with '&' when the URL already contains '?', and with '?'
                    // otherwise: "page" plus "x=1" gives "page?x=1", and "page?y=2" gives
                    // "page?y=2&x=1". A null query leaves the URL unchanged.
                    String targetUrl = query != null
                            ? url + (StringsKt.contains(url, "?", false) ? "&" : "?") + query
                            : url;
                    Activity activity = (Activity) this.third;
                    Utils.openUrlDefault(activity, targetUrl);
                    // Runs only after the URL has been handed off: the current new-label hash is
                    // stored, so the menu stops marking the ad lead as new.
                    String labelHash = LineManga.getInstance2().adLeadInfoNewLabelHash;
                    PrefUtils.getInstance(activity).putAdLeadInfoNewLabelHash(labelHash);
                }
                return;
            }
            case 3:
                ((o_2) this.first).a((k) this.second, (L) this.third);
                return;
            case 4:
                ((com.elvovia.ad.internal.adselector.a_2) this.first).b((s) this.second, (com.elvovia.ad.internal.adselector.c) this.third);
                return;
            case 5:
                C0.a((C0) this.first, (Function0) this.second, (Function1) this.third);
                return;
            case 6:
                L7.a((L7) this.first, (R7) this.second, (ViewGroup) this.third);
                return;
            case 7:
                Ob.c((String) this.first, (Map) this.second, (Sb) this.third);
                return;
            case 8:
                // Z1.a takes its arguments as T1, Z1, Handler, so third is passed before second
                // here.
                Z1.a((T1) this.first, (Z1) this.third, (Handler) this.second);
                return;
            case 9:
                i2_2.a((i2_2) this.first, (ViewGroup) this.second, (yd) this.third);
                return;
            case 10:
                ia.a((ia) this.first, (h6_2) this.second, (JSONObject) this.third);
                return;
            case 11:
                jd.a((AdConfig.WebAssetCacheConfig) this.first, (jd) this.second, (Context) this.third);
                return;
            case 12:
                tc.a((C0) this.first, (tc) this.second, (InMobiAdRequestStatus) this.third);
                return;
            case 13:
                w5_2.a((w5_2) this.first, (Ba) this.second, (Context) this.third);
                return;
            case 14:
                wc.b((InMobiUnifiedIdInterface) this.first, (JSONObject) this.second, (Error) this.third);
                return;
            default: {
                // Logs the message in third with the Exception in second under
                // showLicenseKeyError, but only when the activity's neloHelper is set; otherwise
                // the task does nothing.
                ViewerNeloHelper viewerNeloHelper = ((BaseViewerActivity) this.first).neloHelper;
                if (viewerNeloHelper != null) {
                    viewerNeloHelper.logError("showLicenseKeyError", (String) this.third, (Exception) this.second);
                    return;
                }
                return;
            }
        }
    }
}
