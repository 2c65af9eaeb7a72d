// Stand-in for an internal class of the ironSource SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.ironsource.sdk.controller;

import com.ironsource.nh;

public class v_2 {
    public static void k(v_2 controller, nh value) {
    }
}
