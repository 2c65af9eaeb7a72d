// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: ad formats.
package com.elvovia.ad;

public enum FiveAdFormat {
    VIDEO_REWARD,
    W320_H180,
    CUSTOM_LAYOUT
}
