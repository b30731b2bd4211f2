/*
 * Opens a content URI through the app-wide ContentResolver, either as a read-write ParcelFileDescriptor
 * or as an OutputStream, so callers can pick their output target.
 */
package ly.img.android.pesdk.backend.encoder

import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException
import java.io.OutputStream
import kotlin.jvm.JvmStatic
import ly.img.android.IMGLY

/**
 * This will help use to switch between OutputStream and FileDescriptor.
 *
 * @exclude from online doc
 */
class Encoder {


    companion object {

        /**
         * This will open a ParcelFileDescriptor of the [uri]; the caller closes it when the file is written.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getFileDescriptor(uri: Uri): ParcelFileDescriptor? = IMGLY.appContext
            .contentResolver
            .openFileDescriptor(uri, "rw")

        /**
         * Returns whatever the resolver opens for the URI, or null if it opens nothing.
         */
        @JvmStatic
        fun createOutputStream(uri: Uri): OutputStream? = IMGLY.appContext
            .contentResolver
            .openOutputStream(uri)
    }


}
