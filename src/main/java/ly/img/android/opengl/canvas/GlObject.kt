package ly.img.android.opengl.canvas

import android.opengl.GLES20
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty
import ly.img.android.opengl.egl.GLThread
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Base of everything that holds GL state (programs, textures, shapes, operations).
 * Every live object is known, so that a lost GL context makes all of them release and rebuild their state.
 */
abstract class GlObject {

    init {
        synchronized(liveObjects) {
            if (liveObjects.size >= pruneAt) {
                liveObjects.removeAll { it.get() == null }
                pruneAt = maxOf(256, liveObjects.size * 2)
            }
            liveObjects.add(WeakReference(this))
        }
    }

    /**
     * Releases the GL state of this object. It is called on the GL thread.
     */
    abstract fun onRelease()

    /**
     * Called after a new GL context replaced a lost one; the GL state of the object was released before.
     */
    open fun onRebound() {}

    /**
     * Releases the GL state of this object on the GL thread: at once when called there, or queued.
     */
    fun releaseGlContext() {
        val glThread = ThreadUtils.glRenderIfExists
        if (glThread == null || Thread.currentThread() is GLThread) {
            onRelease()
        } else {
            glThread.queueEvent(Runnable { onRelease() })
        }
    }

    /**
     * A value that belongs to the GL context: it is set back to its initial value when the context is lost.
     */
    class GlContextBound<T>(private val initializer: () -> T) {
        private var value: T = initializer()

        init {
            synchronized(contextBoundRefs) {
                if (contextBoundRefs.size >= contextBoundPruneAt) {
                    contextBoundRefs.removeAll { it.get() == null }
                    contextBoundPruneAt = maxOf(256, contextBoundRefs.size * 2)
                }
                contextBoundRefs.add(WeakReference(this))
            }
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }

        internal fun reset() {
            value = initializer()
        }
    }

    companion object {
        private val liveObjects = ArrayList<WeakReference<GlObject>>()
        private var pruneAt = 256
        private val contextBoundRefs = ArrayList<WeakReference<GlContextBound<*>>>()
        private var contextBoundPruneAt = 256

        /**
         * True if the last GL call ran out of memory.
         */
        @JvmStatic
        fun glIsOutOfMemory(): Boolean = GLES20.glGetError() == GLES20.GL_OUT_OF_MEMORY

        /**
         * Called by the GL thread after it created a new context in place of a lost one.
         */
        @JvmStatic
        fun onGlContextLost() {
            val objects = synchronized(liveObjects) { liveObjects.mapNotNull { it.get() } }
            synchronized(contextBoundRefs) { contextBoundRefs.forEach { it.get()?.reset() } }
            objects.forEach { it.onRelease() }
            objects.forEach { it.onRebound() }
        }
    }
}
