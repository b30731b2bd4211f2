/*
 * Produces video frame thumbnails as bitmaps on a background thread. Callers queue FrameRequests,
 * which are grouped by video source into time-ordered maps inside requestsPerSource, guarded by
 * requestLock, and then wake a HandlerThread. processRequests drains those groups one at a time.
 * For each request it picks the next one at or after the decoder's current presentation time, has
 * a GlVideoCapture seek and render that frame on the GL thread, and then stores the bitmap and
 * fires the callback. One shared instance is handed out through acquire, and the GL capture is
 * created lazily and released with the generator.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.io.Closeable
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.roundToInt
import ly.img.android.opengl.GlRawTextureData
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlVideoTexture
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Releasable
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.BitmapFactoryUtils
import ly.img.android.pesdk.utils.ConditionalCache
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The constructor is private, so callers obtain the shared instance through acquire.
 */
class VideoThumbnailGenerator private constructor() : Releasable {

    /**
     * Pairs a decoding video texture with a framebuffer texture used to scale frames; releaseLock
     * plus isNotReleased keep every texture access from running after onRelease.
     */
    internal inner class GlVideoCapture : GlObject() {
        internal val videoTexture = GlVideoTexture().also {
            it.setBehave(GLES20.GL_LINEAR)
        }
        internal val copyTexture = GlFrameBufferTexture().also {
            it.setBehave(GLES20.GL_LINEAR)
        }
        private var currentVideoSource: VideoSource? = null

        internal var isNotReleased = true
        internal val releaseLock = ReentrantLock(true)
        /**
         * Reuses one raw pixel buffer across getBitmap calls instead of allocating one per
         * thumbnail.
         */
        internal val bufferCache = ConditionalCache<GlRawTextureData>()
        val presentationTimeInNano: Long
            get() = videoTexture.surfacePresentationTimeInNano

        fun ensureSource(source: VideoSource) {
            releaseLock.withLock {
                if (isNotReleased) {
                    currentVideoSource = source
                    videoTexture.setSource(source)
                }
            }
        }

        // Not under releaseLock: the wait needs the GL thread, where onRelease takes that lock.
        fun waitForNextFame(timeInNano: Long) {
            if (isNotReleased) {
                videoTexture.waitForNextFame(timeInNano)
            }
        }

        /**
         * Only downscales, matching the source's smaller relative side to the target. For a
         * 1920x1080 source and a 512x512 target, aspectWidth is 3.75 and aspectHeight is about
         * 2.11, so the else branch yields 910x512; a source already within the bounds keeps its
         * size.
         */
        fun getBitmap(width: Int, height: Int): Bitmap? {
            return ThreadUtils.getGlRender().syncWithGlContext {
                releaseLock.withLock {
                    if (isNotReleased) {
                        val sourceWidth = videoTexture.width
                        val sourceHeight = videoTexture.height
                        val sourceSize = intArrayOf(sourceWidth, sourceHeight)

                        if (sourceWidth > width || sourceHeight > height) {
                            val aspectWidth = sourceWidth / width.butMin(1F)
                            val aspectHeight = sourceSize[1] / height.butMin(1F)
                            if (aspectWidth <= aspectHeight) {
                                sourceSize[1] = ((sourceSize[1] * width).toDouble() / sourceSize[0]).roundToInt()
                                sourceSize[0] = width
                            } else {
                                sourceSize[0] = ((sourceSize[0] * height).toDouble() / sourceSize[1]).roundToInt()
                                sourceSize[1] = height
                            }
                        }

                        val rect: MultiRect
                        // For 90 or 270 degree rotation the output size and the source rect swap
                        // width and height, so the copied frame comes out upright.
                        if (videoTexture.rotation % 180 != 0) {
                            copyTexture.changeSize(sourceSize[1], sourceSize[0])
                            rect = MultiRect.obtain(0, 0, videoTexture.height, videoTexture.width)
                        } else {
                            copyTexture.changeSize(sourceSize[0], sourceSize[1])
                            rect = MultiRect.obtain(0, 0, videoTexture.width, videoTexture.height)
                        }

                        copyTexture.copyChunkOf(
                            videoTexture,
                            rect,
                            color = Color.BLACK
                        )
                        rect.recycle()

                        return@syncWithGlContext copyTexture.copyToRawTextureData(bufferCache).loadIntoBitmap()
                    }
                    return@syncWithGlContext null
                }
            }
        }

        /**
         * Another call can switch currentVideoSource between seeking and reading; if the source no
         * longer matches, it retries recursively, and any exception in the retry yields null.
         */
        fun getThumbnail(source: VideoSource, timeInNano: Long, width: Int, height: Int): Bitmap? {
            ensureSource(source)
            waitForNextFame(timeInNano)

            var bitmap = getBitmap(width, height)

            if (source != currentVideoSource && isNotReleased) {
                try {
                    bitmap = getThumbnail(source, timeInNano, width, height)
                } catch (e: Exception) {
                    bitmap = null
                }
            }

            return bitmap
        }

        /**
         * Takes releaseLock so no getBitmap is mid-render, then clears the cached reference under
         * captureCacheLock; the lock order here is releaseLock before captureCacheLock.
         */
        override fun onRelease() {
            releaseLock.withLock {
                isNotReleased = false
                captureCacheLock.withLock {
                    captureReference.release()
                }
                videoTexture.releaseGlContext()
                copyTexture.releaseGlContext()
            }
        }
    }


    /**
     * Equality and hash use only source and time, so two requests differing only in size or
     * callback collide on the same map key; a later one with another callback is chained through
     * pairRequest.
     */
    class FrameRequest(
        val videoSource: VideoSource,
        val timeInNanoseconds: Long,
        width: Int,
        height: Int,
        internal var callback: ((FrameRequest) -> Unit)?,
        internal var pairRequest: FrameRequest? = null,
        /*
         * This is meant to be a placeholder which you can use
         * to pass some data around with the response.
         */
        var payload: Any? = null,
    ) : Closeable {
        private var isCanceled = false
        
        /**
         * Propagates along the pair chain so one decoded frame serves every chained request.
         */
        var result: Bitmap = BitmapFactoryUtils.NOTHING_BITMAP
            set(value) {
                field = value
                pairRequest?.result = value
            }

        private val baseWidth = width
        private val baseHeight = height

        /**
         * With a live pair, the larger width of the two is rendered so one bitmap fits both; if
         * this request is canceled, only the pair's size counts.
         */
        val width: Int
            get() = pairRequest?.let { rReq ->
                if (canceled) rReq.width else max(rReq.width, baseWidth)
            } ?: baseWidth

        val height: Int
            get() = pairRequest?.let { rReq ->
                if (canceled) rReq.height else max(rReq.height, baseHeight)
            } ?: baseHeight

        /**
         * With a pair this reads true only when both are canceled, so one live request keeps the
         * shared frame decoding.
         */
        var canceled: Boolean
            get() = pairRequest?.let { it.canceled && isCanceled } ?: isCanceled
            set(value) {
                isCanceled = value
            }


        /**
         * Pairs fire first; the own callback is cleared after it runs.
         */
        internal fun triggerCallback() {
            pairRequest?.triggerCallback()
            if (!canceled) {
                callback!!(this)
                callback = null
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FrameRequest

            if (videoSource != other.videoSource) return false
            if (timeInNanoseconds != other.timeInNanoseconds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = videoSource.hashCode()
            result = 31 * result + timeInNanoseconds.hashCode()
            return result
        }

        /**
         * Marks the request canceled; processRequests then skips decoding and the callback for it,
         * unless a live pair remains.
         */
        override fun close() {
            isCanceled = true
        }
    }

    companion object {
        /**
         * internalRelease is handed over as the teardown for the shared instance, and acquire
         * registers a use before returning it.
         */
        private val singletonReference = SingletonReference(null, VideoThumbnailGenerator::internalRelease) {
            VideoThumbnailGenerator()
        }
        fun acquire(): VideoThumbnailGenerator {
            singletonReference.acquire()
            return singletonReference.value
        }
    }

    private val captureCacheLock = ReentrantLock()
    /**
     * Dropping or releasing the cached capture frees its GL context through this lambda.
     */
    private var captureReference = ConditionalCache<GlVideoCapture> { it.releaseGlContext() }
    private val requestLock: ReentrantLock = ReentrantLock(true)
    /**
     * One TreeMap per source keyed by presentation time; list order decides which source is
     * drained first.
     */
    private var requestsPerSource = LinkedList<TreeMap<Long, FrameRequest>>()
    private var frameProcessorThread: HandlerThread? = null
    private var frameProcessorHandler: Handler? = null

    /**
     * Every message posted to this handler runs processRequests on the "video decoder" thread.
     */
    init {
        frameProcessorThread = HandlerThread("video decoder")
            .also {
                it.start()
                frameProcessorHandler = Handler(it.looper, this::processRequests)
            }
    }

    /**
     * Drains every queued group. When no capture can be created, it returns early and leaves the
     * requests queued until the next trigger.
     */
    private fun processRequests(msg: Message): Boolean {
        while (true) {
            // get next request
            // if empty go to sleep
            val request = requestLock.withLock {
                requestsPerSource.firstOrNull()
            } ?: break

            while (true) {
                val capture = getCaptureInstance() ?: return false

                // find the first closest play head
                val playHead =
                    requestLock.withLock {
                        // Takes the nearest time at or after the decoder position, else wraps to
                        // the earliest. With requests at 1 s and 3 s and the decoder at 2 s, 3 s
                        // comes first, then 1 s; when both lookups are null, the group is empty.
                        request.ceilingEntry(capture.presentationTimeInNano)
                            ?: request.firstEntry()
                    } ?: break

                val frameRequest = playHead.value
                // Canceled requests get NOTHING_BITMAP without decoding.
                val bitmap = if (!frameRequest.canceled) {
                    capture.getThumbnail(
                        frameRequest.videoSource,
                        frameRequest.timeInNanoseconds,
                        frameRequest.width,
                        frameRequest.height
                    ) ?: BitmapFactoryUtils.NOTHING_BITMAP
                } else {
                    BitmapFactoryUtils.NOTHING_BITMAP
                }

                // Result, removal and group cleanup happen under requestLock so a concurrent
                // requestThumbnail never adds to a group after it is dropped.
                requestLock.withLock {
                    frameRequest.result = bitmap
                    request.remove(frameRequest.timeInNanoseconds)
                    if (request.isEmpty()) {
                        requestsPerSource.remove(request)
                    }
                }

                // Callbacks run on the processor thread, outside requestLock.
                if (!frameRequest.canceled) {
                    frameRequest.triggerCallback()
                }
            }
        }
        return false
    }


    /**
     * Quitting the looper and nulling the handler turn triggerProcessing into a no-op; the capture
     * is released last.
     */
    internal fun internalRelease() {
        frameProcessorThread?.quit()
        frameProcessorThread = null
        frameProcessorHandler = null
        captureReference.release()
    }

    /**
     * Creates the capture on the GL thread on first use and caches it; it returns null if the GL
     * context yields nothing.
     */
    private fun getCaptureInstance(): GlVideoCapture? {
        captureCacheLock.withLock {
            var instance = captureReference.value
            if (instance == null) {
                instance = ThreadUtils.getGlRender().syncWithGlContext {
                    GlVideoCapture()
                } ?: return null
                captureReference.value = instance
            }
            return instance
        }
    }

    /**
     * Posts only when no message is pending, since one pass of processRequests drains everything
     * queued.
     */
    private fun triggerProcessing() {
        with(frameProcessorHandler ?: return) {
            if (!hasMessages(0)) {
                sendEmptyMessage(0)
            }
        }
    }

    /**
     * Height defaults to width, so the plain call asks for 512x512; the returned Closeable cancels
     * the request.
     */
    @JvmOverloads
    fun requestThumbnail(
        videoSource: VideoSource,
        timeInNanoseconds: Long,
        thumbnailWidth: Int = 512,
        thumbnailHeight: Int = thumbnailWidth,
        payload: Any? = null,
        callback: (FrameRequest) -> Unit,
    ): Closeable {
        val frameRequest =
            FrameRequest(videoSource, timeInNanoseconds, thumbnailWidth, thumbnailHeight, callback, payload = payload)
        requestThumbnail(frameRequest)
        return frameRequest
    }

    /**
     * Matches a group by the source of its first entry, otherwise appends a new group. At an
     * occupied time, a different callback makes the new request the existing one's pair, replacing
     * any earlier pair, while the same callback only un-cancels the existing request.
     */
    fun requestThumbnail(request: FrameRequest) {
        requestLock.withLock {
            val requests = requestsPerSource.find {
                it.firstEntry()?.value?.videoSource == request.videoSource
            } ?: TreeMap<Long, FrameRequest>().also {
                requestsPerSource.add(it)
            }

            requests[request.timeInNanoseconds]?.also {
                if (it.callback != request.callback) {
                    it.pairRequest = request
                } else {
                    it.canceled = false
                }
            } ?: run {
                requests[request.timeInNanoseconds] = request
            }
        }
        triggerProcessing()
    }

    /**
     * Hands teardown to singletonReference, which is built with internalRelease as its release
     * step.
     */
    override fun release() = singletonReference.destroy()

    // Releases the cached capture once this instance is collected
    @Suppress("ProtectedInFinal", "Unused")
    protected fun finalize() {
        internalRelease()
    }
}
