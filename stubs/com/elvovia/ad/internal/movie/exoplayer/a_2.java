// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.elvovia.ad.internal.movie.exoplayer;

import com.elvovia.ad.internal.s;

public class a_2 {
    public void a(s error) {
    }
}
