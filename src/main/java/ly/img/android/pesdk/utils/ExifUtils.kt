package ly.img.android.pesdk.utils

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ly.img.android.IMGLY

object ExifUtils {

    /**
     * Whether the system hides the location tags of this image from the app: media store images since Android 10.
     */
    @JvmStatic
    fun isExifRedacted(uri: Uri?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null &&
            uri.scheme == "content" && uri.authority == MediaStore.AUTHORITY

    /**
     * Whether the app may read the location tags (it holds ACCESS_MEDIA_LOCATION).
     */
    @JvmStatic
    fun canReadLocationExifTags(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            IMGLY.appContext.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED
}
