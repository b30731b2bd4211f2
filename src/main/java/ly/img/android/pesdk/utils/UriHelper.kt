package ly.img.android.pesdk.utils

import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import ly.img.android.IMGLY

/**
 * Helpers for the kinds of source Uris: app assets (`file:///android_asset/…`), files, content and web Uris.
 */
object UriHelper {
    private const val ASSET_PATH_PREFIX = "/android_asset/"

    @JvmStatic
    fun isAssetResource(uri: Uri): Boolean = uri.scheme == "file" && uri.path?.startsWith(ASSET_PATH_PREFIX) == true

    /** The path of an asset Uri inside the app's assets, or null for other Uris. */
    @JvmStatic
    fun getAssetResourcePath(uri: Uri?): String? =
        if (uri != null && isAssetResource(uri)) uri.path!!.substring(ASSET_PATH_PREFIX.length) else null

    @JvmStatic
    fun isFileResource(uri: Uri): Boolean = uri.scheme == null || uri.scheme == "file"

    /**
     * Copies the content of [uri] (web, content or file) into a file of the app's cache and returns that file,
     * or null when the content cannot be read.
     */
    @JvmStatic
    fun copyAsFile(uri: Uri): File? {
        val context = IMGLY.appContext
        val name = "imgly_" + Integer.toHexString(uri.toString().hashCode()) +
            (uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 }?.let { ".$it" } ?: "")
        val file = File(context.cacheDir, name)
        return try {
            openStream(uri).use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: IOException) {
            Log.e("UriHelper", "Cannot copy $uri", e)
            file.delete()
            null
        }
    }

    private fun openStream(uri: Uri): InputStream = if (isAssetResource(uri)) IMGLY.appContext.assets.open(getAssetResourcePath(uri)!!) else when (uri.scheme) {
        "http", "https" -> URL(uri.toString()).openStream()
        else -> IMGLY.appContext.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
    }
}
