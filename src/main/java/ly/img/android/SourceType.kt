package ly.img.android

import android.net.Uri
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * The kind of media a Uri points to.
 */
enum class SourceType {
  UNKNOWN,
  BROKEN,
  IMAGE,
  VIDEO;

  companion object {
    /**
     * Detects whether [uri] is a decodable image or a video, the way the editor's LoadState does;
     * [BROKEN] if it is neither or cannot be read, [UNKNOWN] for no Uri.
     */
    @JvmStatic
    fun detectTypeSafe(uri: Uri?): SourceType {
      uri ?: return UNKNOWN
      return try {
        when {
          ImageSource.create(uri).isSupportedImage -> IMAGE
          VideoSource.create(uri).fetchFormatInfo() != null -> VIDEO
          else -> BROKEN
        }
      } catch (e: Exception) {
        BROKEN
      }
    }
  }
}
