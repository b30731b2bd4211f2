/*
 * Builds intents that let the user pick images or videos from the external media store. Both
 * public entry points share one builder, which chooses the system photo picker action on Android
 * 13 and later when AndroidConfiguration enables it, and otherwise the generic pick action. The
 * result always carries the media URI, the MIME filter and a read-permission grant flag.
 */
package ly.img.android.pesdk.ui.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ly.img.android.pesdk.backend.model.AndroidConfiguration

object IntentUtils {
  @JvmStatic
  @Suppress("DEPRECATION")
  fun getImagePickerIntent(allowMultiple: Boolean): Intent {
    return getPickerIntent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*", allowMultiple)
  }

  @JvmStatic
  @Suppress("DEPRECATION")
  fun getVideoPickerIntent(allowMultiple: Boolean): Intent {
    return getPickerIntent(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*", allowMultiple)
  }

  private fun getPickerIntent(dataUri: Uri, mediaType: String, allowMultiple: Boolean): Intent {
    // On the photo picker, multiple selection is requested by setting the maximum count to the
    // system limit; without allowMultiple no maximum is set. The ACTION_PICK path passes the
    // boolean as EXTRA_ALLOW_MULTIPLE instead.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && AndroidConfiguration.useAndroid13GalleryPicker) {
      Intent(MediaStore.ACTION_PICK_IMAGES).apply {
        if (allowMultiple) {
          putExtra(
            MediaStore.EXTRA_PICK_IMAGES_MAX,
            MediaStore.getPickImagesMaxLimit()
          )
        }
      }
    } else Intent(Intent.ACTION_PICK).apply {
      putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
    }).apply {
      setDataAndType(dataUri, mediaType)
      putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(mediaType))
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
  }
}
