/*
 * Opens the device's default camera by calling Camera.open() directly.
 */
package com.lorvirel.eb.more.scanning.camera;

import android.hardware.Camera;

public class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }

}
