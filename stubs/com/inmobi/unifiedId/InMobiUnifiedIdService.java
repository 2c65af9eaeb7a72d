// Stand-in for the InMobi SDK, which is not served here: only the members the app's dispatcher calls; they do nothing.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel model) {
    }

    public static void b(InMobiUnifiedIdInterface callback) {
    }

    public static void a() {
    }
}
