// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class tc {
    public static void a(tc target, n1 value) {
    }

    public static void a(tc target, Yb value) {
    }

    public static void a(tc target, String value) {
    }

    public static void a(tc target, byte[] value) {
    }

    public static void a(tc target, AdMetaInfo value) {
    }

    public static void a(C0 source, tc target, com.inmobi.ads.InMobiAdRequestStatus status) {
    }

    public static void a(tc owner, java.util.Map<?, ?> map) {}

    public static void b(tc owner, java.util.Map<?, ?> map) {}

    public static void a(tc owner) {}

    public static void b(tc owner) {}

    public static void c(tc owner) {}

    public static void a(tc owner, com.inmobi.ads.InMobiAdRequestStatus status) {}

    public static void b(tc owner, com.inmobi.ads.InMobiAdRequestStatus status) {}
}
