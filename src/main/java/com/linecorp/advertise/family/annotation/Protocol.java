/*
 * Source-only marker annotations: Protocol itself, plus nested Optional and Mandatory that may be
 * placed only on fields; none of them is visible at runtime.
 */
package com.linecorp.advertise.family.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
public @interface Protocol {

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    @interface Optional {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    @interface Mandatory {
    }
}
