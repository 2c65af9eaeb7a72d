// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: the custom event adapter type
// (used only as a class key of request extras).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
