/*
 * Declares one callback that receives a vinNumber string when the camera starts.
 */
package com.draralin.Delegates;

public interface CameraHandler2 {

    void onCameraStart2(String vinNumber);

}
