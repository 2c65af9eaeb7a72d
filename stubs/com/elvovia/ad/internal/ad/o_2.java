// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.internal.s;

public class o_2 {
    public void a(s error) {
    }

    public void a(java.util.List<?> ads, String placementId, com.elvovia.ad.AdReportDialogActivity activity) {
    }

    public void a(k ad, com.elvovia.ad.internal.view.L view) {
    }

    public void a(com.elvovia.ad.internal.view.L view) {}
}
