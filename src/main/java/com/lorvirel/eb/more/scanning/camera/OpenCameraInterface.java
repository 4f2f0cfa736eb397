/*
 * Single-method contract for obtaining a Camera, so the way it is opened can be swapped.
 */
package com.lorvirel.eb.more.scanning.camera;

import android.hardware.Camera;

public interface OpenCameraInterface {

    Camera open();

}
