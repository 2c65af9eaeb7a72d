// Stand-in for a class of the InMobi SDK, which is not served here: only the type the app's dispatcher passes on; it holds nothing.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
