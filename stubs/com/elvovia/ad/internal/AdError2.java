// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: the
// error the app's SDK code builds; only the constructor it calls (every argument but the code is null there).
package com.elvovia.ad.internal;

public class AdError2 {
    public AdError2(ErrorCode2 errorCode, String message, Throwable cause, Object detail) {
    }
}
