// Stand-in for an internal class of the Vungle SDK, which is not served here: only the member the app's dispatcher calls; it does nothing.
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class AndroidPlatform {
    public static void b(AndroidPlatform platform, AppSetIdInfo info) {
    }
}
