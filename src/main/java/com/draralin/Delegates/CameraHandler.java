/*
 * Declares one callback that receives a capture Uri and a file name when the camera starts.
 */
package com.draralin.Delegates;

import android.net.Uri;

public interface CameraHandler {

    void onCameraStart(Uri mImageCaptureUri, String fileName);

}
