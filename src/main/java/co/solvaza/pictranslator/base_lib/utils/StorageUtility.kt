package co.solvaza.pictranslator.base_lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import java.io.File
import java.io.FileOutputStream

/**
 * Saves pictures in the app's own pictures folder on external storage, which needs no storage
 * permission and is removed with the app.
 */
class StorageUtility(private val context: Context) {

    /**
     * Writes the bitmap as "filename.jpg" and returns the file's Uri, which is what history and
     * the result screens load the picture from.
     */
    fun saveBitmapToExternalStorage(bitmap: Bitmap, filename: String): Uri {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val file = File(directory, "$filename.jpg")
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        return Uri.fromFile(file)
    }
}
