/*
 * Reports orientation from the rotation-vector sensor alone: each such event becomes a normalized
 * quaternion in the reused rotation field, and any other event yields null, which the base
 * listener skips.
 */
package com.linecorp.opengl.filter.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.linecorp.opengl.math.Quaternion;

import java.util.ArrayList;

public class VrRotationVectorSensor extends VrSensor {

    public Quaternion rotation = new Quaternion();

    public VrRotationVectorSensor(Context context) {
        super(context);
    }

    @Override
    public final ArrayList selectSensors(SensorManager sensorManager) {
        ArrayList sensors = new ArrayList();
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
        return sensors;
    }

    @Override
    public final Quaternion computeRotation(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        if (sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return null;
        }

        Quaternion out = rotation;
        // Android writes w, x, y, z into the array. set reads x, y, z and the negated w before it
        // overwrites anything.
        SensorManager.getQuaternionFromVector(out.values, sensorEvent.values);
        out.set(out.values[1], out.values[2], out.values[3], -out.values[0]);
        out.normalize();

        return out;
    }

    @Override
    public final void reset() {
    }
}
