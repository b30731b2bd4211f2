package ly.img.android.pesdk.utils

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

object DownloadUtils {

    /**
     * A local Uri for [uri]: web Uris are downloaded into the cache first (null when that fails), others are
     * returned as they are.
     */
    @JvmStatic
    fun downloadIfNeeded(@Suppress("UNUSED_PARAMETER") stateHandler: StateHandler, uri: Uri): Uri? {
        if (uri.scheme != "http" && uri.scheme != "https") return uri
        return UriHelper.copyAsFile(uri)?.let { Uri.fromFile(it) }
    }
}
