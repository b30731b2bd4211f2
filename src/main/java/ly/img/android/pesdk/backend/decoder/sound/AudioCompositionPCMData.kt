package ly.img.android.pesdk.backend.decoder.sound

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.encoder.MultiAudio
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.IPCMAudioData
import ly.img.android.pesdk.utils.PCMAudioData

/**
 * The mixed sound of a video composition: the audio of each composition part at its place on the
 * time line, mixed with the audio overlay by [AudioOverlaySettings.audioLevel]. Sample indices
 * count sample frames of the requested rate from the global time 0.
 *
 * @param loop wrap times past the end of the composition around to its start
 */
class AudioCompositionPCMData(private val stateHandler: StateHandler, private val loop: Boolean = false) : IPCMAudioData {

    private val videoCompositionSettings = stateHandler.getStateModel(VideoCompositionSettings::class.java)
    private val audioOverlaySettings = stateHandler.getStateModel(AudioOverlaySettings::class.java)

    private val lock = ReentrantLock()
    private val pcmCache = HashMap<AudioSource, PCMAudioData>()
    private var partBuffer = ShortArray(0)
    private var isReleased = false

    init {
        stateHandler.registerSettingsEventListener(this)
    }

    private fun pcmDataOf(source: AudioSource): PCMAudioData? {
        if (!source.hasAudio()) return null
        return pcmCache.getOrPut(source) { PCMAudioData(source, false) }
    }

    /**
     * Reads the source samples for the frames [fromIndex] until [toIndex] (of [buffer]'s time
     * line starting at [bufferStartIndex]) from [sourceIndex] on, and writes (or mixes) them in.
     */
    private fun readInto(
        pcm: PCMAudioData, buffer: ShortArray, bufferStartIndex: Long, fromIndex: Long, toIndex: Long,
        sourceIndex: Long, sampleRate: Int, channelCount: Int, mixLevel: Float?
    ) {
        val frames = (toIndex - fromIndex).toInt()
        if (frames <= 0) return
        val size = frames * channelCount
        val partData = partBuffer.takeIf { it.size == size } ?: ShortArray(size).also { partBuffer = it }
        pcm.readData(partData, sourceIndex, sampleRate, channelCount)
        val offset = ((fromIndex - bufferStartIndex) * channelCount).toInt()
        for (i in partData.indices) {
            buffer[offset + i] = if (mixLevel == null) {
                partData[i]
            } else {
                MultiAudio.mixSample(buffer[offset + i], partData[i], mixLevel).toShort()
            }
        }
    }

    override fun readData(buffer: ShortArray, startIndex: Long, sampleRate: Int, channelCount: Int): Long {
        val frameCount = buffer.size / channelCount
        val endIndex = startIndex + frameCount
        buffer.fill(0)
        lock.withLock {
            if (isReleased) return endIndex

            val parts = videoCompositionSettings.videos
            val compositionEnd = PCMAudioData.nanoTimeToSampleIndex(videoCompositionSettings.durationInNano, sampleRate)
            val timeLineStart = if (loop && compositionEnd > 0) startIndex % compositionEnd else startIndex

            var bufferTimeLineStart = timeLineStart
            var segmentStart = timeLineStart
            while (true) {
                val bufferTimeLineEnd = bufferTimeLineStart + frameCount
                val segmentEnd = if (loop && compositionEnd > 0) minOf(bufferTimeLineEnd, compositionEnd) else bufferTimeLineEnd

                parts.forEach { part ->
                    val partStart = PCMAudioData.nanoTimeToSampleIndex(part.globalStartInNano, sampleRate)
                    val partEnd = PCMAudioData.nanoTimeToSampleIndex(part.globalEndInNano, sampleRate)
                    val from = maxOf(partStart, segmentStart)
                    val to = minOf(partEnd, segmentEnd)
                    if (from < to) {
                        val pcm = part.audioSource?.let { pcmDataOf(it) } ?: return@forEach
                        val trimStart = PCMAudioData.nanoTimeToSampleIndex(part.trimStartInNano, sampleRate)
                        readInto(pcm, buffer, bufferTimeLineStart, from, to, trimStart + (from - partStart), sampleRate, channelCount, null)
                    }
                }

                val overlaySource = audioOverlaySettings.audioOverlay?.audioSource
                if (overlaySource != null) {
                    pcmDataOf(overlaySource)?.let { pcm ->
                        val overlayOffset = PCMAudioData.nanoTimeToSampleIndex(audioOverlaySettings.startInNanoseconds, sampleRate)
                        readInto(
                            pcm, buffer, bufferTimeLineStart, segmentStart, segmentEnd,
                            segmentStart + overlayOffset, sampleRate, channelCount, audioOverlaySettings.audioLevel
                        )
                    }
                }

                if (segmentEnd >= bufferTimeLineEnd) break
                bufferTimeLineStart -= compositionEnd
                segmentStart = 0
            }
        }
        return endIndex
    }

    /**
     * Frees the decoded audio of sources that are no longer part of the composition.
     */
    fun clearUnusedPcmCache() {
        lock.withLock {
            val used = HashSet<AudioSource>()
            videoCompositionSettings.videos.forEach { part -> part.audioSource?.let { used.add(it) } }
            audioOverlaySettings.audioOverlay?.audioSource?.let { used.add(it) }
            val iterator = pcmCache.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key !in used) {
                    entry.value.release()
                    iterator.remove()
                }
            }
        }
    }

    override fun release() {
        lock.withLock {
            isReleased = true
            pcmCache.values.forEach { it.release() }
            pcmCache.clear()
        }
        stateHandler.unregisterSettingsEventListener(this)
    }
}
