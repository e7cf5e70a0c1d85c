/*
 * Copies one stream into another in 4096-byte chunks and makes unique JPEG paths in the app photo
 * directory.
 */
package com.vellalia.app.util

import com.vellalia.app.base.App
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

object FileUtil {
    fun copyStream(from: InputStream, to: OutputStream) {
        try {
            val buf = ByteArray(4096)
            var len = from.read(buf)
            while (len != -1) {
                to.write(buf, 0, len)
                len = from.read(buf)
            }
        } finally {
            // Separate tries let the output close even when closing the input fails; close errors
            // are only logged.
            try {
                from.close()
            } catch (e: IOException) {
                Timber.d(e)
            }

            try {
                to.close()
            } catch (e: IOException) {
                Timber.d(e)
            }

        }
    }

    fun createTempImageFile(): File {
        val parentDir = App.photoDir
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                Timber.d("failed to create directory")
            }
        }

        // Returns a path only; no file is created, and the directory may be absent if mkdirs
        // failed.
        return File(parentDir, UUID.randomUUID().toString() + ".jpg");
    }
}
