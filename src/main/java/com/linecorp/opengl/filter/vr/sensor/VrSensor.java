/*
 * Owns the Android sensor and display registrations for VR orientation and turns each subclass
 * quaternion into the form a Vr360MediaFilter consumes. Subclasses pick hardware in selectSensors
 * and map events to a quaternion in computeRotation. VrSensorEventListener calls computeRotation,
 * then updateAngles, updateMatrix or updateQuaternion according to rotationMethod. Each of those
 * corrects for displayRotation and writes into the filter under its lock. start registers the
 * listeners and calls reset, stop unregisters them, and VrDisplayEventListener keeps
 * displayRotation current.
 */
package com.linecorp.opengl.filter.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.linecorp.opengl.filter.vr.Vr360MediaFilter;
import com.linecorp.opengl.filter.vr.Vr360MediaFilterSensorRotationListener;
import com.linecorp.opengl.math.AxisOrder;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Quaternion;
import com.linecorp.opengl.math.Vector3F;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class VrSensor {

    public static final RotationMethod defaultMethod = RotationMethod.ANGLES;

    public final Display display;
    public final SensorManager sensorManager;
    public final Context context;
    /**
     * Fixed by selectSensors in the constructor; start and stop iterate over it.
     */
    public final List<Sensor> sensors;
    public final DisplayManager.DisplayListener displayListener;
    public final VrSensorEventListener sensorEventListener;

    /**
     * Decides which update runs on each event and which buffers exist. Change it only through
     * setRotationMethod so those buffers get allocated.
     */
    public RotationMethod rotationMethod;

    public boolean started;

    /**
     * Buffers allocated by setRotationMethod: ANGLES needs angles and rotationMatrix, MATRIX needs
     * rotationMatrix and remappedMatrix, and QUATERNION needs rotationQuaternion and
     * adjustQuaternion. Buffers for a method never selected stay null.
     */
    public Matrix4F rotationMatrix;
    public Matrix4F remappedMatrix;
    public Quaternion rotationQuaternion;
    public Quaternion adjustQuaternion;
    public Vector3F angles;
    public Vr360MediaFilterSensorRotationListener rotationListener;

    /**
     * Surface.ROTATION_* value of the default display. It is read in start and onDisplayChanged
     * and used by every update.
     */
    public int displayRotation;

    public int sampleCount;

    /**
     * Both registrations use this main-looper handler, so sensor and display callbacks share the
     * main thread and displayRotation is written and read on one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract ArrayList selectSensors(SensorManager sensorManager);

    public abstract Quaternion computeRotation(SensorEvent sensorEvent);

    public abstract void reset();

    public VrSensor(Context context) {
        this.context = context.getApplicationContext();
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorEventListener = new VrSensorEventListener();
        // selectSensors runs from this constructor before subclass field initializers, so an
        // override must not rely on its own instance fields.
        this.sensors = this.selectSensors(this.sensorManager);
        this.displayListener = new VrDisplayEventListener();

        // rotationMethod is still null here, so this allocates the ANGLES buffers. started is
        // false, so nothing restarts.
        this.setRotationMethod(defaultMethod);
    }

    public final void setRotationMethod(final RotationMethod newRotationMethod) {
        RotationMethod rotationMethod = this.rotationMethod;
        if (rotationMethod == newRotationMethod) {
            return;
        }
        boolean wasStarted = this.started;
        // Listeners are unregistered during the switch and re-registered only if they were
        // running. Because start also calls reset, a switch restarts the subclass's fusion state.
        this.stop();

        this.rotationMethod = newRotationMethod;
        // Buffers are created lazily and kept when switching away, so switching back reuses them.
        switch (newRotationMethod) {
            case ANGLES:
                if (this.angles == null) {
                    this.angles = new Vector3F();
                }
                if (this.rotationMatrix == null) {
                    this.rotationMatrix = new Matrix4F();
                }
                break;
            case MATRIX:
                if (this.rotationMatrix == null) {
                    this.rotationMatrix = new Matrix4F();
                }
                if (this.remappedMatrix == null) {
                    this.remappedMatrix = new Matrix4F();
                }
                break;
            case QUATERNION:
                if (this.rotationQuaternion == null) {
                    this.rotationQuaternion = new Quaternion();
                }
                if (this.adjustQuaternion == null) {
                    this.adjustQuaternion = new Quaternion();
                }
                break;
        }

        if (wasStarted) {
            this.start();
        }
    }

    public final void start() {
        if (this.started) {
            return;
        }

        this.sampleCount = 0;
        Iterator iterator = this.sensors.iterator();
        while (iterator.hasNext()) {
            Sensor sensor = (Sensor) iterator.next();
            // Callbacks arrive at SENSOR_DELAY_GAME rate through the main-looper handler.
            this.sensorManager.registerListener(this.sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME, this.handler);
            // The display rotation is read only inside the loop. With an empty sensor list nothing
            // is registered, yet started still becomes true.
            this.displayRotation = this.display.getRotation();
            ((DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(this.displayListener, this.handler);
        }
        this.started = true;
        // reset clears subclass state, such as the gyro timestamp, so integration does not span
        // the stopped period.
        this.reset();
    }

    public final void stop() {
        if (!this.started) {
            return;
        }

        // stop does not call reset; only start does.
        Iterator iterator = this.sensors.iterator();
        while (iterator.hasNext()) {
            Sensor sensor = (Sensor) iterator.next();
            this.sensorManager.unregisterListener(this.sensorEventListener, sensor);
            ((DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(this.displayListener);
        }
        this.started = false;
    }

    /**
     * For 90, 180 and 270 degrees it remaps device axes into remappedMatrix, then reuses
     * rotationMatrix as scratch for a 90-degree X rotation that is pre-multiplied in. For
     * ROTATION_0 the X rotation comes first and the sensor matrix is multiplied onto it. It needs
     * rotationMatrix and remappedMatrix, which MATRIX guarantees.
     */
    public static void updateMatrix(VrSensor vrSensor, Quaternion rotation, int displayRotation) {
        rotation.toMatrix(vrSensor.rotationMatrix);
        switch (displayRotation) {
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(vrSensor.rotationMatrix.values,
                                                    SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                                                    vrSensor.remappedMatrix.values);
                // This overwrites the sensor matrix, which is no longer needed once remapped.
                vrSensor.rotationMatrix.setAxisAngle((float) (Math.PI / 2), Vector3F.UNIT_X);
                vrSensor.remappedMatrix.preMultiply(vrSensor.rotationMatrix);
                break;
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(vrSensor.rotationMatrix.values,
                                                    SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                                                    vrSensor.remappedMatrix.values);
                vrSensor.rotationMatrix.setAxisAngle((float) (Math.PI / 2), Vector3F.UNIT_X);
                vrSensor.remappedMatrix.preMultiply(vrSensor.rotationMatrix);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(vrSensor.rotationMatrix.values,
                                                    SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X,
                                                    vrSensor.remappedMatrix.values);
                vrSensor.rotationMatrix.setAxisAngle((float) (Math.PI / 2), Vector3F.UNIT_X);
                vrSensor.remappedMatrix.preMultiply(vrSensor.rotationMatrix);
                break;
            default:
                vrSensor.remappedMatrix.setAxisAngle((float) (Math.PI / 2), Vector3F.UNIT_X);
                vrSensor.remappedMatrix.multiply(vrSensor.rotationMatrix);
        }

        Vr360MediaFilterSensorRotationListener listener = vrSensor.rotationListener;
        if (listener != null) {
            Matrix4F remappedMatrix = vrSensor.remappedMatrix;
            Vr360MediaFilter filter = listener.filter;
            // The filter is locked while its orientation is set and applied, so code synchronizing
            // on the same filter sees both steps together.
            synchronized (filter) {
                filter.orientation.set(remappedMatrix);
                filter.applyOrientation();
            }
        }
    }

    public static void updateAngles(VrSensor vrSensor, Quaternion rotation, int displayRotation) {
        rotation.toMatrix(vrSensor.rotationMatrix);
        float[] values;
        float x;
        float y;
        float z;
        // Euler angles are reordered and offset to match the current display rotation
        switch (displayRotation) {
            // Example: extracted angles (a0, a1, a2) become (a1 + π/2, π/2 − a2, −a0).
            case Surface.ROTATION_90:
                vrSensor.rotationMatrix.toEulerAngles(vrSensor.angles, AxisOrder.YXZ);
                values = vrSensor.angles.values;
                x = values[1];
                y = -values[2];
                z = -values[0];
                values[0] = (float) (x + Math.PI / 2);
                values[1] = (float) (y + Math.PI / 2);
                values[2] = z;
                break;
            // Extracted angles (a0, a1, a2) become (a0 + π/2, π − a2, −a1).
            case Surface.ROTATION_180:
                vrSensor.rotationMatrix.toEulerAngles(vrSensor.angles, AxisOrder.XYZ);
                values = vrSensor.angles.values;
                x = values[0];
                y = -values[2];
                z = -values[1];
                values[0] = (float) (x + Math.PI / 2);
                values[1] = (float) (y + Math.PI);
                values[2] = z;
                break;
            // Extracted angles (a0, a1, a2) become (π/2 − a1, −a2 − π/2, −a0).
            case Surface.ROTATION_270:
                vrSensor.rotationMatrix.toEulerAngles(vrSensor.angles, AxisOrder.YXZ);
                values = vrSensor.angles.values;
                x = -values[1];
                y = -values[2];
                z = -values[0];
                values[0] = (float) (x + Math.PI / 2);
                values[1] = (float) (y - Math.PI / 2);
                values[2] = z;
                break;
            // Used for ROTATION_0 and any other value. Angles (a0, a1, a2) become (π/2 − a0, −a2,
            // −a1).
            default:
                vrSensor.rotationMatrix.toEulerAngles(vrSensor.angles, AxisOrder.XYZ);
                values = vrSensor.angles.values;
                x = -values[0];
                y = -values[2];
                z = -values[1];
                values[0] = (float) (x + Math.PI / 2);
                values[1] = y;
                values[2] = z;
        }

        Vr360MediaFilterSensorRotationListener listener = vrSensor.rotationListener;
        if (listener != null) {
            Vector3F angles = vrSensor.angles;
            Vr360MediaFilter filter = listener.filter;
            synchronized (filter) {
                filter.orientation.set(angles);
                filter.applyOrientation();
            }
        }
    }

    /**
     * Combines a fixed 90-degree axis-angle quaternion with rotation through multiply or
     * multiplyAssign, using adjustQuaternion as a second operand. ROTATION_0 and default run the
     * same steps. Requires the QUATERNION buffers.
     */
    public static void updateQuaternion(VrSensor vrSensor, Quaternion rotation, int displayRotation) {
        switch (displayRotation) {
            case Surface.ROTATION_0:
                vrSensor.rotationQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_X);
                vrSensor.rotationQuaternion.multiply(rotation);
                break;
            case Surface.ROTATION_90:
                vrSensor.rotationQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_Z);

                vrSensor.rotationQuaternion.multiplyAssign(rotation);
                vrSensor.adjustQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_X);

                vrSensor.rotationQuaternion.multiplyAssign(vrSensor.adjustQuaternion);
                break;
            case Surface.ROTATION_180:
                // Builds a copy of rotation with the first two components negated and the last two
                // kept. set receives plain floats, so rotation itself is not changed.
                vrSensor.adjustQuaternion.set(-rotation.values[0],
                                              -rotation.values[1],
                                              rotation.values[2],
                                              rotation.values[3]);
                vrSensor.rotationQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_X);
                vrSensor.rotationQuaternion.multiply(vrSensor.adjustQuaternion);
                vrSensor.adjustQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_Y);

                vrSensor.rotationQuaternion.multiplyAssign(vrSensor.adjustQuaternion);
                break;
            case Surface.ROTATION_270:
                vrSensor.rotationQuaternion.setAxisAngle(-Math.PI / 2, Vector3F.UNIT_Z);

                vrSensor.rotationQuaternion.multiplyAssign(rotation);
                vrSensor.adjustQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_X);

                vrSensor.rotationQuaternion.multiplyAssign(vrSensor.adjustQuaternion);
                break;
            default:
                vrSensor.rotationQuaternion.setAxisAngle(Math.PI / 2, Vector3F.UNIT_X);
                vrSensor.rotationQuaternion.multiply(rotation);
        }

        Vr360MediaFilterSensorRotationListener listener = vrSensor.rotationListener;
        if (listener != null) {
            Quaternion rotationQuaternion = vrSensor.rotationQuaternion;
            Vr360MediaFilter filter = listener.filter;
            synchronized (filter) {
                filter.orientation.set(rotationQuaternion);
                filter.applyOrientation();
            }
        }
    }

    public interface VrSensorStatusListener {

    }

    public class VrSensorEventListener implements SensorEventListener {

        /**
         * Becomes true on any exception from computeRotation or an update. Nothing in this class
         * clears it, not even start, so one failure stops every later update from this listener.
         */
        public boolean failed;

        @Override
        public final void onAccuracyChanged(Sensor sensor, int sensorAccuracy) {
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            if (this.failed) {
                return;
            }

            try {
                VrSensor vrSensor = VrSensor.this;
                Quaternion rotation = vrSensor.computeRotation(sensorEvent);
                // A null rotation skips the update and leaves sampleCount unchanged, which
                // VrDummySensor always causes. rotationMethod is read per event, so a switch
                // applies from the next event.
                if (rotation == null) {
                    return;
                }
                switch (vrSensor.rotationMethod) {
                    case ANGLES:
                        updateAngles(vrSensor, rotation, vrSensor.displayRotation);
                        break;
                    case MATRIX:
                        updateMatrix(vrSensor, rotation, vrSensor.displayRotation);
                        break;
                    case QUATERNION:
                        updateQuaternion(vrSensor, rotation, vrSensor.displayRotation);
                }
                // Saturates at 3, so the counter stops growing during long sessions.
                if (vrSensor.sampleCount < 3) {
                    vrSensor.sampleCount++;
                }
            } catch (Exception exception) {
                this.failed = true;
            }
        }
    }

    public class VrDisplayEventListener implements DisplayManager.DisplayListener {

        @Override
        public final void onDisplayAdded(int displayId) {
        }

        @Override
        public final void onDisplayChanged(int displayId) {
            // Re-reads the default display's rotation whenever any display changes, whatever its
            // id.
            VrSensor vrSensor = VrSensor.this;
            vrSensor.displayRotation = vrSensor.display.getRotation();
        }

        @Override
        public final void onDisplayRemoved(int displayId) {
        }

    }
}
