// Stand-in for an internal interface of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: the
// app's SDK code only holds it; it has no member the app calls.
package com.elvovia.ad.internal.ad_report;

public interface AdReportSuccessCallback {
}
