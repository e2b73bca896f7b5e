/*
 * Uses a SurfaceView as the whole screen for the camera preview and tries to read a QR code from
 * every preview frame. The first decoded text is returned under codedContent with RESULT_OK, and
 * the screen then finishes. onResume opens the camera and registers this activity as the frame
 * callback, and onPause releases the camera. surfaceCreated attaches the preview to the surface
 * once that surface exists.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.xt.dby.base.BaseActivity;

import java.io.IOException;

/**
 * 二维码扫描：从相机预览帧中识别二维码，结果以"codedContent"返回
 */
public class MipcaActivityCapture extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = MipcaActivityCapture.class.getSimpleName();

    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // camera is the state shared by the lifecycle methods and surfaceCreated; onPause sets it
        // back to null.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered for a camera
            // that has already been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The whole preview is used as the crop area. Only the luminance plane at the start of the
        // frame is read, so colour data plays no part in decoding.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // A frame with no readable code throws ReaderException, which is swallowed so that the
            // next frame can try again.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 本帧没有二维码，等待下一帧
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // The preview is only attached if onResume has already opened the camera;
                // otherwise the surface is left without one.
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Log.e(TAG, "相机预览出错！" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
