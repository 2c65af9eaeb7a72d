package com.linecorp.opengl.filter.vr.sensor;

/**
 * How the VR sensor turns the device rotation into the view rotation.
 */
public enum RotationMethod {
    ANGLES,
    MATRIX,
    QUATERNION
}
