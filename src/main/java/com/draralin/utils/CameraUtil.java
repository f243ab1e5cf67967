package com.draralin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.draralin.Delegates.CameraHandler2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the camera app writing to a new file in the app's external Pictures folder. The result
 * comes back to the activity's onActivityResult as request 233.
 */
public class CameraUtil {

    private static final String TAG = "CameraUtil";
    public static final int CAMERA_REQUEST = 233;
    public static final String AUTHORITY = "com.draralin.fileprovider";

    private Activity activity;

    public CameraUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The handler gets the file's absolute path before the camera starts, because the camera
     * result carries no path.
     */
    public void startCamera2(CameraHandler2 handler) {
        File image;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            image = File.createTempFile("IMG_" + timeStamp + "_", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Log.e(TAG, "image file not created " + e.getMessage());
            return;
        }
        handler.onCameraStart2(image.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }
}
