/*
 * Opens a content URI through the app-wide ContentResolver, either as a read-write FileDescriptor
 * or as an OutputStream, so callers can pick their output target.
 */
package ly.img.android.pesdk.backend.encoder

import android.net.Uri
import java.io.FileDescriptor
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
         * This will create a FileDescriptor from the [uri]
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getFileDescriptor(uri: Uri): FileDescriptor? = IMGLY.appContext
            .contentResolver
            .openFileDescriptor(uri, "rw")
            ?.fileDescriptor

        /**
         * Returns whatever the resolver opens for the URI, or null if it opens nothing.
         */
        @JvmStatic
        fun createOutputStream(uri: Uri): OutputStream? = IMGLY.appContext
            .contentResolver
            .openOutputStream(uri)
    }


}
