/*
 * Encodes PCM audio from the audio composition with a MediaCodec and writes the compressed output
 * to a track of a NativeMediaMuxer. A decode thread fills codec input buffers with samples up to a
 * time limit. A separate encode thread drains codec output into the muxer. The two threads share
 * the codec, and the time limit is guarded by audioDecoderSleepLock. Construction registers the
 * encoder with the muxer. After that the expected order is start, repeated decodeSource calls,
 * then signalEndOfInputStream and finally stop, which releases the codec.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.get
import ly.img.android.pesdk.utils.ConditionalCache
import ly.img.android.pesdk.utils.FastArrayOp
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread
import ly.img.android.pesdk.utils.convert

/**
 * The default audio codec which we use into the media muxer
 *
 * @param codec the AudioCodec which holds the necessary parameters to the audio encoding
 */
class CompositionAudioEncoder constructor(
  private val stateHandler: StateHandler,
  private val muxer: NativeMediaMuxer,
  private val codec: AudioCodec,
  private val startAtNanosecond: Long = 0,
  private val endAtNanosecond: Long = Long.MAX_VALUE
) : CodecEncoder {
  /**
   * These defaults are mutable and are read only when the codec format lacks the key, so changing
   * them affects encoders built afterwards.
   */
  companion object {
    /**
     * Default audio sampling rate in Hz (Hertz).
     */
    @JvmField
    var DEFAULT_SAMPLE_RATE = 44100

    /**
     * Default audio channel count
     */
    @JvmField
    var DEFAULT_CHANNEL_COUNT = 2

    /**
     * Default audio channel mask
     */
    @JvmField
    var DEFAULT_CHANNEL_MASK = AudioFormat.CHANNEL_IN_STEREO
    /**
     * A zero timeout makes dequeueOutputBuffer return at once, so the drain loop polls instead of
     * blocking.
     */
    private const val TIMEOUT_IN_MICROSECONDS = 0L
  }

  /**
   * Set under the lock by signalEndOfInputStream and read by the decode thread loop, which exits
   * once it is true.
   */
  @Volatile
  internal var audioDecoderAskToStop: Boolean = false

  @Volatile
  internal var audioEncoderDone: Boolean = false

  /**
   * Checked by the drain loop only when no output is pending, so buffered output is still written
   * before stopping.
   */
  private var encoderAskToStop = false
  /**
   * Becomes true when an output buffer carries the end-of-stream flag; it ends the drain loop and
   * makes decodeSourceFrame return false immediately.
   */
  private var endOfStreamIsFlushed = false
  /**
   * Records that decodeSourceFrame already signalled end of input, so signalEndOfInputStream does
   * not signal it a second time.
   */
  private var endOfStreamIsSent = false
  /**
   * Time limit up to which the decode thread queues samples; written and read under
   * audioDecoderSleepLock.
   */
  internal var maxPresentationTimeInNanoseconds = 0L

  /* Init Block: Setup Encoder */
  private var mediaFormat: MediaFormat = codec.format
  /**
   * Stays -1 until the codec reports its output format and the track is added to the muxer.
   */
  private var trackIndex: Int = -1
  private var bufferInfo = MediaCodec.BufferInfo()

  // Get encoder formats
  private var sampleRate = mediaFormat.get(MediaFormat.KEY_SAMPLE_RATE, DEFAULT_SAMPLE_RATE)
  private var channelCount = mediaFormat.get(MediaFormat.KEY_CHANNEL_COUNT, DEFAULT_CHANNEL_COUNT)
  private val channelMask =
    mediaFormat.get(MediaFormat.KEY_CHANNEL_MASK, DEFAULT_CHANNEL_MASK)
  /**
   * Holds one sample array that is reused between buffers and replaced when the input buffer
   * capacity changes.
   */
  private var sampleBuffer = ConditionalCache<ShortArray>()

  /* Encoder cache. */
  private var encoderOutputBuffers = OutputBufferCompat(codec)
  private val encoderInputBuffers: InputBufferCompat by lazy {
    InputBufferCompat(codec)
  }

  /* presentation times */
  private var encodedPresentationTimeInNanoseconds = -1L
  /**
   * Start time of the next buffer to queue; startAtNanosecond is subtracted at queue time, so the
   * first buffer gets presentation time 0.
   */
  private var currentGlobalPresentationTimeNanoseconds: Long = startAtNanosecond
  private var globalIndex = PCMAudioData.nanoTimeToSampleIndex(startAtNanosecond, sampleRate)

  internal val audioDecoderSleepLock = ReentrantLock()
  /**
   * The decode thread sleeps 1 ms whenever decodeSourceFrame reports that the limit is reached,
   * then polls the limit again.
   */
  private val decodeThread = SingletonReference {
    TerminableThread("Decoder " + System.nanoTime()) { loop: TerminableLoop ->
      // feed the encoder until the requested presentation time is reached
      while (loop.isAlive && !audioDecoderAskToStop) {
        // The limit is read under the lock so that a concurrent decodeSource update is seen as a
        // whole.
        val maxTime = audioDecoderSleepLock.withLock { maxPresentationTimeInNanoseconds }
        if (!decodeSourceFrame(maxTime)) {
          Thread.sleep(1)
        }
      }
    }
  }
  private val pcmData = AudioCompositionPCMData(stateHandler, false)
  /**
   * The encode thread runs a single drainEncoder call, which loops until end of stream or a stop
   * request.
   */
  private val encodeThread = SingletonReference {
    TerminableThread("Encoder " + System.nanoTime()) { loop: TerminableLoop ->
      drainEncoder(loop)
    }
  }

  init {
    // Registration happens at construction, before the codec starts or any track is added.
    muxer.addEncoder(this)
  }

  /**
   * Starts the codec and the decode and encode threads.
   */
  fun start() {
    // The codec is started first so that both threads can dequeue buffers as soon as they run.
    codec.start()
    decodeThread.value.start()
    encodeThread.value.start()
  }

  /**
   * Stops and releases the codec and the PCM source; neither may be used after this.
   */
  private fun release() {
    // when is done stop and release this encoder
    codec.apply {
      stop()
      release()
    }

    pcmData.release()
  }

  /**
   * Stops the encode thread and releases the codec.
   */
  fun stop() {
    // Does nothing if the encode thread was never created. Otherwise release runs inside destroy,
    // after terminateSync on the thread.
    if (encodeThread.exists()) {
      encoderAskToStop = true
      encodeThread.destroy {
        it.terminateSync(false)
        release()
      }
    }
  }


  /**
   * Sets the time until which the decode thread reads source data and wakes it up.
   */
  fun decodeSource(maxPresentationTimeInNanoseconds: Long) {
    // The limit update and the wake-up happen under one lock, matching the locked read in the
    // decode loop.
    audioDecoderSleepLock.withLock {
      this.maxPresentationTimeInNanoseconds = maxPresentationTimeInNanoseconds
      decodeThread.getIfExists()?.awakeIfSleeping()
    }
  }

  /**
   * Reads a buffer of PCM data from the audio composition and queues it into the encoder.
   * @see decodeSource
   */
  internal fun decodeSourceFrame(
    maxTime: Long = Long.MAX_VALUE,
    sendEndOfStream: Boolean = false
  ): Boolean {

    // Once end of stream has been flushed, no further input is queued.
    if (endOfStreamIsFlushed) {
      return false
    }

    // Exceptions are printed and swallowed, so the time check below still runs after a failed
    // buffer; dequeueInputBuffer waits at most 500 ms.
    try {
      /* Try to dequeue an input buffer. */
      val bufferIndex = codec.dequeueInputBuffer(500_000)

      // we have a valid inputBuffer index
      if (bufferIndex >= 0) {

        // fetch available inputBuffer
        encoderInputBuffers[bufferIndex]
          ?.order(AudioSource.PCM_BYTE_ORDER)
          ?.asShortBuffer()
          ?.let { inputBuffer ->

            inputBuffer.clear()
            // Capacity is counted in shorts, so the byte size passed to queueInputBuffer is
            // data.size * 2.
            val capacity = inputBuffer.capacity()

            // reuse the cached sample array if it has the right size, otherwise replace it
            val bound = sampleBuffer._bound
            // The cached array is kept only when its length equals this buffer's capacity; a kept
            // array is zeroed before reuse.
            bound.reuseCache = sampleBuffer.cache?.let { it.size == capacity } ?: false
            if (bound.reuseCache) {
              bound.parent.cache?.let { FastArrayOp.clear(it) }
            }
            var cached = bound.parent.cache
            // A stale array is finalized before the replacement is allocated and cached.
            if (cached == null || !bound.reuseCache) {
              if (cached != null) {
                bound.parent.finalize.invoke(cached)
              }
              cached = ShortArray(capacity)
              bound.parent.cache = cached
            }
            val data: ShortArray = cached

            // readData fills the array and returns the sample index after the last sample read,
            // which is the start of the next buffer.
            globalIndex = pcmData.readData(data, globalIndex, sampleRate, channelCount)

            // push data to encoder
            inputBuffer.put(data).position(0)

            // set presentationTimeUs to nanoseconds
            val globalPresentationTimeInNanos =
              PCMAudioData.sampleIndexToNanoTime(globalIndex, sampleRate)

            // send END_OF_STREAM to codec
            // let muxer know that stream is done
            val encoderInputFlag = when {
              // The end-of-stream flag goes on the buffer that reaches endAtNanosecond, and that
              // buffer still carries its samples.
              globalPresentationTimeInNanos >= endAtNanosecond -> {
                MediaCodec.BUFFER_FLAG_END_OF_STREAM
              }
              else -> 0
            }

            // Enqueue filled buffer to be processed in encoder
            codec.queueInputBuffer(
              bufferIndex,
              0,
              data.size * 2,
              (currentGlobalPresentationTimeNanoseconds - startAtNanosecond).convert(
                TimeUnit.NANOSECONDS,
                TimeUnit.MICROSECONDS
              ),
              encoderInputFlag
            )

            // update global times stamp
            currentGlobalPresentationTimeNanoseconds = globalPresentationTimeInNanos
          }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // True means the limit is not yet reached, so the decode loop continues without sleeping.
    val hasMoreData = currentGlobalPresentationTimeNanoseconds < maxTime
    // End of input is signalled here only when the caller asks for it and the limit has been
    // reached.
    if (sendEndOfStream && !hasMoreData) {
      endOfStreamIsSent = true
      codec.signalEndOfInputStream()
    }
    return hasMoreData

  }

  /**
   * Creates an encoder drain loop that add encoded audio
   * samples into the output file.
   */
  internal fun drainEncoder(loop: TerminableLoop) {
    /* Encode and write audio. */
    // encoder encodes while aliveState
    // stop adding encoded data to muxer and get ready to signal muxer to stop
    // with BUFFER_FLAG_END_OF_STREAM if encoderAskToStop signal
    while (loop.isAlive && !endOfStreamIsFlushed) {
      // wait till muxer is ready
      if (!muxer.muxerStarted && trackIndex != -1) {
        // Output is held back once the track exists but the muxer is not started; with no track
        // yet, dequeueing continues so the format change can arrive.
        Thread.sleep(1)
        continue
      }

      // get availableBufferIndex
      val bufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_IN_MICROSECONDS)
      if (bufferIndex >= 0) {
        val encodedData = encoderOutputBuffers[bufferIndex]
          ?: throw RuntimeException("EncoderOutputBuffer $bufferIndex was null.")

        // get time stamp from bufferInfo.presentationTimeUs (microsecond) in nanosecond
        // and add buffer
        encodedPresentationTimeInNanoseconds = bufferInfo.presentationTimeUs * 1000L + 999L

        // Config data is skipped, and its buffer is still released below.
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
          // The codec config data was pulled out and fed to the muxer when we got
          // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
        } else if (bufferInfo.size != 0) {
          // Position and limit restrict the buffer to the valid encoded bytes.
          encodedData.position(bufferInfo.offset)
          encodedData.limit(bufferInfo.offset + bufferInfo.size)
          muxer.writeSampleData(trackIndex, encodedData, bufferInfo)
        }

        /** Return the buffer into the codec system */
        codec.releaseOutputBuffer(bufferIndex, false)
        // The end-of-stream output buffer ends the drain loop and also blocks further input.
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
          endOfStreamIsFlushed = true
        }
      } else if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
        // A stop request ends the loop only when no output is pending.
        if (encoderAskToStop) {
          loop.isAlive = false
        }
        /* No output available yet. */
      } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        // nothing to do
      } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        /* Add audio track. */
        val mediaFormat = codec.native.outputFormat
        // The format-change status arrives before any data buffer, so trackIndex is set before
        // writeSampleData uses it.
        trackIndex = muxer.addTrack(mediaFormat)
      } else {
        Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $bufferIndex")
      }
    }
  }

  /**
   * Stops the decode thread under the lock and waits for it, then signals end of input unless it
   * was already sent or flushed; codec errors are printed.
   */
  override fun signalEndOfInputStream() {
    audioDecoderSleepLock.withLock {
      audioDecoderAskToStop = true
    }

    decodeThread.destroy {
      it.terminateSync(false)
    }
    if (!(endOfStreamIsFlushed || endOfStreamIsSent)) {
      try {
        codec.signalEndOfInputStream()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
