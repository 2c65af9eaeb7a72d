// Stand-in for an internal interface of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only
// the member the app's SDK code calls.
package com.elvovia.ad.internal.ad_report;

import com.elvovia.ad.internal.AdError2;

public interface AdReportErrorCallback {
    void onError(AdError2 error);
}
