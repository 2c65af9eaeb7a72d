// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: CreativeType values.
package com.iab.omid.library.navercorp.adsession;

public enum CreativeType {
    HTML_DISPLAY
}
