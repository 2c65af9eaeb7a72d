// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: the app's
// SDK data classes only hold it as a field type; it has no member the app calls.
package com.elvovia.ad.internal.ad.beacon;

public final class ExtraTrackingEventType {
}
