package co.solvaza.pictranslator.base_lib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64

import co.solvaza.pictranslator.base_lib.model.CameraResult

import java.io.ByteArrayOutputStream

object BitmapUtility {

    /**
     * Decodes the JPEG bytes of a captured photo and turns them by the orientation recorded in the
     * camera result, so the picture stands the way the screen showed it.
     */
    fun getBitmapFromCameraResult(cameraResult: CameraResult, data: ByteArray): Bitmap {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (cameraResult.orientation == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(cameraResult.orientation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Scales the bitmap to exactly width x height, so positions on a view of that size map
     * one-to-one onto the picture.
     */
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * JPEG-compresses the bitmap and encodes the bytes as one line of Base64, the form the vision
     * request carries its image content in. A null bitmap gives an empty string.
     */
    fun convertToBase64(bitmap: Bitmap?): String {
        val outputStream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }
}
