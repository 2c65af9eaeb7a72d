// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the type the app's dispatcher passes on; it does nothing.
package com.elvovia.ad.internal.ad;

public class k {
}
