// Stand-in for code-scanner's CodeScanner: the camera is a frame a run hands over; startPreview decodes it with zxing.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    private static volatile Bitmap cameraFrame;
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    /** Test hook: what the camera sees from now on (null: nothing in front of it). */
    public static void setCameraFrame(Bitmap frame) {
        cameraFrame = frame;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** Takes one frame and, on the decoder's thread, hands the result to the decode callback if a code is found in it. */
    public void startPreview() {
        final Bitmap frame = cameraFrame;
        if (frame == null || decodeCallback == null) {
            return;
        }
        new Thread(() -> decode(frame)).start();
    }

    private void decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return;
        }
        decodeCallback.onDecoded(result);
    }

    public void releaseResources() {
        // No camera is held.
    }
}
