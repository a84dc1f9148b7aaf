package co.solvaza.pictranslator.base_lib.utils.camera

import android.app.Activity
import android.hardware.Camera
import android.view.Surface

object CameraUtility {

    /**
     * Degrees a picture from the back camera must be turned clockwise to stand upright in the
     * activity's current display rotation: the sensor's mounting angle less the display's
     * rotation, e.g. 90 for a sensor mounted at 90 on a phone held in portrait.
     */
    @Suppress("DEPRECATION")
    fun getCameraDisplayOrientation(activity: Activity): Int {
        val info = Camera.CameraInfo()
        for (cameraId in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break
        }
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return (info.orientation - degrees + 360) % 360
    }
}
