// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: what every ad object reports.
package com.elvovia.ad;

public interface FiveAdInterface {

    String getSlotId();

    CreativeType getCreativeType();

    FiveAdState getState();
}
