// Stand-in for an internal class of the ironSource SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.ironsource;

public class xr {
    public static void g() {
    }
}
