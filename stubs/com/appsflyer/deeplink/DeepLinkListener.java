// Stand-in for AppsFlyer's deep link callback (AppsFlyer is not served here).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
