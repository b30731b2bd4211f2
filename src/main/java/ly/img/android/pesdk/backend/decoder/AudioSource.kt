package ly.img.android.pesdk.backend.decoder

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import ly.img.android.PESDK

/**
 * The audio of a Uri (a sound file, or the sound track of a video). It opens the first audio track
 * with a [MediaExtractor] and reads its format once.
 */
class AudioSource private constructor(private val uri: Uri) : Parcelable {

    /**
     * The format of an audio track, or of the PCM a decoder puts out.
     *
     * @param bufferSize the size a buffer needs to hold one sample of the track
     */
    class FormatInfo(
        val native: MediaFormat,
        val mimeType: String,
        val sampleRate: Int,
        val channelCount: Int,
        val bufferSize: Int,
        val trackIndex: Int
    ) {
        val durationInNanoseconds: Long =
            if (native.containsKey(MediaFormat.KEY_DURATION)) {
                TimeUnit.MICROSECONDS.toNanos(native.getLong(MediaFormat.KEY_DURATION))
            } else {
                0L
            }
    }

    class Metadata(val title: String?, val artist: String?)

    val sourceAsUri: Uri
        get() = uri

    @Volatile
    private var formatInfo: FormatInfo? = null

    @Volatile
    private var formatInfoFetched = false

    private var metadata: Metadata? = null

    private fun openExtractor(): MediaExtractor? {
        if (uri == Uri.EMPTY) return null
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(PESDK.getAppContext(), uri, null)
            extractor
        } catch (e: Exception) {
            extractor.release()
            null
        }
    }

    /**
     * Opens an extractor with the audio track selected, or returns null if there is none.
     */
    fun createMediaExtractor(): MediaExtractor? {
        val info = fetchFormatInfo() ?: return null
        val extractor = openExtractor() ?: return null
        extractor.selectTrack(info.trackIndex)
        return extractor
    }

    /**
     * The format of the first audio track, or null if there is none.
     */
    fun fetchFormatInfo(): FormatInfo? {
        if (!formatInfoFetched) {
            synchronized(this) {
                if (!formatInfoFetched) {
                    formatInfo = openExtractor()?.let { extractor ->
                        try {
                            (0 until extractor.trackCount).firstNotNullOfOrNull { i ->
                                val format = extractor.getTrackFormat(i)
                                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                                    parseFormatInfo(format, i)
                                } else null
                            }
                        } finally {
                            extractor.release()
                        }
                    }
                    formatInfoFetched = true
                }
            }
        }
        return formatInfo
    }

    /**
     * True if the container can be opened and holds at least one track.
     */
    fun isValidMediaFile(): Boolean {
        val extractor = openExtractor() ?: return false
        return try {
            extractor.trackCount > 0
        } finally {
            extractor.release()
        }
    }

    fun hasAudio(): Boolean = fetchFormatInfo() != null

    fun fetchMetadata(): Metadata {
        metadata?.let { return it }
        val retriever = MediaMetadataRetriever()
        val result = try {
            retriever.setDataSource(PESDK.getAppContext(), uri)
            Metadata(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            )
        } catch (e: Exception) {
            Metadata(null, null)
        } finally {
            retriever.release()
        }
        metadata = result
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioSource) return false
        return uri == other.uri
    }

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "AudioSource($uri)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The byte order of the 16 bit PCM that decoders put out and encoders take.
         */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        private const val DEFAULT_BUFFER_SIZE = 64 * 1024

        @JvmStatic
        fun create(uri: Uri): AudioSource = AudioSource(uri)

        @JvmStatic
        fun create(resourceId: Int): AudioSource = create(Decoder.resourceToUri(PESDK.getAppResource(), resourceId))

        /**
         * The audio of a video.
         */
        @JvmStatic
        fun create(videoSource: VideoSource): AudioSource = AudioSource(videoSource.sourceAsUri)

        @JvmStatic
        fun parseFormatInfo(format: MediaFormat, trackIndex: Int): FormatInfo {
            return FormatInfo(
                native = format,
                mimeType = format.getString(MediaFormat.KEY_MIME) ?: "",
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE, 44100),
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2),
                bufferSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, DEFAULT_BUFFER_SIZE),
                trackIndex = trackIndex
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioSource> {
            override fun createFromParcel(parcel: Parcel): AudioSource =
                AudioSource(parcel.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY)

            override fun newArray(size: Int): Array<AudioSource?> = arrayOfNulls(size)
        }
    }
}
