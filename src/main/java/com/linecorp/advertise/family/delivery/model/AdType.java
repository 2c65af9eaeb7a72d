/*
 * Enumerates ad types and resolves a type string to one of them.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;

public enum AdType {
    IM, VD, FE, EX, TA;

    @NonNull
    public static AdType find(final String typeName) {
        if (typeName != null) {
            for (AdType adType : AdType.values()) {
                if (adType.name().equalsIgnoreCase(typeName)) {
                    return adType;
                }
            }
        }
        return IM;
    }
}
