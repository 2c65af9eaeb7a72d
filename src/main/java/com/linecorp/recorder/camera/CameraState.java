/*
 * Declares a camera state type that has no fields or methods.
 */
package com.linecorp.recorder.camera;

public class CameraState {
}
