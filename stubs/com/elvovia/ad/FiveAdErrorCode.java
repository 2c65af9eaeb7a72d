// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: error codes.
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_AD(1);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
