// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: the load state of an ad.
package com.elvovia.ad;

public enum FiveAdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR
}
