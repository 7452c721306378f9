/*
 * Opens the camera in onResume once the preview surface exists, either at once or from
 * surfaceCreated, and releases it in onPause. A one-shot preview callback hands each frame to a
 * single-thread executor. If decoding fails, the next frame is requested from the main thread, so
 * at most one frame is in flight. The camera, the preview size and the FlashLightManager are
 * shared between the lifecycle, the decode loop and the flashlight button, and closeCamera resets
 * all three.
 */
package com.selletec.yellowduck.zxing;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.module.activity.InputDeviceCodeActivity;
import com.selletec.yellowduck.utils.flashlight.FlashLightManager;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.zxing.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scan screen: the back camera's preview frames are decoded one at a time off the main thread
 * until a code is read, which is returned as "codedContent" with RESULT_OK. Without a camera the
 * screen still offers the flashlight button and typing the number by hand.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.view_frame)
    View viewFrame;
    @BindView(R.id.view_scan_line)
    View viewScanLine;
    @BindView(R.id.iv_flashlight)
    ImageView ivFlashlight;
    @BindView(R.id.tv_flashlight)
    TextView tvFlashlight;

    /**
     * Taken from the "zxingConfig" extra, with defaults when the extra is absent.
     */
    private ZxingConfig config;
    /**
     * Passed unchanged to InputDeviceCodeActivity.
     */
    private int from;
    /**
     * Shared by every frame. Only the single decode thread uses it, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ExecutorService decodeExecutor;
    private Camera camera;
    /**
     * Read when the camera opens. Frames are decoded with these dimensions.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera now or waits for the callback.
     */
    private boolean hasSurface;
    private FlashLightManager mManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        from = getIntent().getIntExtra("from", 0);

        // QR is always tried. The nine 1D formats are added only when bar codes are enabled in the
        // config.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.addAll(Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        // Zero means no colour was given. Otherwise the value is used as a colour resource id.
        if (config.getReactColor() != 0) {
            GradientDrawable frame = new GradientDrawable();
            // The stroke is 2 dp. For example, at density 3.0 that is 6 px.
            frame.setStroke((int) (2 * getResources().getDisplayMetrics().density),
                    getResources().getColor(config.getReactColor()));
            viewFrame.setBackground(frame);
        }
        if (config.getScanLineColor() != 0) {
            viewScanLine.setBackgroundColor(getResources().getColor(config.getScanLineColor()));
        }
        mManager = FlashLightManager.getInstance();
        mManager.init(this);
        // Created here and shut down in onDestroy.
        decodeExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // While the surface is still pending, the callback is removed so the next onResume does
        // not register it twice. Once the surface exists, the callback stays so that
        // surfaceDestroyed can reset the flag.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued frame and interrupts a running decode.
        decodeExecutor.shutdownNow();
        mManager.killFlashLight();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second open from a repeated callback.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here. onPause does that.
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns at once if a camera is already open, which makes repeated calls harmless, or if
        // the device has no camera. In that case the screen stays without a preview.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        // The typing screen may still hold the camera for its torch.
        mManager.killFlashLight();
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is used only when the camera supports it. Otherwise the
            // default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read from the current parameters, so it matches what frames carry. For example,
            // 1280x720 frames give 1280*720 luminance bytes.
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // This turns only the on-screen preview upright. Frame bytes keep the sensor
            // orientation, which is why decode rotates for bar codes.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CaptureActivity", "camera not available", e);
            // Releases a camera that was opened before the failure, so a later onResume can try
            // again.
            closeCamera();
            return;
        }
        // Reached only on success. The flashlight manager gets the open camera, and the first
        // one-shot request starts the decode loop.
        mManager.setCamera(camera);
        camera.setOneShotPreviewCallback(this);
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        // The torch goes off with the camera.
        mManager.setCamera(null);
        showFlashLight(false);
        // Cleared first, so no further frame is delivered to this activity.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Null marks the camera as closed. openCamera may then reopen it, and pending decode
        // results stop asking for frames.
        camera = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera previewCamera) {
        // Copied into locals before queueing, so the task keeps the size of the frame it was
        // given.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeExecutor.execute(() -> {
            final String text = decode(data, width, height);
            // The camera is checked on the main thread because it may have been closed while the
            // frame was decoding. A success requests no more frames.
            runOnUiThread(() -> {
                if (text != null) {
                    handleDecode(text);
                } else if (camera != null) {
                    // Not readable: ask for the next frame.
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    /**
     * Decodes one preview frame (NV21/YUV: its first width*height bytes are the luminance).
     * Returns the text, or null when no code is found. A QR code reads in any orientation; when
     * bar codes are wanted, the frame is tried again turned upright, as the portrait preview shows
     * it.
     */
    public String decode(byte[] data, int width, int height) {
        String text = decodeLuminance(data, width, height);
        if (text == null && config.isDecodeBarCode()) {
            // Rotates the luminance plane 90 degrees clockwise. Pixel (x, y) goes to row x, column
            // height-1-y, and chroma bytes are left out. Example with width 4, height 2: (0,0)
            // goes to index 0*2+2-1-0 = 1, and (3,1) goes to 3*2+2-1-1 = 6.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // The width and height swap after the rotation.
            text = decodeLuminance(rotated, height, width);
        }
        return text;
    }

    private String decodeLuminance(byte[] data, int width, int height) {
        // Uses the whole frame as the crop, not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // Uses the hints set in initData.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code, a checksum failure or a format error all count as "nothing found".
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether it succeeded or failed.
            reader.reset();
        }
    }

    /**
     * Ignores a result that arrives after the screen has started closing.
     */
    private void handleDecode(String text) {
        if (isFinishing()) {
            return;
        }
        if (config.isPlayBeep()) {
            try {
                // The 150 ms tone is released 300 ms later on the main looper, after it has
                // finished.
                final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300);
            } catch (RuntimeException e) {
                // No audio device for the tone: scan without the beep.
                Log.e("CaptureActivity", "beep failed", e);
            }
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // The result goes to whoever started this screen for a result. Then the screen closes.
        setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        finish();
    }

    @OnClick({R.id.iv_flashlight, R.id.tv_flashlight, R.id.tv_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flashlight:
            case R.id.tv_flashlight:
                // The target comes from the manager's state. The icon and label then show what the
                // manager reports afterwards. The toast appears only when turning on was asked for
                // but the state stayed off.
                boolean on = !mManager.getFlashLightState();
                mManager.startFlashLight(on);
                showFlashLight(mManager.getFlashLightState());
                if (on && !mManager.getFlashLightState()) {
                    toast("无法打开手电筒");
                }
                break;
            case R.id.tv_input:
                // This screen stays underneath, so returning resumes scanning.
                startActivity(new Intent(this, InputDeviceCodeActivity.class).putExtra("from", from));
                break;
        }
    }

    private void showFlashLight(boolean on) {
        // light02 and "close" mean the torch is on. light01 and "open" mean it is off.
        ivFlashlight.setImageResource(on ? R.mipmap.light02 : R.mipmap.light01);
        tvFlashlight.setText(on ? R.string.close_flight : R.string.open_flight);
    }
}
