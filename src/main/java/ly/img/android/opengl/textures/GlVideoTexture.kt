package ly.img.android.opengl.textures

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.view.Surface
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * An external (OES) texture showing the frames of a video: a decoder renders into the texture's SurfaceTexture.
 */
class GlVideoTexture : GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {

    @Volatile
    override var textureWidth: Int = 1
        private set

    @Volatile
    override var textureHeight: Int = 1
        private set

    /** The rotation (degrees) that the video wants to be shown with. */
    @Volatile
    var rotation: Int = 0
        private set

    /** The presentation time of the frame in the texture, -1 before the first frame. */
    @Volatile
    var surfacePresentationTimeInNano: Long = -1
        private set

    private var surfaceTexture: SurfaceTexture? = null
    @Volatile
    private var surface: Surface? = null
    private var source: VideoSource? = null
    private var decoder: NativeVideoDecoder? = null
    private var decodedTimeInNano = -1L
    private val frameAvailable = Semaphore(0)

    override fun isExternalTexture(): Boolean = true

    override fun onAttach(handle: Int) {
        surface?.release()
        surfaceTexture?.release()
        surfaceTexture = SurfaceTexture(handle).also {
            it.setOnFrameAvailableListener { frameAvailable.release() }
        }
        surface = Surface(surfaceTexture)
        decoder?.release()
        decoder = null
    }

    /**
     * Sets the video; the next [waitForNextFame] decodes from it.
     */
    @Synchronized
    fun setSource(source: VideoSource) {
        if (source == this.source && decoder != null) return
        this.source = source
        decoder?.release()
        decoder = null
        decodedTimeInNano = -1
        surfacePresentationTimeInNano = -1
        source.fetchFormatInfo()?.let {
            textureWidth = it.width
            textureHeight = it.height
            rotation = it.rotation
        }
    }

    private fun ensureDecoder(): NativeVideoDecoder? {
        decoder?.let { return it }
        val source = source ?: return null
        return try {
            NativeVideoDecoder(source).also {
                try {
                    it.startDecoder(surface)
                } catch (e: Exception) {
                    it.release()
                    throw e
                }
                decoder = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Decodes the frame at (or just after) [timeInNano] into the texture and waits until it arrived.
     * [textureChanged] is not needed afterwards: the new frame is latched on the GL thread.
     */
    fun waitForNextFame(timeInNano: Long) {
        if (surface == null) ThreadUtils.getGlRender().syncWithGlContext { attach() }
        val frameTime = synchronized(this) {
            val decoder = ensureDecoder() ?: return
            if (timeInNano < decodedTimeInNano) decoder.seekTo(timeInNano / 1000)
            frameAvailable.drainPermits()
            val frameTime = decoder.decodeFrameAt(timeInNano)
            if (frameTime < 0) return
            decodedTimeInNano = frameTime
            if (!frameAvailable.tryAcquire(FRAME_TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS)) return
            frameTime
        }
        ThreadUtils.getGlRender().syncWithGlContext {
            surfaceTexture?.updateTexImage()
        }
        surfacePresentationTimeInNano = frameTime
    }

    override fun onRelease() {
        synchronized(this) {
            decoder?.release()
            decoder = null
            surface?.release()
            surface = null
            surfaceTexture?.release()
            surfaceTexture = null
            decodedTimeInNano = -1
        }
        super.onRelease()
    }

    companion object {
        private const val FRAME_TIMEOUT_IN_MILLISECONDS = 500L
    }
}
