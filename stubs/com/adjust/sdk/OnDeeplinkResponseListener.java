// Stand-in for Adjust's deferred deep link callback (Adjust is not served here, so it is never called).
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
