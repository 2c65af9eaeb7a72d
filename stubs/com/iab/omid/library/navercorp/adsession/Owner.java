// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: Owner values.
package com.iab.omid.library.navercorp.adsession;

public enum Owner {
    NATIVE, NONE
}
