/*
 * Holds the Vr360MediaFilter that sensor rotation is delivered for.
 */
package com.linecorp.opengl.filter.vr;

public class Vr360MediaFilterSensorRotationListener {
    public final Vr360MediaFilter filter;

    public Vr360MediaFilterSensorRotationListener(Vr360MediaFilter filter) {
        this.filter = filter;
    }
}
