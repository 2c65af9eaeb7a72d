/*
 * A VrSensor that asks for no hardware sensors and never yields a rotation: selectSensors returns
 * an empty list, and computeRotation returns null, which the base listener skips without updating.
 */
package com.linecorp.opengl.filter.vr.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.linecorp.opengl.math.Quaternion;

import java.util.ArrayList;

public class VrDummySensor extends VrSensor {

    public VrDummySensor(Context context) {
        super(context);
    }

    @Override
    public final ArrayList selectSensors(SensorManager sensorManager) {
        return new ArrayList();
    }

    @Override
    public final Quaternion computeRotation(SensorEvent sensorEvent) {
        return null;
    }

    @Override
    public final void reset() {
    }

}
