/*
 * Enumerates ad errors, each with a fixed message; AD_LOAD_FAIL is the only one.
 */
package com.linecorp.advertise.family.delivery.model;

public enum AdError {

    AD_LOAD_FAIL("Failed to load ads.");

    private final String message;
    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
