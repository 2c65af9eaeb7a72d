// Stand-in for an internal callback type of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatcher uses; no ad event ever fires, so the helpers do nothing.
package com.elvovia.ad.internal;

import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdCustomLayoutEventListener;
import com.elvovia.ad.FiveAdNative;
import com.elvovia.ad.FiveAdNativeEventListener;

public interface q {
    void a();

    static void b(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout ad) {}

    static void b(FiveAdNativeEventListener listener, FiveAdNative ad) {}
}
