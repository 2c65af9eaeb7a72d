/*
 * Single-method callback, so a lambda can implement complete().
 */
package com.linecorp.advertise.family.api;

public interface BlockListener {

        void complete();
    }
