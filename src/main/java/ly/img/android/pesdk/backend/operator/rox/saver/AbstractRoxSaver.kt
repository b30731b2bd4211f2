package ly.img.android.pesdk.backend.operator.rox.saver

import android.os.SystemClock
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.egl.GLThread
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.operator.rox.models.Request
import kotlin.reflect.KProperty

/**
 * Performs the export work in time-limited chunks, so that a thread is not blocked for too long.
 */
abstract class AbstractRoxSaver(private val saveOperation: RoxSaveOperation) : StateHandlerBindable {

    /**
     * Represents default result of sub-method of chunk-processing work.
     */
    protected enum class ProcessResult {
        /** indicates that method works with the initialization of its resources */
        INIT_PHASE,
        /** indicates that method processes a part of input data */
        PROCESSING,
        /** indicates that method has completed its work */
        DONE
    }

    /**
     * State of saver instance. Returns "true" when it's started and "false" when saver hasn't started yet.
     */
    var isStarted: Boolean = false
        private set

    /**
     * Indicates is the process finished or not.
     */
    @Volatile
    var isFinished: Boolean = false
        private set

    private var iterationStep = 0

    /** Set back to false when the GL context is lost, so the context-bound setup blocks are made again. */
    private var glContextInitialized: Boolean by GlObject.GlContextBound { false }

    private var previewTexture: GlTexture? = null

    override var stateHandler: StateHandler = saveOperation.stateHandler

    /**
     * Indicates is this saver can be finished not ASAP.
     */
    var lowPriority = false

    /**
     * Sets the texture that the next [doAChunkOfWork] call returns as preview.
     */
    fun updatePreviewTexture(glTexture: GlTexture) {
        previewTexture = glTexture
    }

    /**
     * This method is called when an instance of this class starts.
     */
    abstract fun startExport()

    /**
     * This method is called when an instance of this class ends its work. You can release resources in this method.
     */
    abstract fun finishingExport()

    /**
     * This method is called before a chunk of work is processed.
     */
    abstract fun startChunkBench()

    /**
     * This method is called after a chunk of work is processed.
     */
    abstract fun interruptChunkBench()

    /**
     * A callback that called on the thread with the OpenGL context after
     * exporter starts (or continues) with the empty context.
     */
    open fun onGlContextCreated() = Unit

    /**
     * Main method of this class. Contains the body of an iteration of the rendering process. Result values are encoded
     * by the [ProcessResult].
     */
    protected abstract fun processChunk(iterationStep: Int): ProcessResult

    /**
     * Allows to request a high quality texture of the tile
     */
    fun requestTile(area: MultiRect, sampling: Float = 1f): GlTexture? {
        val mark = RecyclerMark.obtain()
        val request = Request.obtainIn(mark).apply {
            this.region = area
            setIsPreviewMode(false)
            this.sourceSampling = sampling
        }

        val source = saveOperation.requestSourceAsTextureIfDone(request)
        mark.recycle()
        return source
    }

    /**
     * Setup blocks, initialized when the export starts or the GL context is recreated.
     */
    private val setupBlocks = mutableListOf<SetupInit<*>>()

    /**
     * Marks a [SetupInit] value that has not been initialized yet.
     */
    object UNINITIALIZED_VALUE

    /**
     * Lazily initialized value, registered as a setup block of this saver.
     */
    protected inner class SetupInit<T>(var glContextBound: Boolean = false, internal var initializer: () -> T) {
        init {
            setupBlocks.add(this)
        }

        private var _value: Any? = UNINITIALIZED_VALUE

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        fun init() {
            _value = initializer()
        }

        override fun toString(): String = value.toString()

        @Suppress("UNCHECKED_CAST")
        val value: T get() = _value as T
    }

    /**
     * This method processes iterations of the rendering cycle for about 100 ms.
     */
    fun doAChunkOfWork(): GlTexture? {
        if (!isStarted) {
            lowPriority = (Thread.currentThread() as? GLThread)?.lowPriority ?: false
            iterationStep = 0
            isStarted = true
            glContextInitialized = true
            setupBlocks.forEach {
                it.init()
            }
            onGlContextCreated()
            startExport()
        } else if (!glContextInitialized) {
            glContextInitialized = true
            setupBlocks.forEach {
                if (it.glContextBound) {
                    it.init()
                }
            }
            onGlContextCreated()
        }

        startChunkBench()
        val timeCheckCounter = SystemClock.uptimeMillis() + 100

        do {
            val stageStatus = processChunk(iterationStep)

            when (stageStatus) {
                ProcessResult.INIT_PHASE -> isFinished = false
                ProcessResult.DONE -> isFinished = true
                ProcessResult.PROCESSING -> ++iterationStep
            }
        } while (!isFinished && timeCheckCounter >= SystemClock.uptimeMillis())
        interruptChunkBench()
        if (isFinished) finishingExport()
        return previewTexture.also { previewTexture = null }
    }

    /**
     * Instance's companion allows to clarify what target FPS we want to get when rendering with save tasks.
     */
    companion object {
        private const val TARGET_PREVIEW_FPS = 10
    }
}
