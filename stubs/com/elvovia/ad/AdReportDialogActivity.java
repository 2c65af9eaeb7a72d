// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: the ad report screen, only named by the app's code.
package com.elvovia.ad;

public class AdReportDialogActivity extends android.app.Activity {
}
