package ly.img.android.pesdk.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.floor
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder

/**
 * The sound of an [AudioSource] as 16-bit PCM that can be read at any position, rate and channel
 * count. It decodes with a [NativeAudioDecoder] as far as it is read, keeps the window of samples
 * last read, and seeks when a read jumps back or far ahead.
 *
 * @param loop read positions past the end of the sound from its start again
 */
class PCMAudioData(val source: AudioSource, private val loop: Boolean = false) : IPCMAudioData {

    private val lock = ReentrantLock()
    private var decoder: NativeAudioDecoder? = null
    private var decoderFailed = false
    private var isReleased = false

    // Decoded samples (interleaved, in the source's channels) of the source frames
    // windowStart until windowStart + windowFrames.
    private var window = ShortArray(0)
    private var windowStart = 0L
    private var windowFrames = 0
    private var endReached = false

    private var sourceRate = 0
    private var sourceChannels = 1

    private val windowEnd: Long
        get() = windowStart + windowFrames

    private fun decoder(): NativeAudioDecoder? {
        if (decoder == null && !decoderFailed && !isReleased) {
            try {
                decoder = NativeAudioDecoder(source).also {
                    sourceRate = it.format.sampleRate
                    sourceChannels = it.format.channelCount
                }
            } catch (e: Exception) {
                decoderFailed = true
            }
        }
        return decoder
    }

    override fun readData(buffer: ShortArray, startIndex: Long, sampleRate: Int, channelCount: Int): Long {
        val frameCount = buffer.size / channelCount
        buffer.fill(0)
        lock.withLock {
            val decoder = decoder() ?: return startIndex + frameCount
            val total = if (loop) nanoTimeToSampleIndex(source.fetchFormatInfo()?.durationInNanoseconds ?: 0, sampleRate) else 0
            if (total > 0) {
                var done = 0
                var index = startIndex % total
                while (done < frameCount) {
                    val frames = minOf((frameCount - done).toLong(), total - index).toInt()
                    readRange(decoder, buffer, done, index, frames, sampleRate, channelCount)
                    done += frames
                    index = 0
                }
            } else {
                readRange(decoder, buffer, 0, startIndex, frameCount, sampleRate, channelCount)
            }
        }
        return startIndex + frameCount
    }

    /**
     * Writes [frames] frames from [startIndex] (at [sampleRate]) into [buffer] from frame [offset] on,
     * interpolating linearly between the source frames.
     */
    private fun readRange(
        decoder: NativeAudioDecoder, buffer: ShortArray, offset: Int, startIndex: Long, frames: Int,
        sampleRate: Int, channelCount: Int
    ) {
        if (frames <= 0) return
        if (sourceRate <= 0) fill(decoder, 0, 0)
        val scale = sourceRate.toDouble() / sampleRate
        val firstNeeded = floor(startIndex * scale).toLong()
        val lastNeeded = floor((startIndex + frames - 1) * scale).toLong() + 1
        fill(decoder, firstNeeded, lastNeeded)

        for (i in 0 until frames) {
            val position = (startIndex + i) * scale
            val frame = floor(position).toLong()
            val fraction = position - frame
            for (c in 0 until channelCount) {
                val first = sampleAt(frame, c, channelCount)
                val second = sampleAt(frame + 1, c, channelCount)
                buffer[(offset + i) * channelCount + c] = (first + (second - first) * fraction).toInt().toShort()
            }
        }
    }

    /**
     * The sample of output channel [channel] of [channelCount] at source frame [frame]; 0 outside the window.
     */
    private fun sampleAt(frame: Long, channel: Int, channelCount: Int): Int {
        if (frame < windowStart || frame >= windowEnd) return 0
        val base = ((frame - windowStart) * sourceChannels).toInt()
        return when {
            sourceChannels == channelCount -> window[base + channel].toInt()
            channelCount == 1 -> {
                var sum = 0
                for (c in 0 until sourceChannels) sum += window[base + c]
                sum / sourceChannels
            }
            else -> window[base + channel % sourceChannels].toInt()
        }
    }

    /**
     * Makes the window hold the source frames [firstNeeded] until [lastNeeded] (as far as the sound
     * goes), seeking when they lie before the window or more than a second after it.
     */
    private fun fill(decoder: NativeAudioDecoder, firstNeeded: Long, lastNeeded: Long) {
        if (firstNeeded < windowStart || (windowFrames > 0 && firstNeeded > windowEnd + sourceRate)) {
            decoder.seekTo(sampleIndexToNanoTime(firstNeeded, sourceRate) / 1000)
            windowFrames = 0
            endReached = false
        }
        dropBefore(firstNeeded)
        while (!endReached && (windowFrames == 0 || windowEnd <= lastNeeded)) {
            endReached = try {
                !decoder.pullNextShortData { info, data ->
                    val audioInfo = info as NativeAudioDecoder.AudioBufferInfo
                    sourceRate = audioInfo.sampleRate
                    sourceChannels = audioInfo.channelCount
                    append(audioInfo.firstSampleIndex, data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
            dropBefore(firstNeeded)
        }
    }

    private fun dropBefore(frame: Long) {
        if (windowFrames > 0 && frame > windowStart) {
            val drop = minOf(frame - windowStart, windowFrames.toLong()).toInt()
            System.arraycopy(window, drop * sourceChannels, window, 0, (windowFrames - drop) * sourceChannels)
            windowStart += drop
            windowFrames -= drop
        }
    }

    private fun append(firstFrame: Long, data: ShortArray) {
        var frames = data.size / sourceChannels
        var skip = 0
        if (windowFrames == 0 || firstFrame > windowEnd + sourceRate) {
            windowStart = firstFrame
            windowFrames = 0
        } else if (firstFrame < windowEnd) {
            skip = minOf(windowEnd - firstFrame, frames.toLong()).toInt()
        } else if (firstFrame > windowEnd) {
            ensureCapacity(windowFrames + (firstFrame - windowEnd).toInt())
            window.fill(0, windowFrames * sourceChannels, (firstFrame - windowStart).toInt() * sourceChannels)
            windowFrames = (firstFrame - windowStart).toInt()
        }
        frames -= skip
        if (frames <= 0) return
        ensureCapacity(windowFrames + frames)
        System.arraycopy(data, skip * sourceChannels, window, windowFrames * sourceChannels, frames * sourceChannels)
        windowFrames += frames
    }

    private fun ensureCapacity(frames: Int) {
        val needed = frames * sourceChannels
        if (window.size < needed) {
            window = window.copyOf(maxOf(needed, window.size * 2))
        }
    }

    override fun release() {
        lock.withLock {
            isReleased = true
            decoder?.release()
            decoder = null
            window = ShortArray(0)
            windowFrames = 0
        }
    }

    companion object {
        private const val NANOS_PER_SECOND = 1_000_000_000L

        /**
         * The time of the sample at [index] (counted in samples of all [channelCount] channels),
         * rounded up to the next nanosecond, so that [nanoTimeToSampleIndex] gives the index back.
         */
        @JvmStatic
        @JvmOverloads
        fun sampleIndexToNanoTime(index: Long, sampleRate: Int, channelCount: Int = 1): Long {
            val rate = sampleRate.toLong() * channelCount
            return -Math.floorDiv(-index * NANOS_PER_SECOND, rate)
        }

        /**
         * The index of the sample frame that plays at [timeInNano].
         */
        @JvmStatic
        fun nanoTimeToSampleIndex(timeInNano: Long, sampleRate: Int): Long =
            Math.floorDiv(timeInNano * sampleRate, NANOS_PER_SECOND)
    }
}
