/*
 * Serializable pair of a final int and a final String, set once by the constructor.
 */
package com.linecorp.advertise.family.view.video;

import java.io.Serializable;

/**
 * 広告測定用Key
 */
public class TrackingKey implements Serializable {

    public final int first;

    public final String second;

    public TrackingKey(int first, String second) {
        this.first = first;
        this.second = second;
    }
}
