package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/**
 * All codecs of the device: [getCodecCount] reads the list, [get] indexes the list last read.
 */
object MediaCodecListCompat {
    @Volatile
    private var codecInfos: Array<MediaCodecInfo> = emptyArray()

    @JvmStatic
    fun getCodecCount(): Int {
        codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        return codecInfos.size
    }

    @JvmStatic
    operator fun get(index: Int): MediaCodecInfo = codecInfos[index]
}
