// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.elvovia.ad.internal.movie;

public class F {
    public void a() {
    }

    public void b() {
    }
}
