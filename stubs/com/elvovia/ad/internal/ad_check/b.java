// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: the app's selector callback only implements it; it has no member the app calls.
package com.elvovia.ad.internal.ad_check;

public interface b {
}
