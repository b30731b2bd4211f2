/*
 * Inserts a MediaStore entry for an export and passes its content Uri to the callback before
 * returning. Videos go to the video collection under Movies, and everything else to the image
 * collection under Pictures. On Android Q and later the target folder is a relative path; on
 * earlier versions it is an absolute file path under public storage, with its folders created
 * first.
 */
package ly.img.android.pesdk.utils

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import ly.img.android.pesdk.backend.model.constant.ExportFormat

object StorageUtils {

    /**
     * Creates a new gallery entry named [outputName] in [outputFolder] (of Pictures, or Movies for videos) for
     * [exportFormat] and gives its Uri to [callback] (null when it cannot be created).
     */
    @JvmStatic
    fun generateGalleryUri(
        activity: Activity,
        exportFormat: ExportFormat,
        outputFolder: String,
        outputName: String,
        callback: (Uri?) -> Unit
    ) {
        val isVideo = exportFormat == ExportFormat.VIDEO_MP4
        // Example: outputName "edit" with a null fileExtension gives "edit.jpg".
        val fileName = outputName + "." + (exportFormat.fileExtension ?: "jpg")
        val directory = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else exportFormat.mimeType ?: "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // An empty outputFolder puts the entry straight into Pictures or Movies instead of
                // a path with a trailing slash.
                put(MediaStore.MediaColumns.RELATIVE_PATH, if (outputFolder.isEmpty()) directory else "$directory/$outputFolder")
            } else {
                @Suppress("DEPRECATION")
                val folder = File(Environment.getExternalStoragePublicDirectory(directory), outputFolder).apply { mkdirs() }
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(folder, fileName).absolutePath)
            }
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A RuntimeException from the insert, including a SecurityException, is printed, and the
        // callback then receives null.
        val uri = try {
            activity.contentResolver.insert(collection, values)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }
        callback(uri)
    }
}
