/*
 * Connects to the ads SDK for the given user, then either starts the install flow or opens the
 * offerwall. Each follow-up call sits inside the Runnable passed to requestConnect, so it runs
 * only when requestConnect invokes that callback, not straight after the request is made.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;

import com.linecorp.ads.sdk.android.LineAdsSdk;

import jp.quatenex.linemanga.android.setting.AppConfig;

public class LineAdsUtil {

    public static void connectAndInstall(final Context context, final String userId){
        final LineAdsSdk sdk = LineAdsSdk.getInstance();
        sdk.requestConnect(context, "YOUR_LINE_ADS_APP_KEY", "YOUR_LINE_ADS_APP_ID", userId, new Runnable() {
            @Override
            public void run() {
                sdk.requestInstall();
            }
        });
    }

    public static void connectAndOpenOfferwall(final Context context, final String userId){
        final LineAdsSdk sdk = LineAdsSdk.getInstance();
        sdk.requestConnect(context, "YOUR_LINE_ADS_APP_KEY", "YOUR_LINE_ADS_APP_ID", userId, new Runnable() {
            @Override
            public void run() {
                // The offerwall key comes from AppConfig, so it is set in configuration and not in
                // this class.
                sdk.openOfferwall(AppConfig.getOfferwallKey(), 1);
            }
        });
    }
}
