// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: the creative type of a loaded ad.
package com.elvovia.ad;

public enum CreativeType {
    UNKNOWN,
    IMAGE,
    MOVIE
}
