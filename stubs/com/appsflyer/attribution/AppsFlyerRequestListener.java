// Stand-in for AppsFlyer's request result callback (AppsFlyer is not served here).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
