/*
 * Draws an audio overlay's waveform as evenly spaced vertical lines inside a centred selection
 * window, and lets a horizontal drag shift the overlay's start time. Setting `audioSource` (done
 * by `updateSource` on attach) makes a `PCMAudioData` and invokes `updateWaveForm`, which runs
 * `calculateWaves` to fill `wavesCache` with absolute sample values while posting redraws.
 * `onDraw` maps time to x through `nanosecondsPerPixel` and `startOffsetInPixel`, both derived
 * from the trim duration and the current start. `onTouchEvent` turns drag distance into
 * milliseconds, snaps near the clip ends, and writes the result back through the clamping
 * `startInNanoseconds` setter.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent
import ly.img.android.pesdk.utils.VectorUtils
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

/**
 * This view draws the waveform of the audio overlay.
 * It is also able to detect the touch and set the start time of the audio overlay
 */
class AudioPlayWindowSliderView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : ImgLyUIView(context, attrs, defStyleAttr) {
    //<editor-fold desc="Properties">
    private val audioOverlaySettings by lazy {
        (this as StateHandlerContext)
                .stateHandler.getStateModel(AudioOverlaySettings::class.java)
    }
    /**
     * Resolved lazily through the state handler, so it is first read after the view has a state
     * context.
     */
    private val trimSettings by lazy {
        (this as StateHandlerContext).stateHandler.getStateModel(TrimSettings::class.java)
    }
    private val videoState by lazy {
        (this as StateHandlerContext).stateHandler.getStateModel(VideoState::class.java)
    }

    private var currentToolTip: ImgLyTooltip? = null

    /**
     * Reads and writes `AudioOverlaySettings` directly; the view keeps no copy of the start time.
     */
    private var startInNanoseconds: Long
        get() = audioOverlaySettings.startInNanoseconds
        set(value) {
            // Keeps the start between minus the trim duration and the audio duration: with a 6 s
            // trim and 30 s audio, -8 s becomes -6 s and 40 s becomes 30 s.
            audioOverlaySettings.startInNanoseconds = clamp(value, -trimSettings.trimDurationInNanoseconds, audioOverlaySettings.durationInNanoseconds)
        }

    /**
     * Width of the selection window in pixels: a 900 px view gives 600 px at the default two
     * thirds.
     */
    private val audioSelectionAreaSize: Float
        get() {
            return width * selectionAreaSizeInPercentage
        }

    /**
     * How many nanoseconds are represented by one pixel
     */
    private val nanosecondsPerPixel: Float
        get() {
            // The whole trim duration spans the selection window: 6 s over 600 px gives 10,000,000
            // ns per pixel, and the 10000f bound is applied through `butMin`.
            return butMin(trimSettings.trimDurationInNanoseconds / audioSelectionAreaSize, 10000f)
        }

    /**
     * How many milliseconds are represented by one pixel
     */
    private val millisecondsPerPixel: Float
        get() {
            return nanosecondsPerPixel / ONE_MILLISECONDS_IN_NANOSECONDS
        }

    /**
     * This is the x position in pixel of the audio start time, relative to the left edge of the view.
     */
    private val startOffsetInPixel: Float
        get() {
            // Left margin of the centred window minus the start converted to pixels: with 900 px
            // width, 600 px window and 10 ms per pixel, start 0 gives 150 and start 1 s gives 50.
            return (width - (width * selectionAreaSizeInPercentage)) / 2 - (audioOverlaySettings.startInNanoseconds / nanosecondsPerPixel)
        }

    internal var pcmAudioData: PCMAudioData? = null

    /**
     * The getter reads the source from `pcmAudioData`, so it is null whenever the format could not
     * be fetched.
     */
    var audioSource: AudioSource?
        get() = pcmAudioData?.source
        set(value) {
            // Holding `sourceLook` keeps the swap of `pcmAudioData` and `sourceDuration` from
            // interleaving with another setter call.
            sourceLook.withLock {

                // Setting the same source again does nothing, so repeated `updateSource` calls do
                // not rebuild the waveform.
                if (pcmAudioData?.source != value) {

                    val format = value?.fetchFormatInfo()
                    pcmAudioData = if (format != null) {
                        PCMAudioData(value, false)
                    } else {
                        null
                    }
                    // A missing format leaves 1 ns, the same placeholder that `calculateWaves`
                    // rejects with its `> 1` check.
                    sourceDuration = if (format != null) {
                        format.durationInNanoseconds
                    } else {
                        1
                    }
                    // Only schedules the rebuild; `wavesCache` is filled on the runnable's thread,
                    // not here.
                    updateWaveForm.invoke()
                }
            }
        }

    /**
     * Full audio length in nanoseconds, used for the end snap point in `onTouchEvent`.
     */
    private var sourceDuration = 1L
    /**
     * Absolute sample values, one per drawn line; index = time × `waveSampleRatePerNanosecond`.
     */
    internal var wavesCache = ShortArray(1)
    private var sourceLook = ReentrantLock()
    internal var updateLook = ReentrantLock()
    /**
     * Lowest loudness used to scale line heights, so quiet audio is not blown up to full height;
     * reset to 500 on each rebuild.
     */
    internal var maxSampleLoudness = 500
    internal var waveSampleRatePerNanosecond = 0.0000001

    private var selectionBorderLeft: Bitmap? = null
    private var selectionBorderRight: Bitmap? = null
    private val borderPaint = Paint().apply {
        isFilterBitmap = true
    }
    private val linePaint = Paint().apply {
        color = 0xFFFFFFFF.toInt()
        strokeCap = Paint.Cap.ROUND
        strokeWidth = lineWidthInDP * uiDensity
        isAntiAlias = true
    }
    /**
     * Snap targets in milliseconds: index 0 is the start of the audio and index 1 is set on each
     * touch start.
     */
    private val snapPoints = floatArrayOf(0f, 0f)
    private var seekStartPos = 0f

    /**
     * Rebuilds or clears the waveform under `updateLook`.
     */
    private val updateWaveForm = object : ThreadUtils.ReplaceThreadRunnable("updateWaveForm" + System.identityHashCode(this@AudioPlayWindowSliderView)) {
        override fun run() {
            updateLook.withLock {
                val currentPcmAudioData = pcmAudioData

                // When the video is shorter than the trim minimum, or no data is present, the
                // cache shrinks to one entry so `onDraw` draws flat lines.
                if (currentPcmAudioData != null && audioSource != null && videoState.durationInNano >= trimSettings.minimalVideoLengthInNanoseconds) {
                    calculateWaves(currentPcmAudioData)
                } else {
                    wavesCache = ShortArray(1)
                    invalidate()
                }
            }
        }
    }

    /**
     * Calculate the loudness of the audio and fill the wavesCache
     */
    private fun calculateWaves(currentPcmAudioData: PCMAudioData) {
        // Divisor that sets how many raw samples are read for each drawn line.
        val targetSampleRate = 10
        var maxWaitTime = 10
        var textureSize: Int
        // Wait until the view has a width or is detached
        do {
            // The width is read on the main thread; without a delay between reads the loop makes
            // at most eleven attempts and stops early once detached.
            textureSize = ThreadUtils.syncWithMainThread { this.width }

            if (!isAttached || textureSize > 0) {
                break
            }
        } while (maxWaitTime-- > 0)

        if (textureSize > 0) {

            val currentAudioSource = audioSource ?: return

            val sourceInfo = currentAudioSource.fetchFormatInfo()
            // A duration of 1 ns or less ends the rebuild without touching the cache.
            val durationInNanoseconds = sourceInfo?.durationInNanoseconds?.takeIf { it > 1 }
                    ?: return

            val trackDurationInSecond = convert(durationInNanoseconds, TimeUnit.NANOSECONDS, TimeUnit.SECONDS).toInt()

            // Pixels per second divided by the line spacing in pixels gives lines per second: at
            // 10 ms per pixel and density 2, 100 px/s ÷ 14 px rounds to 7 before the `butMin`
            // bound with 10.
            val samplePerPixelInSecond = butMin(
                    (ONE_SECONDS_IN_NANOSECONDS / nanosecondsPerPixel / (sampleWidthInDP * uiDensity)).roundToInt(),
                    targetSampleRate
            )

            // One cache entry per drawn line across the whole track; whole seconds only, so a
            // fractional last second gets no entries.
            wavesCache = ShortArray(butMin(trackDurationInSecond * samplePerPixelInSecond, 0))

            var onePixelInSamples = ShortArray(butMin(samplePerPixelInSecond / targetSampleRate, 2))

            // Lets `onDraw` turn a nanosecond time into a cache index: at 10 lines per second, 2.5
            // s maps to index 25.
            waveSampleRatePerNanosecond = samplePerPixelInSecond.toDouble() / ONE_SECONDS_IN_NANOSECONDS

            var destPosition = 0
            var lastInvalidateTime = SystemClock.uptimeMillis()
            val invalidateIntervalInMs = 100L
            maxSampleLoudness = 500

            val durationInSamples = PCMAudioData.nanoTimeToSampleIndex(durationInNanoseconds, samplePerPixelInSecond)
            var pcmReadPosition = 0L
            // Delays the first progress redraw by about one interval after the start.
            lastInvalidateTime += invalidateIntervalInMs
            while (pcmReadPosition < durationInSamples) {
                // Each pass reads one buffer of samples and continues from the position `readData`
                // returns.
                pcmReadPosition = currentPcmAudioData.readData(onePixelInSamples, pcmReadPosition, samplePerPixelInSecond, 1)

                if (destPosition < wavesCache.lastIndex) {
                    for (i in onePixelInSamples.indices) {

                        val sample = abs(onePixelInSamples[i].toInt())

                        // The inner check stops writes at the last cache slot even when the buffer
                        // holds more samples than slots remain.
                        if (destPosition <= wavesCache.lastIndex) {
                            // Values are passed through `butMin` with 1 before storing, and the
                            // running maximum becomes the vertical scale used in `onDraw`.
                            wavesCache[destPosition] = butMin(sample, 1).toShort()
                            maxSampleLoudness = max(sample, maxSampleLoudness)
                            destPosition++
                        }
                    }
                }
                // Partial results are redrawn at most every 100 ms, and the abort check runs only
                // on these ticks.
                if (lastInvalidateTime < SystemClock.uptimeMillis()) {

                    // Stop if the audio data was replaced or the view was detached
                    if (currentPcmAudioData != pcmAudioData || !isAttached) {
                        currentPcmAudioData.release()
                        return
                    }

                    postInvalidate()
                    lastInvalidateTime = SystemClock.uptimeMillis() + invalidateIntervalInMs
                }
            }
            postInvalidate()// We have to invalidate the view at the end to make sure we render the final state.

            // The data is released both on completion and on the early abort.
            currentPcmAudioData.release()
        } else {
            // A view that never got a width keeps a single-entry cache.
            wavesCache = ShortArray(1)
        }
    }

    init {
        // Border bitmaps load off the UI thread; `onDraw` skips each one while it is still null.
        thread {
            selectionBorderLeft = ImageSource.create(R.drawable.imgly_audio_select_left).bitmap
            selectionBorderRight = ImageSource.create(R.drawable.imgly_audio_select_right).bitmap
        }
        setWillNotDraw(false)
    }

    fun updateView() {
        postInvalidate()
    }

    fun updateSource() {
        val audioSource = audioOverlaySettings.audioOverlay?.audioSource

        this.audioSource = audioSource
    }

    //</editor-fold>

    companion object {
        private const val ONE_MILLISECONDS_IN_NANOSECONDS = 1000000
        private const val ONE_SECONDS_IN_NANOSECONDS = 1000000000

        /**
         * This is the distance in dp how big one audio sample should be on the UI space.
         */
        @JvmField
        var sampleWidthInDP = 7f

        /**
         * This is the color of the lines inside the selection after the current playing position.
         */
        @JvmField
        var lineColor = 0xFFFFFFFF.toInt()

        /**
         * This is the width of the selection area as a fraction of the view width.
         */
        @JvmField
        var selectionAreaSizeInPercentage = 2f / 3f

        /**
         * This is the color before the current playing position.
         */
        @JvmField
        var playedLineColor = 0xFF2677FD.toInt()

        /**
         * This is the width of every waves drawn.
         */
        @JvmField
        var lineWidthInDP = 3f

        /**
         * This is the color that will be used outside the selection window.
         */
        @JvmField
        var outsideSelectionLineColor = 0xFF606060.toInt()

        /**
         * If the waveform is moved with touch and the start comes within this distance in dp of the
         * beginning or the end of the clip, it snaps to that point.
         */
        @JvmField
        var SNAP_RANGE_IN_DP = 10f
    }

    //<editor-fold desc="Drawing">
    /**
     * Obtains the rect of the selection area, centered in this view.
     */
    private fun obtainSelectionArea(pool: RecyclerMark? = null): MultiRect {
        // The window is 46 dp tall and centred both ways in the view.
        return MultiRect.obtainIn(pool, 0f, 0f, audioSelectionAreaSize, 46 * uiDensity).apply {
            offsetTo((this@AudioPlayWindowSliderView.width - width) / 2f, (this@AudioPlayWindowSliderView.height - height) / 2f)
        }
    }

    /**
     * Cache index for a time, using the rate set by the last rebuild.
     */
    private fun convertTimeToSamplePos(time: Long) = (time * waveSampleRatePerNanosecond).roundToInt()

    /**
     * Inverse of `convertTimeToPos`: x 150 with offset 150 gives time 0.
     */
    private fun convertPosToTime(posX: Float) = ((posX - startOffsetInPixel) * nanosecondsPerPixel).roundToLong()

    private fun convertTimeToPos(timeInNanoseconds: Long) = startOffsetInPixel + timeInNanoseconds / nanosecondsPerPixel

    override fun onTouchEvent(rawEvent: MotionEvent): Boolean {
        // Every object attached to `rec` is recycled together at the end of the method.
        val rec = RecyclerMark.obtain()

        val event = TransformedMotionEvent.obtain(rawEvent)
        rec.last.setAlsoRecyclable(event)
        rec.last = event

        // On touch start, the snap end point becomes the last start that still fills the trim
        // (audio length minus trim, in ms), and the snap range becomes 10 dp in ms: 10 × 2 × 10 ms
        // = 200 ms at density 2.
        if (event.isCheckpoint) {
            videoState.startSeek(false)
            snapPoints[1] = ((sourceDuration - trimSettings.trimDurationInNanoseconds) / ONE_MILLISECONDS_IN_NANOSECONDS).toFloat()
            val snapRangeInMs = SNAP_RANGE_IN_DP * uiDensity * millisecondsPerPixel
            // The start is stored in snap-space so the drag can be added to it and mapped back.
            seekStartPos = VectorUtils.mapToSnapSystem((startInNanoseconds / ONE_MILLISECONDS_IN_NANOSECONDS).toFloat(), snapPoints, snapRangeInMs, true)
            currentToolTip = ImgLyTooltip.showIn(this, "").also {
                val selectionArea = obtainSelectionArea(rec)
                it.updatePos(selectionArea.left, selectionArea.centerY() - 28 * uiDensity)
            }
        } else if (event.isRelease) {
            // On release the video seeks back to the trim start and the tooltip is removed.
            videoState.seekTimeInNano = trimSettings.startTimeInNanoseconds
            videoState.stopSeek()
            currentToolTip?.remove()
            currentToolTip = null
        } else {
            val transform = event.obtainTransformDifference()
            rec.last.setAlsoRecyclable(transform)
            rec.last = transform
            // Dragging right lowers the start: a 50 px drag at 10 ms per pixel subtracts 500 ms
            // before snapping.
            val newPosInMs = VectorUtils.mapFromSnapSystem(
                    (seekStartPos - transform.xDiff * millisecondsPerPixel),
                    snapPoints, SNAP_RANGE_IN_DP * uiDensity * millisecondsPerPixel, true
            )


            // Written through the setter, so the value is clamped before the tooltip shows it.
            startInNanoseconds = (newPosInMs * ONE_MILLISECONDS_IN_NANOSECONDS).roundToLong()

            currentToolTip?.update(convertTimeToText(startInNanoseconds))
        }


        // Recycling happens after the base class handles the raw event.
        val result = super.onTouchEvent(rawEvent)

        rec.recycle()

        return result
    }

    private fun convertTimeToText(timeInNanoseconds: Long): String {
        // Minutes and seconds come from the absolute value and the sign is prefixed: -75 s gives
        // "- " followed by 1 minute and 15 seconds formatted by the string resource.
        val seconds = abs(convert(timeInNanoseconds, TimeUnit.NANOSECONDS, TimeUnit.SECONDS))
        val minutes = seconds / 60
        val secondsRemaining = abs(seconds - (minutes * 60))
        return (if (timeInNanoseconds < 0) "- " else "") + resources
                .getString(R.string.vesdk_audio_trim_duration, minutes, secondsRemaining)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach reloads the source from the settings, which rebuilds the waveform if it
        // changed.
        updateSource()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val r = obtainSelectionArea()

        if (audioSource != null && nanosecondsPerPixel > 0) {
            val drawingWidth = width

            val waves = wavesCache
            val centerY = r.centerY()
            // Scales so a sample equal to `maxSampleLoudness` reaches the top and bottom of the
            // window.
            val yMultiply = (r.height / 2) / maxSampleLoudness
            // Adding the start cancels the start inside `startOffsetInPixel`, so the playhead sits
            // at the window's left edge plus the presentation time in pixels.
            val playHeadPositionInPixel = convertTimeToPos(videoState.resultFramePresentationTimeInNano + audioOverlaySettings.startInNanoseconds)
            // Time between lines: 10,000,000 ns per pixel × 14 px at density 2 gives 140 ms.
            val sampleDistance = (nanosecondsPerPixel * sampleWidthInDP * uiDensity).toLong()


            if (sampleDistance > 0) {
                val startTimeInNanoseconds = convertPosToTime(0f)
                val endTimeInNanoseconds = convertPosToTime(drawingWidth.toFloat())

                // Aligning the first line to a multiple of `sampleDistance` keeps lines fixed in
                // time while the waveform scrolls.
                val startWaveTimeInNanoseconds = startTimeInNanoseconds - startTimeInNanoseconds % sampleDistance

                var currentDrawWaveTimeInNano = startWaveTimeInNanoseconds
                while (currentDrawWaveTimeInNano < endTimeInNanoseconds) {
                    val xPosition = convertTimeToPos(currentDrawWaveTimeInNano)


                    // Lines outside the window use the outside colour; inside, those left of the
                    // playhead use the played colour.
                    if (xPosition < r.left || xPosition > r.right) {
                        linePaint.color = outsideSelectionLineColor
                    } else {
                        linePaint.color = if (xPosition < playHeadPositionInPixel) {
                            playedLineColor
                        } else {
                            lineColor
                        }
                    }

                    // Times outside the cache draw a height of 1 instead of failing.
                    val y = (waves.getOrNull(convertTimeToSamplePos(currentDrawWaveTimeInNano)) ?: 1) * yMultiply

                    val startY = centerY - y
                    val stopY = centerY + y
                    canvas.drawLine(xPosition, startY, xPosition, stopY, linePaint)

                    currentDrawWaveTimeInNano += sampleDistance
                }
            }
        }

        selectionBorderLeft?.let {
            // Border bitmaps are vertically centred and drawn on the window's inner edges.
            canvas.drawBitmap(it, r.left, (height.toFloat() - it.height) / 2, borderPaint)
        }
        selectionBorderRight?.let {
            canvas.drawBitmap(it, r.right - it.width, (height.toFloat() - it.height) / 2, borderPaint)
        }

        r.recycle()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    //</editor-fold>

}
