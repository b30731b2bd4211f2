package ly.img.android.pesdk.backend.encoder

import android.media.AudioFormat.CHANNEL_OUT_STEREO
import android.media.AudioFormat.ENCODING_PCM_16BIT
import android.media.AudioManager
import android.media.AudioTrack
import android.media.AudioTrack.PLAYSTATE_PLAYING
import android.media.AudioTrack.PLAYSTATE_STOPPED
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

/**
 * Audio player that mixes any number of tracks together.
 * All tracks are written as 16 Bit and resampled to the output sample rate, even if they do not have the same playback rate.
 */
class MultiAudio(private val outputSampleRate: Int = 48000) {
    /**
     * State of player
     */
    enum class State(val value: Int) {
        PAUSED(AudioTrack.PLAYSTATE_PAUSED), PLAYING(AudioTrack.PLAYSTATE_PLAYING), STOPPED(AudioTrack.PLAYSTATE_STOPPED);

        companion object {
            fun get(value: Int) = when (value) {
                AudioTrack.PLAYSTATE_PAUSED -> PAUSED
                AudioTrack.PLAYSTATE_PLAYING -> PLAYING
                AudioTrack.PLAYSTATE_STOPPED -> STOPPED
                else -> throw RuntimeException()
            }
        }
    }

    /**
     * Block of 16 Bit samples with its presentation time
     */
    private data class SampleInfo(val samples: ShortArray, val presentationTimeUs: Long) {
        operator fun get(index: Int) = samples[index]

        val size: Int
            get() = samples.size
    }

    /**
     * Audio Track
     */
    inner class Track(var sampleRate: Int) {
        var playbackRate: Int by this::sampleRate
        var muted = false
        private var lastTakenTakeTime = 0L
        private var lastTakenPresentationTimeInNano = -1L

        private val bufferSize = AudioTrack.getMinBufferSize(sampleRate, CHANNEL_OUT_STEREO, ENCODING_PCM_16BIT)

        private val bufferTime = bufferSize * 1L.convert(TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / sampleRate
        private val combineBuffer = LinkedBlockingQueue<SampleInfo>(5)

        private var dummyBuffer = SampleInfo(shortArrayOf(0), -1)

        private val currentBuffers = arrayOf(dummyBuffer, dummyBuffer)
        private var currentBufferOffset = 0
        private var currentBuffersIndex = 0
        var enableExternalTickTime = false
        var externalTickTime = 0L
        private var lastBufferIndex = 0

        fun getState() = audioTrack.state

        val playState: Int
            get() = this@MultiAudio.trackLock.readLock().withLock {
                if (tracks.contains(this@Track)) PLAYSTATE_PLAYING else PLAYSTATE_STOPPED
            }


        fun getRemainingCapacity() = combineBuffer.remainingCapacity()
        val playbackPositionInNano: Long
            get() = if (lastTakenTakeTime >= 0)
                lastTakenPresentationTimeInNano + (System.nanoTime() - lastTakenTakeTime)
            else
                lastTakenPresentationTimeInNano

        val presentationTimeInNanoseconds: Double
            get() = playbackHeadPosition * 1_000_000_000.0 / outputSampleRate

        fun play() {
            if (playTrack(this))
                lastTakenTakeTime = -1
        }

        fun stop() {
            stopTrack(this)
        }

        fun flush() {
            combineBuffer.clear()
        }

        fun reloadStaticData() {
            lastTakenTakeTime = -1
        }

        // Reads a sample relative to the current offset; negative indices read from the previous buffer,
        // running past the end switches to the next queued buffer (or silence if none is queued).
        private fun take(index: Int): Short {
            var indexOfCurrentBuffer = index + currentBufferOffset
            if (indexOfCurrentBuffer < 0) {
                val requestBuffer = currentBuffers[(currentBuffersIndex + 1) % 2]
                return requestBuffer[requestBuffer.size + indexOfCurrentBuffer]
            }
            var currentBuffer = currentBuffers[currentBuffersIndex]
            if (indexOfCurrentBuffer >= currentBuffer.size) {
                currentBufferOffset -= currentBuffer.size
                currentBuffersIndex = (currentBuffersIndex + 1) % 2
                currentBuffers[currentBuffersIndex] = combineBuffer.poll(1, TimeUnit.NANOSECONDS) ?: dummyBuffer
                currentBuffer = currentBuffers[currentBuffersIndex]
                if (currentBuffer.presentationTimeUs >= 0) {
                    lastTakenPresentationTimeInNano = currentBuffer.presentationTimeUs * 1000
                    lastTakenTakeTime = System.nanoTime()
                } else {
                    lastTakenTakeTime = -1
                }
                indexOfCurrentBuffer = index + currentBufferOffset
            }
            lastBufferIndex = indexOfCurrentBuffer

            return currentBuffer[indexOfCurrentBuffer]
        }

        // The last taken sample was played when the track is read at its own rate; a resampled read
        // took the neighbour of its last sample, which the next pass starts from.
        private fun startNewIndex(scale: Float) {
            currentBufferOffset = if (scale == 1f) lastBufferIndex + 1 else lastBufferIndex
        }

        @Suppress("KDocMissingDocumentation")
        internal fun get16BitSamples(buffer: ShortArray, destinationSampleRate: Int): Boolean {
            val scale = playbackRate.toFloat() / destinationSampleRate
            startNewIndex(scale)

            buffer.forEachIndexed { outIndex, _ ->
                val bufferValue: Short = if (scale == 1f) {
                    take(outIndex)
                } else {
                    // Linear interpolation between the two neighbouring source samples
                    val takeIdxOffset = outIndex * scale
                    val i = takeIdxOffset - floor(takeIdxOffset)
                    val value1: Float = take(takeIdxOffset.toInt()) * (1 - i)
                    val ceil = ceil(takeIdxOffset)
                    val value2: Float = take(ceil.toInt()) * (i)
                    ((value1 + value2)).toInt().toShort()
                }

                buffer[outIndex] = bufferValue
                if (muted)
                    buffer[outIndex] = 0
            }
            return true
        }

        @Throws(InterruptedException::class)
        fun write(audioData: ShortArray, presentationTimeUs: Long): Int {
            if (!enableExternalTickTime || presentationTimeUs * 1000 >= externalTickTime - bufferTime) {
                combineBuffer.put(SampleInfo(audioData, presentationTimeUs))
            }
            return audioData.size
        }

        fun release() {}

    }

    companion object {
        /**
         * The max supported sample rate
         */
        const val MAX_POSSIBLE_SAMPLE_RATE = 48000 * 8

        private val instance = MultiAudio()

        @JvmStatic
        /**
         * Mixes two short sample with a given level to the first given sample (result)
         * @param result A 16Bit sample array with init values and the result in the end
         * @param samplesToAdd A 16Bit sample array with values to mix on first
         * @param level The level in gain
         */
        fun mixSample(result: ShortArray, samplesToAdd: ShortArray, level: Float = 0f) {
            require(result.size == samplesToAdd.size) { "array size must be equal" }
            for (idx in result.indices) {
                result[idx] = mixSample(result[idx], samplesToAdd[idx], level).toShort()
            }
        }

        /**
         * Mixes two short sample with a given level to one short sample
         * @param firstSample A 16Bit sample
         * @param secondSample A 16Bit sample
         * @param level The level in gain
         * @return A 16Bit sample with int for clamp
         */
        @JvmStatic
        fun mixSample(firstSample: Short, secondSample: Short, level: Float = 0f): Int {
            return (firstSample * (1f - level).butMax(1f) + secondSample * (1f + level).butMax(1f)).roundToInt().clamp(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
        }

        /**
         * Returns the shared instance that is used by createTrack.
         * @return The instance of the MultiAudio
         */
        fun getInstance(): MultiAudio {
            return MultiAudio.instance
        }

        @JvmStatic
        /**
         * Creates a Track on the shared instance
         * @param sampleRate The sampleRate of the input
         * @return The Track
         */
        fun createTrack(sampleRate: Int): Track {
            return instance.internalCreateTrack(sampleRate)
        }
    }

    private fun internalCreateTrack(sampleRate: Int): Track {
        return Track(sampleRate)
    }

    private val bufferSize = AudioTrack.getMinBufferSize(outputSampleRate, CHANNEL_OUT_STEREO, ENCODING_PCM_16BIT)
    private val audioTrack = AudioTrack(AudioManager.STREAM_MUSIC, outputSampleRate, CHANNEL_OUT_STEREO, ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)

    private val trackLock = ReentrantReadWriteLock(true)
    private val tracks = HashSet<Track>()

    val playbackHeadPosition: Int
        get() = if (audioTrack.playState == PLAYSTATE_PLAYING) audioTrack.playbackHeadPosition else 0

    val playState: State
        get() = State.get(audioTrack.playState)

    private fun playTrack(track: Track): Boolean {
        // Read locks held by this thread are released before taking the write lock and restored afterwards
        var unlockPoint = 0
        trackLock.readLock().let {
            if (trackLock.writeHoldCount == 0) unlockPoint = trackLock.readHoldCount
            repeat(unlockPoint) { _ -> it.unlock() }
        }
        trackLock.writeLock().withLock {
            try {
                return tracks.add(track).also { trackWasRemoved ->
                    if (trackWasRemoved && audioTrack.playState != PLAYSTATE_PLAYING) {
                        mixerThread.acquireAndGenerate()
                    }
                }
            } finally {
                repeat(unlockPoint) { _ -> trackLock.readLock().lock() }
            }
        }
    }

    private fun stopTrack(track: Track) {
        // Read locks held by this thread are released before taking the write lock and restored afterwards
        var unlockPoint = 0
        trackLock.readLock().let {
            if (trackLock.writeHoldCount == 0) unlockPoint = trackLock.readHoldCount
            repeat(unlockPoint) { _ -> it.unlock() }
        }
        trackLock.writeLock().withLock {
            try {
                tracks.remove(track)
                if (tracks.size <= 0 && audioTrack.playState == PLAYSTATE_PLAYING) {
                    mixerThread.destroy {
                        it.terminateSync()
                        audioTrack.stop()
                        audioTrack.flush()
                        audioTrack.reloadStaticData()
                    }
                }
            } finally {
                repeat(unlockPoint) { _ -> trackLock.readLock().lock() }
            }
        }
    }

    private val mixerRunnable: (TerminableLoop) -> Unit = { TermLoop ->
        while (TermLoop.isAlive && tracks.size > 0) {
            if (audioTrack.playState == PLAYSTATE_PLAYING) {
                val outputShortArray = ShortArray(bufferSize / 2)
                val inputShortArray = ShortArray(bufferSize / 2)

                // stopTrack waits for this thread while it holds the write lock: its interrupt ends the wait here
                try {
                    trackLock.readLock().lockInterruptibly()
                } catch (e: InterruptedException) {
                    break
                }
                try {
                    tracks.forEach { track ->
                        if (track.get16BitSamples(inputShortArray, outputSampleRate)) {
                            mixSample(outputShortArray, inputShortArray)
                        }
                    }
                } finally {
                    trackLock.readLock().unlock()
                }

                audioTrack.write(outputShortArray, 0, outputShortArray.size)
            }
        }
    }

    private val mixerThread = SingletonReference {
        TerminableThread("audio mixer", mixerRunnable).also {
            audioTrack.play()
            it.start()
        }
    }
}
