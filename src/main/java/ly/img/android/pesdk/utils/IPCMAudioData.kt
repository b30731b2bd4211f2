package ly.img.android.pesdk.utils

/**
 * 16-bit PCM audio that can be read at any sample position.
 */
interface IPCMAudioData {
    /**
     * Fills [buffer] with the samples from [startIndex] on (an index at [sampleRate], counted per channel frame),
     * as [channelCount] interleaved channels, and returns the index after the last sample read.
     */
    fun readData(buffer: ShortArray, startIndex: Long, sampleRate: Int, channelCount: Int): Long

    fun release()
}
