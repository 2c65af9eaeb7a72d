/*
 * Fuses Android rotation-vector and gyroscope events into one orientation quaternion,
 * fusedRotation, which every computeRotation call returns. Rotation-vector events convert the
 * sensor output into vectorRotation, and the first one after reset seeds fusedRotation. Gyroscope
 * events integrate angular velocity over the time since the previous gyro event, then slerp
 * fusedRotation toward vectorRotation by a fraction that grows with rotation speed. When the two
 * stay too far apart for more than MAX_DRIFT_COUNT gyro events while the device turns slowly,
 * fusedRotation snaps to vectorRotation.
 */
package com.linecorp.opengl.filter.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.linecorp.opengl.math.Quaternion;

import java.util.ArrayList;

public class VrRotationVectorAndGyroscopeSensor extends VrSensor {

    /**
     * Thresholds on the absolute dot product of fusedRotation and vectorRotation, where 1 means
     * equal. At or above 0.85 the gyro path corrects toward the vector. Below 0.75 the gap counts
     * as drift.
     */
    private static final double MIN_DELTA_FOR_CORRECTION = 0.85;
    private static final double DISCARD_DELTA = 0.75;
    private static final int MAX_DRIFT_COUNT = 60;
    private static final double MAX_ANGULAR_VELOCITY = 3.0;
    private static final double SMOOTHING = 0.01;

    /**
     * Nanosecond timestamp of the last gyroscope event. A value of 0 means none has arrived since
     * reset, so the next gyro event only records its time.
     */
    public long lastTimestamp;

    public Quaternion gyroDelta = new Quaternion();
    public Quaternion fusedRotation = new Quaternion();
    public Quaternion vectorRotation = new Quaternion();
    public Quaternion smoothedRotation = new Quaternion();
    public boolean initialized;
    /**
     * Gyro events below DISCARD_DELTA since the last correction or snap. Events between 0.75 and
     * 0.85 leave it unchanged.
     */
    public int driftCount;
    public double gyroMagnitude;

    public VrRotationVectorAndGyroscopeSensor(Context context) {
        super(context);
    }

    @Override
    public final ArrayList selectSensors(SensorManager sensorManager) {
        ArrayList sensors = new ArrayList();
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        return sensors;
    }

    @Override
    public final Quaternion computeRotation(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        Quaternion vectorRotation = this.vectorRotation;
        Quaternion fusedRotation = this.fusedRotation;

        if (sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getQuaternionFromVector(vectorRotation.values, sensorEvent.values);
            // getQuaternionFromVector writes w, x, y, z. Java reads all four arguments before set
            // runs, so passing x, y, z and the negated w reorders the array in place.
            vectorRotation.set(vectorRotation.values[1], vectorRotation.values[2], vectorRotation.values[3], -vectorRotation.values[0]);

            if (!initialized) {
                fusedRotation.copyFrom(vectorRotation);
                initialized = true;
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (lastTimestamp != 0) {
                double wx = sensorEvent.values[0];
                double wy = sensorEvent.values[1];
                double wz = sensorEvent.values[2];

                double omegaMagnitude = Math.sqrt(wx * wx + wy * wy + wz * wz);

                gyroMagnitude = omegaMagnitude;

                // Below 0.1 rad/s the axis stays unnormalized, which avoids dividing by a
                // near-zero magnitude. sin(theta/2) is tiny there anyway.
                if (omegaMagnitude > 0.1) {
                    wx /= omegaMagnitude;
                    wy /= omegaMagnitude;
                    wz /= omegaMagnitude;
                }

                // Example: at 2 rad/s with 16 ms between events, dT is 16,000,000 ns and theta/2
                // is 0.016 rad, so sin is about 0.016 and cos is about 0.99987.
                double dT = sensorEvent.timestamp - lastTimestamp;

                // timestamps are in nanoseconds
                double thetaOverTwo = dT * 1e-9 * omegaMagnitude / 2.0;
                double sinThetaOverTwo = Math.sin(thetaOverTwo);
                double cosThetaOverTwo = Math.cos(thetaOverTwo);

                Quaternion gyroDelta = this.gyroDelta;
                gyroDelta.set((float) (wx * sinThetaOverTwo),
                              (float) (wy * sinThetaOverTwo),
                              (float) (wz * sinThetaOverTwo),
                              (float) (-cosThetaOverTwo));

                fusedRotation.multiply(gyroDelta);

                // Math.abs is used because q and -q name the same rotation.
                float deltaInv = fusedRotation.dot(vectorRotation);
                if (Math.abs(deltaInv) < MIN_DELTA_FOR_CORRECTION) {
                    if (Math.abs(deltaInv) < DISCARD_DELTA) {
                        ++driftCount;
                    }
                } else {
                    Quaternion smoothedRotation = this.smoothedRotation;
                    smoothedRotation.copyFrom(fusedRotation);

                    // Example: at 2 rad/s the rate is 0.02, moving 2% of the arc toward
                    // vectorRotation. At rest the rate is 0, so no correction happens.
                    float rate = (float) (gyroMagnitude * SMOOTHING);

                    // spherical interpolation of the fused rotation toward the rotation vector
                    if (smoothedRotation.slerpTarget == null) {
                        smoothedRotation.slerpTarget = new Quaternion();
                    }
                    Quaternion target = smoothedRotation.slerpTarget;
                    float cosHalfTheta = smoothedRotation.dot(vectorRotation);
                    // A negative dot means the target lies in the other hemisphere. Negating it
                    // keeps the same rotation but takes the shorter arc.
                    if (cosHalfTheta < 0.0f) {
                        cosHalfTheta = -cosHalfTheta;
                        float[] targetValues = target.values;
                        float[] vectorValues = vectorRotation.values;
                        targetValues[0] = -vectorValues[0];
                        targetValues[1] = -vectorValues[1];
                        targetValues[2] = -vectorValues[2];
                        targetValues[3] = -vectorValues[3];
                    } else {
                        target.copyFrom(vectorRotation);
                    }

                    float[] values = smoothedRotation.values;
                    float x;
                    float y;
                    float z;
                    float w;
                    // Equal rotations give sinHalfTheta 0. Copying the values avoids that division
                    // and also skips float dot values rounded past 1, where acos returns NaN.
                    if (Math.abs(cosHalfTheta) >= 1.0) {
                        x = values[0];
                        y = values[1];
                        z = values[2];
                        w = values[3];
                    } else {
                        double sinHalfTheta = Math.sqrt(1.0 - cosHalfTheta * cosHalfTheta);
                        double halfTheta = Math.acos(cosHalfTheta);
                        double ratioA = Math.sin((1.0f - rate) * halfTheta) / sinHalfTheta;
                        double ratioB = Math.sin(rate * halfTheta) / sinHalfTheta;
                        float[] targetValues = target.values;
                        w = (float) (targetValues[3] * ratioB + values[3] * ratioA);
                        x = (float) (targetValues[0] * ratioB + values[0] * ratioA);
                        y = (float) (targetValues[1] * ratioB + values[1] * ratioA);
                        z = (float) (targetValues[2] * ratioB + values[2] * ratioA);
                    }
                    values[0] = x;
                    values[1] = y;
                    values[2] = z;
                    values[3] = w;

                    fusedRotation.copyFrom(smoothedRotation);
                    driftCount = 0;
                }

                // The snap happens only while rotating slower than 3 rad/s.
                if (driftCount > MAX_DRIFT_COUNT && gyroMagnitude < MAX_ANGULAR_VELOCITY) {
                    fusedRotation.copyFrom(vectorRotation);
                    driftCount = 0;
                }
            }

            // The timestamp is also recorded on the first gyro event, so integration starts from
            // the second one.
            lastTimestamp = sensorEvent.timestamp;
        }

        return fusedRotation;
    }

    @Override
    public final void reset() {
        // Quaternion contents are kept. The next rotation-vector event overwrites fusedRotation
        // because initialized is false.
        initialized = false;
        driftCount = 0;
        lastTimestamp = 0;
    }

}
