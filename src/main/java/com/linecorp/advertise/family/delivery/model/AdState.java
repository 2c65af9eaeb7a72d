/*
 * Enumerates ad states, each with a code; Impression and ActiveView use abbreviated codes.
 */
package com.linecorp.advertise.family.delivery.model;

public enum AdState {

    USABLE  ("USABLE"),
    USED    ("USED"),
    Impression ("IM"),
    ActiveView ("AV");

    private final String code;
    AdState(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
