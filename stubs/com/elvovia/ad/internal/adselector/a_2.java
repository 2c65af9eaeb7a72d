// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.context.m;
import java.util.List;

public class a_2 {
    public void a(m params, c callback, List<?> list) {
    }

    public void b(com.elvovia.ad.internal.s error, c callback) {
    }

    public static void c(c selector, com.elvovia.ad.internal.s adError) {}

    public static void a(c selector, com.elvovia.ad.internal.context.l context) {}

    public void b(c selector, com.elvovia.ad.internal.context.l context) {
    }

    public void b(c selector, com.elvovia.ad.internal.s error) {
    }

    public void a(c selector, com.elvovia.ad.internal.s error) {
    }

    public void d(c selector, com.elvovia.ad.internal.s error) {
    }
}
