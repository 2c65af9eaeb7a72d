package com.linecorp.trackingservice.android.model;

import java.util.LinkedHashMap;

public class IdentifierInfo {

    public String memberId;

    public String userId;

    public String trackingId;

    public String advertisingId;

    public Boolean adLimit;

    public final LinkedHashMap<String, Object> toMap() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

        // Null identifiers are still added as keys with null values.
        map.put("tmid", memberId);
        map.put("tuid", userId);
        map.put("ttid", trackingId);
        map.put("taid", advertisingId);

        // adLimit is not unboxed here: null is treated as false, and the key is present only
        // when the value is true.
        if (Boolean.TRUE.equals(adLimit)) {
            map.put("ad_limit", adLimit);
        }

        return map;
    }

}
