package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.IOException
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.encoder.Encoder

/**
 * A [MediaMuxer] on the file of [outputUri] that several encoders write to. It starts once every
 * encoder added with [addEncoder] has added its track.
 */
class NativeMediaMuxer @Throws(IOException::class) constructor(outputUri: Uri, containerFormat: Int) {

    private val output = Encoder.getFileDescriptor(outputUri) ?: throw IOException("Can't open $outputUri")

    private val muxer = MediaMuxer(output.fileDescriptor, containerFormat)

    private val lock = Any()
    private var encoderCount = 0
    private var trackCount = 0
    private var isReleased = false

    @Volatile
    var muxerStarted = false
        private set

    fun addEncoder(encoder: CodecEncoder) {
        synchronized(lock) {
            encoderCount++
        }
    }

    /**
     * Adds a track; the last track of the registered encoders starts the muxer.
     * @return the index of the track
     */
    fun addTrack(format: MediaFormat): Int {
        synchronized(lock) {
            val index = muxer.addTrack(format)
            trackCount++
            if (trackCount >= encoderCount) {
                muxer.start()
                muxerStarted = true
            }
            return index
        }
    }

    fun setOrientationHint(degrees: Int) {
        muxer.setOrientationHint(degrees)
    }

    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        synchronized(lock) {
            muxer.writeSampleData(trackIndex, buffer, info)
        }
    }

    /**
     * Stops the muxer if it was started, frees it and closes its file.
     */
    fun release() {
        synchronized(lock) {
            if (isReleased) return
            isReleased = true
            try {
                if (muxerStarted) {
                    muxer.stop()
                }
            } finally {
                muxerStarted = false
                muxer.release()
                output.close()
            }
        }
    }
}
