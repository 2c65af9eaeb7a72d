// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.elvovia.ad.internal.context;

public interface q {

    void a(t_2 adContext);
}
