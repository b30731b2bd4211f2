package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Process
import android.util.Log

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.kotlin_extension.AtomicSleep
import ly.img.android.pesdk.utils.FastArrayOp
import ly.img.android.pesdk.utils.IPCMAudioData
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread

@Suppress("MemberVisibilityCanBePrivate")
/**
 * @param stateHandler The [StateHandler] the [AudioSourcePlayer] is working with
 * @param audioSource The [IPCMAudioData] which shall be played
 * @param usePreviewTime Define if this instance are allowed to read preview time.
 */
class AudioSourcePlayer(stateHandler: StateHandler, audioSource: IPCMAudioData? = null, private val usePreviewTime: Boolean = false,
                        private val listenToGlobalMuteState: Boolean = false) : StateHandlerBindable {

    /**
     * The current play index in sample frames.
     */
    private var currentIndex: Long = 0

    /**The global settings state manager */
    override var stateHandler: StateHandler = stateHandler

    /**
     * True while the playback is requested.
     */
    var isPlaying: Boolean = false
        private set(value) {
            field = value
            updateShouldDecodeAndPlay()
        }


    /**
     * Status if the player is stopped
     */
    var isStopped: Boolean = false

    /**
     * Pending seek position in nanoseconds, or -1 if none.
     */
    @Volatile
    private var seekTime: Long = -1L

    /**
     * The audio data to play. Or null if not set.
     */
    var audioSource: IPCMAudioData? = audioSource
        set(value) {
            field = value
            seekTime = 0
            updateShouldDecodeAndPlay()
        }

    private val trimSettings by lazy {
        this.stateHandler.getStateModel(TrimSettings::class.java)
    }

    private val videoPlayState by lazy {
        this.stateHandler.getStateModel(VideoState::class.java)
    }

    private var isMuted: Boolean = listenToGlobalMuteState && trimSettings.isMuted
        set(value) {
            field = value
            updateShouldDecodeAndPlay()
        }

    /**
     * Whether the app is in foreground, see [onAppPause] and [onAppResume].
     *
     */
    private var appIsInForeground = true
        set(value) {
            field = value
            updateShouldDecodeAndPlay()
        }

    companion object {
        /**
         * Sample rate of the audio that  this class handles
         */

        const val SAMPLE_RATE = 44100

        /**
         * The number of audio channels we support at the moment.
         */
        const val CHANNEL_COUNT = 2

        /**
         * The size of the Buffer
         */
        private val bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)

        private val bufferTime = PCMAudioData.sampleIndexToNanoTime(bufferSize.toLong(), SAMPLE_RATE, CHANNEL_COUNT)
    }

    /**
     * Guards the start of the decoder thread.
     */
    private val lock = ReentrantLock(true)

    /**
     * Calculates and store if we are able to decode at the moment.
     */
    private var doDecodeAndPlay = AtomicSleep(
            false || !isMuted && appIsInForeground && isPlaying
    )

    private var recentlyPlayedIndex = -1L

    /**
     * Update if we are able to decode and play at the moment.
     */
    private fun updateShouldDecodeAndPlay() {
        doDecodeAndPlay.set(!isMuted && appIsInForeground && isPlaying && audioSource != null)
    }

    private val lastPreviewTime = -1L

    /**
     * The decoder loop that reads the audio source and writes it to the [AudioTrack].
     */
    private val audioDecoderRunnable: (TerminableLoop) -> Unit = audioDecoderRunnable@{
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)

        val audioTrack = AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)

        while (it.isAlive) {
            if (appIsInForeground && !isMuted && isPlaying && !videoPlayState.videoNotReady) {
                var index = currentIndex
                val expectedTime = PCMAudioData.sampleIndexToNanoTime(index, SAMPLE_RATE)

                if (usePreviewTime) {
                    val playTime = videoPlayState.previewPlayTimeInNano
                    if (playTime == lastPreviewTime) {
                        index = lastPlayedIndex
                    } else if (expectedTime < playTime - bufferTime || expectedTime > playTime + bufferTime) {
                        index = PCMAudioData.nanoTimeToSampleIndex(videoPlayState.previewPlayTimeInNano, SAMPLE_RATE)
                        Log.i("audio-play", "Correct time shifted index ${PCMAudioData.nanoTimeToSampleIndex(videoPlayState.previewPlayTimeInNano, SAMPLE_RATE)} $currentIndex")
                    }
                } else if (seekTime >= 0) {
                    index = PCMAudioData.nanoTimeToSampleIndex(seekTime, SAMPLE_RATE)
                    seekTime = -1L
                }

                if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play()
                }

                if (recentlyPlayedIndex != index)
                    currentIndex = playAudioAt(audioTrack, index)
            }

            synchronized(it.pauseLock) {
                if (it.isAlive && it.sleepEnacted) {
                    // While sleeping, re-check the loop state at least once a second
                    try {
                        it.pauseLock.wait(1000)
                    } catch (e: InterruptedException) {
                        // Nothing to do if we get interrupted
                    }
                }
            }
        }

        audioTrack.flush()
        audioTrack.release()
    }

    /**
     * Place where the [audioDecoderRunnable] runs and can be force to destroy
     */
    private var decoderThread: SingletonReference<TerminableThread> = SingletonReference(null, {
        doDecodeAndPlay.set(true)
        it.terminateAsync()
    },{
        val decoderRunnable = TerminableThread("AudioSourceMixPlayer decoder", audioDecoderRunnable)
        decoderRunnable.start()
        decoderRunnable
    })

    /**
     * Used [ShortArray] size is bufferSize / Java short size (Short.SIZE_BYTES = 2)
     */
    private val sourceSampleBuffer = ShortArray(bufferSize / 2)

    private var lastPlayedIndex = -1L

    /**
     * Play the audioSource data at a specific index an write it to the audioTrack.
     * If [startIndex] is not set this [AudioSourcePlayer] will select MAX_LONG as the value shall
     * act as a fallback.
     */
    private fun playAudioAt(audioTrack: AudioTrack, startIndex: Long = Long.MAX_VALUE): Long {
        try {
            FastArrayOp.clear(sourceSampleBuffer)
            val targetIndex = startIndex + sourceSampleBuffer.size / 2
            var readIndex = targetIndex

            audioSource?.let {
                // Only read when the index differs from the last read one, otherwise silence is written.
                if (lastPlayedIndex != startIndex) {
                    readIndex = it.readData(sourceSampleBuffer, startIndex, SAMPLE_RATE, CHANNEL_COUNT)
                    lastPlayedIndex = startIndex
                }
            }

            audioTrack.write(sourceSampleBuffer, 0, sourceSampleBuffer.size)

            return readIndex
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return startIndex
    }

    /**
     * Start or resume the playback, starting the decoder thread if needed.
     */
    fun play() {
        isStopped = false
        isPlaying = true

        lock.withLock {
            decoderThread.value
        }
    }

    /**
     * Pause this Player.
     */
    fun pause() {
        isStopped = false
        isPlaying = false
    }

    /**
     * Stop this Player, but start again from beginning if you will resume it.
     */
    fun stop() {
        seekTime = 0
        isPlaying = false
        isStopped = true

        decoderThread.forceDestroy()
        audioSource?.release()
    }

    /**
     * Unregister and stop this player.
     */
    fun release() {
        finalize()
        stop()
    }

    /**
     * If the Android app goes to background
     */
    fun onAppPause() {
        appIsInForeground = false
    }

    /**
     * If the Android app comes to foreground again
     */
    fun onAppResume() {
        appIsInForeground = true
    }

    fun onAppStop() {
        stop()
    }

    /**
     * Called when the global mute state changes
     */
    fun onMuteChange() {
        if (listenToGlobalMuteState) {
            isMuted = trimSettings.isMuted
        }
    }

    @Suppress("ProtectedInFinal", "Unused")
    protected fun finalize() {
        stateHandler.unregisterSettingsEventListener(this)
    }

    init {
        stateHandler.registerSettingsEventListener(this)
    }
}
