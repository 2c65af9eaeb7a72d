/*
 * Builds the concrete 360 filter. The constructor sets the starting view state, generates a UV
 * sphere mesh, installs a rotation manager for the default ANGLES method and picks a rotation
 * sensor based on what the device offers. onSetup creates the render program and the perspective
 * from the framebuffer size and starts the sensor if it is enabled. onDestroy stops the sensor and
 * releases the program. Sensor rotation is wired to a Vr360MediaFilterSensorRotationListener
 * holding this filter.
 */
package com.linecorp.opengl.filter.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.filter.vr.rotation.AnglesRotationManager;
import com.linecorp.opengl.filter.vr.rotation.MatrixRotationManager;
import com.linecorp.opengl.filter.vr.rotation.QuaternionRotationManager;
import com.linecorp.opengl.filter.vr.sensor.RotationMethod;
import com.linecorp.opengl.filter.vr.sensor.VrDummySensor;
import com.linecorp.opengl.filter.vr.sensor.VrRotationVectorAndGyroscopeSensor;
import com.linecorp.opengl.filter.vr.sensor.VrRotationVectorSensor;
import com.linecorp.opengl.filter.vr.sensor.VrSensor;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Quaternion;
import com.linecorp.opengl.math.Vector3F;
import com.linecorp.opengl.mesh.SphereMesh;
import com.linecorp.opengl.program.BasicShaderInfo;
import com.linecorp.opengl.program.RenderProgram;
import com.linecorp.opengl.util.FloatVertexArray;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

public class Vr360MediaFilter extends Vr360BaseMediaFilter {
    /**
     * Selects the AnglesRotationManager branch in the constructor and is the method passed to the
     * sensor.
     */
    public static final RotationMethod DEFAULT_ROTATION_METHOD = RotationMethod.ANGLES;
    public final Context context;
    public boolean sensorEnabled;
    public final VrSensor sensor;

    public Vr360MediaFilter(Context context) {
        this.maxViewportSize = 1.0f;
        this.yaw = 0.0f;
        this.pitch = 0.0f;
        this.rotationAnimator = new Vr360BaseMediaFilter.RotationAnimator(this);
        this.flingAnimator = new Vr360BaseMediaFilter.FlingAnimator(this);
        this.pendingFlingX = 0.0f;
        this.pendingFlingY = 0.0f;
        // fov and targetFov both start at 90 degrees, so the first projection needs no animation.
        this.fov = 90.0f;
        this.targetFov = 90.0f;
        this.fovAnimator = new Vr360BaseMediaFilter.FovAnimator(this);
        new Vector3F();
        // Sphere of 48 latitude bands, each a triangle strip of 49 column pairs,
        // joined to the next band by two repeated (degenerate) vertices.
        SphereMesh mesh = new SphereMesh();
        // 48 bands of 49 columns times 2 vertices, plus 2 degenerate vertices per band, give 48 x
        // 100 = 4800 vertices. That is 14400 position floats at 3 each and 9600 texture floats at
        // 2 each.
        mesh.vertexCount = 4800;
        FloatVertexArray positions = mesh.positions = new FloatVertexArray(14400, 3);
        FloatVertexArray texCoords = mesh.texCoords = new FloatVertexArray(9600, 2);
        FloatBuffer positionBuffer = positions.buffer;
        FloatBuffer texCoordBuffer = texCoords.buffer;
        float[] values = new float[10];
        // The same step of 1/48 divides both latitude (bands) and longitude (columns).
        double step = 1.0 / 48;
        int band = 0;
        while (band < 48) {
            double v0 = band * step;
            // Band 0 starts at latitude -pi/2 and band 48 ends at +pi/2, so the bands span pole to
            // pole.
            double latitude0 = (v0 - 0.5) * 3.141592653589793;
            band++;
            double v1 = band * step;
            double latitude1 = (v1 - 0.5) * 3.141592653589793;
            double cosLatitude0 = Math.cos(latitude0);
            double sinLatitude0 = Math.sin(latitude0);
            double cosLatitude1 = Math.cos(latitude1);
            double sinLatitude1 = Math.sin(latitude1);
            for (int column = 0; column < 49; column++) {
                double u = column;
                // Column 0 sits at pi/2, column 24 at -pi/2 and column 48 at pi/2 - 2pi, the same
                // direction as column 0, so the seam closes.
                double longitude = -(6.283185307179586 * u * step) + 1.5707963267948966;
                double cosLongitude = Math.cos(longitude);
                double sinLongitude = Math.sin(longitude);
                // A radius of 0.5 gives the sphere a diameter of 1.
                double radius = 0.5F;
                values[0] = (float) (radius * cosLatitude0 * cosLongitude);
                values[1] = (float) (radius * sinLatitude0);
                values[2] = (float) (cosLatitude0 * sinLongitude * radius);
                values[3] = (float) (radius * cosLatitude1 * cosLongitude);
                values[4] = (float) (radius * sinLatitude1);
                values[5] = (float) (sinLongitude * cosLatitude1 * radius);
                // u runs from 1 at column 0 to 0 at column 48, and v is flipped with 1 - latitude
                // fraction.
                float texU = values[6] = (float) (1.0 - u * step);
                values[7] = (float) (1.0 - v0);
                values[8] = texU;
                values[9] = (float) (1.0 - v1);
                // Each column writes its lower-ring vertex and then its upper-ring vertex, as a
                // triangle strip needs.
                positionBuffer.put(values, 0, 6);
                texCoordBuffer.put(values, 6, 4);
            }
            // values[3..5] and values[8..9] still hold the band's last upper vertex, which is
            // repeated twice here.
            positionBuffer.put(values, 3, 3);
            positionBuffer.put(values, 3, 3);
            texCoordBuffer.put(values, 8, 2);
            texCoordBuffer.put(values, 8, 2);
        }
        ((Buffer) positionBuffer).position(0);
        ((Buffer) texCoordBuffer).position(0);
        this.sphereMesh = mesh;
        // rotationMethod is still null at this point, so this test always passes and a manager is
        // installed.
        RotationMethod currentMethod = this.rotationMethod;
        RotationMethod method = DEFAULT_ROTATION_METHOD;
        if (currentMethod != method) {
            this.rotationMethod = method;
            switch (method) {
                case MATRIX: {
                    if (this.rotationManager instanceof MatrixRotationManager) {
                        break;
                    }
                    MatrixRotationManager manager = new MatrixRotationManager();
                    manager.matrix = new Matrix4F();
                    manager.tempMatrix = new Matrix4F();
                    manager.scale = 1.0f;
                    this.rotationManager = manager;
                    requestRender();
                    break;
                }
                case QUATERNION: {
                    if (this.rotationManager instanceof QuaternionRotationManager) {
                        break;
                    }
                    QuaternionRotationManager manager = new QuaternionRotationManager();
                    manager.rotation = new Quaternion();
                    manager.baseRotation = new Quaternion();
                    manager.sensorRotation = new Quaternion();
                    manager.offsetRotation = new Quaternion();
                    manager.tempRotation = new Quaternion();
                    manager.matrix = new Matrix4F();
                    this.rotationManager = manager;
                    requestRender();
                    break;
                }
                // Handles ANGLES and any other method not matched above.
                default: {
                    if (this.rotationManager instanceof AnglesRotationManager) {
                        break;
                    }
                    AnglesRotationManager manager = new AnglesRotationManager();
                    manager.angles = new Vector3F();
                    manager.sensorAngles = new Vector3F();
                    manager.offsetAngles = new Vector3F();
                    manager.matrix = new Matrix4F();
                    manager.scale = 1.0f;
                    this.rotationManager = manager;
                    requestRender();
                    break;
                }
            }
        }
        // Sensors start enabled, so onSetup starts the sensor unless setSensorEnabled(false) ran
        // before it.
        this.sensorEnabled = true;
        this.context = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 4 = gyroscope, 11 = rotation vector
        int[] requiredTypes = {4, 11};
        // Each required sensor type found moves to the next one. The first missing type ends the
        // loop with a fallback choice.
        int index = 0;
        VrSensor createdSensor;
        while (true) {
            // Both gyroscope and rotation vector are present, so the combined sensor is used.
            if (index >= 2) {
                VrRotationVectorAndGyroscopeSensor gyroscopeSensor = new VrRotationVectorAndGyroscopeSensor(context);
                createdSensor = gyroscopeSensor;
                gyroscopeSensor.rotationQuaternion = new Quaternion();
                gyroscopeSensor.gyroQuaternion = new Quaternion();
                gyroscopeSensor.deltaQuaternion = new Quaternion();
                gyroscopeSensor.tempQuaternion = new Quaternion();
                gyroscopeSensor.initialized = false;
                gyroscopeSensor.sampleCount = 0;
                gyroscopeSensor.lastTimestamp = 0L;
                break;
            }
            List<Sensor> sensorList = sensorManager.getSensorList(requiredTypes[index]);
            if (sensorList != null && sensorList.size() > 0) {
                index++;
                continue;
            }
            // Falls back to a rotation-vector-only sensor when one exists, otherwise to
            // VrDummySensor.
            List<Sensor> rotationVectorSensors = sensorManager.getSensorList((new int[]{11})[0]);
            if (rotationVectorSensors != null && rotationVectorSensors.size() > 0) {
                VrRotationVectorSensor rotationVectorSensor = new VrRotationVectorSensor(context);
                createdSensor = rotationVectorSensor;
                rotationVectorSensor.rotationQuaternion = new Quaternion();
            } else {
                createdSensor = new VrDummySensor(context);
            }
            break;
        }
        this.sensor = createdSensor;
        this.sensor.rotationListener = new Vr360MediaFilterSensorRotationListener(this);
        // The sensor reports rotation in the same form as the rotation manager installed above.
        this.sensor.setRotationMethod(method);
    }

    @Override
    public final void onSetup(FrameBuffer frameBuffer, boolean z) {
        this.viewportWidth = frameBuffer.width;
        this.viewportHeight = frameBuffer.height;
        this.renderProgram = new RenderProgram(new BasicShaderInfo(z));
        this.renderProgram.setPerspective(this.targetFov, this.viewportWidth / this.viewportHeight);
        this.maxViewportSize = Math.max(this.viewportWidth, this.viewportHeight) * 2.0f;
        this.rotationManager.setScale(this.maxViewportSize);
        if (this.sensorEnabled) {
            this.sensor.start();
        }
    }

    @Override
    public final void onDestroy() {
        this.sensor.stop();
        this.renderProgram.release();
        this.renderProgram = null;
    }

    /**
     * Applied through post rather than at once, so the flag and the sensor's start or stop change
     * together when the posted task runs.
     */
    public final void setSensorEnabled(final boolean z) {
        post(new Runnable() {
            @Override
            public final void run() {
                Vr360MediaFilter vr360MediaFilter = Vr360MediaFilter.this;
                vr360MediaFilter.sensorEnabled = z;
                if (z) {
                    vr360MediaFilter.sensor.start();
                } else {
                    vr360MediaFilter.sensor.stop();
                }
            }
        });
    }
}
