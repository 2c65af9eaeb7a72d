// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's pixel-copy listener calls; it does nothing.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public class y9 {
    public static void a(Ref.BooleanRef done, y9 host, int copyResult) {
    }
}
