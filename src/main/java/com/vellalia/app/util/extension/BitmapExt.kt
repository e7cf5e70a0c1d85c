/*
 * Compresses a bitmap into a file and, for JPEG output, tags the written file with an EXIF user
 * comment.
 */
package com.vellalia.app.util.extension

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Returns the file, or null if writing or tagging threw. The compress result is only logged, so a
 * false from compress still returns the file. The stream is flushed before ExifInterface reopens
 * the file by path, and it is closed in finally on both paths.
 */
fun Bitmap.writeToFile(file: File, compressFormat: Bitmap.CompressFormat, quality: Int): File? {
    var fileOutputStream: FileOutputStream? = null

    var failed = false
    Timber.d("Writing file ${file.path}")
    try {
        fileOutputStream = FileOutputStream(file)
        val successful = this.compress(compressFormat, quality, fileOutputStream)
        Timber.d("Writing file successful: $successful")
        fileOutputStream.flush()
        if (compressFormat == Bitmap.CompressFormat.JPEG) {
            val exifInterface = ExifInterface(file.path)
            exifInterface.setAttribute(
                    ExifInterface.TAG_USER_COMMENT,
                    "ExampleApp"
            )
            exifInterface.saveAttributes()
        }
    } catch (e: Exception) {
        Timber.e(e)
        failed = true
    } finally {
        try {
            fileOutputStream?.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
        Timber.d("Wrote ${file.length() / 1024}KB to  ${file.path}")
    }
    return if (failed) null else file
}
