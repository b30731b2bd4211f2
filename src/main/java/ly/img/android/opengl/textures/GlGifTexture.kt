/*
 * Decodes a GIF from a stream into a GifTexImage2D, records the start offset of each frame, and
 * uploads the chosen frame into a 2D GL texture. setInputStream replaces the decoder and rebuilds
 * frameList and completeDuration under the write lock, while setTime and updateTexture only read
 * them under the read lock. setTime wraps the requested time into the loop and seeks the decoder
 * to the matching frame, and updateTexture then copies that frame into the texture. Until
 * setInputStream has run, updateTexture returns false.
 */
package ly.img.android.opengl.textures

import android.opengl.GLES20
import android.util.Log
import java.io.InputStream
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.utils.ThreadUtils
import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.GifTexImage2D
import pl.droidsonroids.gif.InputSource

open class GlGifTexture : GlTexture(GLES20.GL_TEXTURE_2D), AsyncTextureInterface {
    /**
     * Both sizes stay 1 until a GIF is loaded, then take its width and height.
     */
    override var textureHeight: Int = 1
    override var textureWidth: Int = 1

    /**
     * Sum of all frame durations, used as the loop length in setTime.
     */
    protected var completeDuration: Long = 0

    protected var gifTexture: GifTexImage2D? = null

    /**
     * Maps each frame's start offset to its index, so floorKey finds the frame showing at a given
     * time.
     */
    protected val frameList = TreeMap<Long, Int>()

    /**
     * Fair lock, so a waiting setInputStream is not starved by repeated reads.
     */
    private val readWriteLock = ReentrantReadWriteLock(true)

    /**
     * Set the input stream that contains the GIF file.
     *
     * @param stream the input stream
     */
    fun setInputStream(stream: InputStream) {
        readWriteLock.write {
            val oldGif = gifTexture
            frameList.clear()
            @Suppress("UNNECESSARY_SAFE_CALL")
            gifTexture = GifTexImage2D(InputSource.InputStreamSource(stream), GifOptions()?.apply {
                setInIsOpaque(false)
                setInSampleSize(1)
            })?.apply {
                setSpeed(0.00001f)
                completeDuration = 0L
                for (it in 0 until numberOfFrames) {
                    frameList[completeDuration] = it
                    completeDuration += getFrameDuration(it)
                }
                textureWidth = width
                textureHeight = height
            }
            // The old decoder is recycled only after the new one and its frame table are in place.
            oldGif?.recycle()
        }
        setTime(0)
    }

    override fun onAttach(handle: Int) {
    }

    override fun onRelease() {
        super.onRelease()
        readWriteLock.read {
            gifTexture?.recycle()
        }
    }

    /**
     * Set the current Frame to the given the time in milli seconds.
     *
     * @param time the time in ms to go for
     * @param skipFirstFrame a flag that describe if the first frame should be
     *                       skipped for timing estimation reason
     */
    fun setTime(time: Long, skipFirstFrame: Boolean = true) {
        readWriteLock.read {
            // Example: frame durations 100, 100 and 100 give keys 0, 100 and 200 with a total of
            // 300, so a time of 450 wraps to 150 and floorKey picks key 100, frame 1. A negative
            // time stays negative after %, finds no key, and changes nothing.
            val targetKey = frameList.floorKey(if (completeDuration > 0) time % completeDuration else 0)
            if (targetKey != null) {
                frameList[targetKey]?.let { frame ->
                    @Suppress("NAME_SHADOWING")
                    val frame = when {
                        skipFirstFrame && frame == 0 -> butMax(1, frameList.size - 1)
                        else -> frame
                    }

                    try {
                        // Seeking only when the index differs avoids re-decoding the frame that is
                        // already current.
                        if (gifTexture?.currentFrameIndex != frame) {
                            gifTexture?.seekToFrame(frame)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun isExternalTexture(): Boolean = false

    override fun updateTexture(): Boolean {
        readWriteLock.read {
            val gifTexture = gifTexture ?: return false
            // attach must run first so that textureHandle is valid before the upload.
            attach()
            if (textureHandle != -1) {
                // Retry the upload, freeing GL memory whenever the driver runs out of it.
                for (ly in 5 downTo 1) {
                    // Up to 5 rounds of 10 attempts, 50 uploads in all, with a 1 ms pause between
                    // rounds.
                    for (i in 10 downTo 1) {
                        GLES20.glBindTexture(textureTarget, textureHandle)
                        gifTexture.glTexImage2D(textureTarget, 0)
                        if (!GlObject.glIsOutOfMemory()) {
                            textureChanged()
                            return true
                        }
                        ThreadUtils.getGlRenderIfExists()?.freeMemory()
                    }
                    Thread.sleep(1)
                }
            }
            // Reached when there is no texture handle or all 50 upload attempts ran out of memory.
            Log.e("Texture", "Error loading texture.")
            return false
        }
    }

    override fun bindTexture(textureHandler: Int) = super.bindTexture(textureHandler)

    override fun bindTexture(glUniformLocation: Int, textureHandler: Int) =
        super.bindTexture(glUniformLocation, textureHandler)
}
