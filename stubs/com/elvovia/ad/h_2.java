// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: the callback the loader's ad selection answers to.
package com.elvovia.ad;

public interface h_2 {
    void a(com.elvovia.ad.internal.context.l adSelectionResult);
}
