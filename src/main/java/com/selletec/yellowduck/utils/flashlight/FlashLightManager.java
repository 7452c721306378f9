package com.selletec.yellowduck.utils.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Turns the torch on and off through the parameters of a camera. The scanner lends its preview
 * camera with setCamera(); otherwise the back camera is opened here while the torch is on.
 */
public class FlashLightManager {
    private static FlashLightManager instance;

    private Context context;
    private Camera camera;
    // true when camera was opened here, so it is released here too
    private boolean ownCamera;
    private boolean state;

    public static synchronized FlashLightManager getInstance() {
        if (instance == null) {
            instance = new FlashLightManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean getFlashLightState() {
        return state;
    }

    /**
     * The camera the scanner has open (null once it releases it). Its torch goes off with it.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        ownCamera = false;
        state = false;
    }

    public void startFlashLight(boolean on) {
        if (camera == null) {
            if (!on || Camera.getNumberOfCameras() == 0
                    || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                return;
            }
            try {
                camera = Camera.open();
                // Many devices light the torch only while a preview runs.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                ownCamera = true;
            } catch (Exception e) {
                Log.e("FlashLightManager", "camera not available", e);
                camera = null;
                return;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            state = on;
        }
        if (!on && ownCamera) {
            release();
        }
    }

    public void killFlashLight() {
        if (camera != null && state) {
            startFlashLight(false);
        }
        if (ownCamera) {
            release();
        }
        state = false;
    }

    private void release() {
        camera.stopPreview();
        camera.release();
        camera = null;
        ownCamera = false;
    }
}
