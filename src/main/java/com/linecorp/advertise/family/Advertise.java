package com.linecorp.advertise.family;

/**
 * The Class Advertise.
 */
public class Advertise {

    /** The Constant TAG. */
    public static final String TAG = "Advertise";
}
