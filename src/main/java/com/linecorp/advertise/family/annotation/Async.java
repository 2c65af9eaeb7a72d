/*
 * Marker annotation with source retention, absent from class files and reflection.
 */
package com.linecorp.advertise.family.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Async {
}
