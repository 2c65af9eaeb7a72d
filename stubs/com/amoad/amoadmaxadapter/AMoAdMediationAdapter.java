// Stand-in for the AMoAd MAX mediation adapter, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.amoad.amoadmaxadapter;

import android.app.Activity;

public class AMoAdMediationAdapter {
    public static void b(AMoAdMediationAdapter adapter, Activity activity) {
    }
}
