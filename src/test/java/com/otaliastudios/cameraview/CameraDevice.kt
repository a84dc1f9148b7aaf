package com.otaliastudios.cameraview

import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size

/**
 * The phone's back camera: a picture it takes reaches CameraView the way its engine hands one
 * on, as the JPEG that the run supplies. (Robolectric has no GL preview for the engine to bind.)
 */
object CameraDevice {
    fun takePicture(view: CameraView, jpeg: ByteArray, width: Int, height: Int) {
        view.mCameraCallbacks.dispatchOnPictureTaken(PictureResult.Stub().apply {
            data = jpeg
            size = Size(width, height)
            format = PictureFormat.JPEG
            facing = Facing.BACK
        })
    }
}
