// Stand-in for an internal enum of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the
// codes the app's SDK code names.
package com.elvovia.ad.internal;

public enum ErrorCode2 {
    AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_TIMEOUT,
    AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_ALREADY_LAUNCHING,
    AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_START_ACTIVITY_FAILED
}
