/*
 * Builds the base of a chain of image operations, linked both as a preview chain and as an export
 * chain through next/prev pointers. Rendering is pull-driven: render(isPreview) jumps to the tail
 * of the chain, which builds a request and runs doOperation, and each operation gets its input by
 * asking the previous operation in the matching chain to render. Preview results can be cached per
 * operation and reused while the request, the dirty flag and every upstream operation stay
 * unchanged. Setup is lazy: SetupInit delegates and setup() run on the first render and run again
 * after a release.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log
import ly.img.android.PESDK
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.Recyclable
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.RequestI
import ly.img.android.pesdk.backend.operator.rox.models.RequestResult
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI
import kotlin.reflect.KProperty

/**
 * Abstract class for a rox operation or operator
 */
abstract class RoxOperation protected constructor() : GlObject(), StateHandlerBindable {
    /**
     * The next rox operation
     */
    var nextOperation: RoxOperation? = null
        set(@Suppress("RedundantNullableReturnType") value) {
            // Setting a next operation also points that operation's prevOperation back at this
            // one, so requestSourceAnswer and isDirtyFor can walk upstream; null only clears the
            // forward link.
            field = value?.also { it.prevOperation = this }
        }
    /**
     * The prev rox operation
     */
    private var prevOperation: RoxOperation? = null
    /**
     * The next export rox operation
     */
    var nextExportOperation: RoxOperation? = null
        set(@Suppress("RedundantNullableReturnType") value) {
            // Same back-linking as nextOperation, but for the export chain used when a request is
            // not in preview mode.
            field = value?.also { it.prevExportOperation = this }
        }
    /**
     * The prev export rox operation
     */
    private var prevExportOperation: RoxOperation? = null

    /**
     * True if this operation is rendered by a headless renderer.
     */
    var isHeadlessRendered = false

    /**
     * The [StateHandler] this operation is bound to.
     */
    override lateinit var stateHandler: StateHandler

    /**
     * The UI density constant in pixel per dp
     * If Ui has 200% Ui Density the value will be 2.0f.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected val uiDensity: Float = PESDK.getAppResource().displayMetrics.density

    /**
     * True if the operation position make sense to cache the result (only while every previous operation can cache too)
     */
    protected var canCache = true
        get() = field && (prevOperation?.canCache ?: true)

    /**
     * True if operator input was changed, it should export the intermediate result again.
     */
    protected var isDirty = true
    /**
     * NeedSetup is true if this operation was not yet initialed.
     */
    protected var needSetup: Boolean = true
        /**
         * Only render() clears this and only onRelease() sets it again, so setup runs once per
         * lifetime between releases.
         */
        private set

    /**
     * Here you can store your intermediate result. It will be returned by subsequent calls if the requested image is the same.
     */
    protected var cache: RequestResult = RequestResult.obtain()
    /**
     * Holds the request that produced cache; isDirtyFor compares it with each new request to
     * decide whether the cache still fits.
     */
    protected var cachedRequest: Request = Request.obtain()

    private val sourceTextureId = -1

    /**
     * Returns true if a previous operation exists in the preview chain, or in the export chain if [isExport] is true.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected fun hasPrevOperation(isExport: Boolean): Boolean {
        // The chain is chosen by the flag: a preview predecessor does not count when isExport is
        // true, and an export predecessor does not count otherwise.
        return (!isExport && prevOperation != null) || (isExport && prevExportOperation != null)
    }

    /**
     * Request the the answer from other operation.
     *
     * @param requestI The request holding the parameters of the requested source image result
     */
    protected open fun requestSourceAnswer(requestI: RequestI): SourceResultI {
        @Suppress("NAME_SHADOWING") val requestI = requestI.asRequested()

        // Preview requests travel the preview chain and all other requests travel the export
        // chain, so the two chains can contain different operations.
        val operation: RoxOperation? = if (requestI.isPreviewMode) prevOperation else prevExportOperation


        if (operation != null) {
            // The upstream operation renders synchronously here, recursively pulling its own
            // sources first, so one call can drive the whole chain above this one.
            val result = operation.render(requestI)

            @Suppress("SENSELESS_COMPARISON")
            if (result != null) {
                val asSourceResultI = result.asSourceResult()
                @Suppress("SENSELESS_COMPARISON")
                if (asSourceResultI != null) {
                    return asSourceResultI
                }
            }
        }

        Log.e("Error", "Missing previous operation for \"${javaClass.simpleName}\", please specify a start operation e.g. a loader or a content generator")

        return prevOperation!!.render(requestI).asSourceResult()
    }

    /**
     * Request the the answer from other operation, phrase it to an GlTexture and only return the GlTexture.
     *
     * @param requestI The request holding the parameters of the requested source image result
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    open fun requestSourceAsTexture(requestI: RequestI): GlTexture {
        val sourceAnswer = requestSourceAnswer(requestI)
        // The texture is taken out before the answer wrapper is recycled, so the returned texture
        // stays usable after the wrapper goes back to its pool.
        val x = sourceAnswer.asGlTexture().also {
            (sourceAnswer as Recyclable).recycle()
        }
        return x
    }

    /**
     * Request the the answer from other operation, phrase it to an GlTexture and only return the GlTexture.
     *
     * @param requestI The request holding the parameters of the requested source image result
     */
    open fun requestSourceAsTextureOrNull(requestI: RequestI): GlTexture? {
        val sourceAnswer = requestSourceAnswer(requestI)

        @Suppress("CAST_NEVER_SUCCEEDS")
        return (if (sourceAnswer.nativeType != SourceResultI.Type.None) {
            sourceAnswer.asGlTexture()
        } else {
            null
        }).also {
            (sourceAnswer as Recyclable).recycle()
        }
    }

    /**
     * Request the the answer from other operation, phrase it to an GlTexture and only return the GlTexture.
     *
     * @param requestI The request holding the parameters of the requested source image result
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    open fun requestSourceAsTextureIfDone(requestI: RequestI): GlTexture? {
        val sourceAnswer = requestSourceAnswer(requestI)

        // Only a complete answer yields a texture; an incomplete one yields null, and the wrapper
        // is still recycled.
        return (if (sourceAnswer.isComplete) {
            sourceAnswer.asGlTexture()
        } else {
            null
        }).also {
            (sourceAnswer as Recyclable).recycle()
        }
    }

    /**
     * Returns the source texture for the parameters of [dependOn], or null if there is no previous operation.
     */
    protected fun sourceTextureAsRequestedOrNull(dependOn: Requested): GlTexture? {
        // A request not in preview mode is checked against the export chain, so with no
        // predecessor in that chain null is returned without making any request.
        return if (hasPrevOperation(!dependOn.isPreviewMode)) {
            @Suppress("DEPRECATION")
            val request = Request.generateSourceRequest(dependOn)
            // The generated source request is recycled only after the texture has been obtained
            // from it.
            requestSourceAsTextureOrNull(request).also { request.recycle() }
        } else null
    }

    /**
     * Request the the answer from other operation, phrase it to an GlTexture and only return the GlTexture.
     *
     * @param dependOn The request is generated by the parameters and
     *                 dependent the base source results (requestSourceAnswer)
     */
    fun sourceTextureAsRequested(dependOn: Requested): GlTexture {
        @Suppress("DEPRECATION")
        val request = Request.generateSourceRequest(dependOn)
        return requestSourceAsTexture(request).also { request.recycle() }
    }

    /**
     * Request the the answer from other operation, phrase it to an GlTexture and only return the GlTexture.
     *
     * @param dependOn The request is generated by the parameters and
     *                 dependent the base source results (requestSourceAnswer)
     * @param block    The builder parameter, also you can change request param to can request an other image
     *                 then the unchanged as the base requestSource request
     */
    fun requestSourceAsTexture(dependOn: Requested, block: RequestI.() -> Unit): GlTexture {
        @Suppress("DEPRECATION")
        return Request.generateSourceRequest(dependOn).run {
            block()
            requestSourceAsTexture(this).also { recycle() }
        }
    }

    /**
     * Request the the answer from other operation, phrase it to an Bitmap and only return the Bitmap.
     *
     * @param requestI The request holding the parameters of the requested source image result
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    open fun requestSourceAsBitmap(requestI: RequestI): Bitmap? {
        val sourceAnswer = requestSourceAnswer(requestI)
        val x = sourceAnswer.asBitmap().also {
            (sourceAnswer as Recyclable).recycle()
        }
        return x
    }


    /**
     * Renders the result of this operation for the [requested] parameters into [result].
     */
    protected abstract fun doOperation(requested: Requested, result: ResultI)


    /**
     * Runs the render() call.
     * If the request is a preview, caching is allowed and nothing changed,
     * the cached result will be returned.
     *
     * @param requested the request that should be rendered
     * @return the rendered or the cached result
     */
    protected open fun render(requested: Requested): ResultI {
        if (needSetup) {
            needSetup = false
            // SetupInit initializers run before setup(), so setup() can already read the values
            // they deliver.
            setupBlocks.forEach { it.init() }
            setup()
        }

        /** The result instance that will be returned. */
        val result = RequestResult.obtain()

        // Example: two preview renders with the same request and no flagAsDirty in between: the
        // first runs doOperation and fills the cache, the second copies cache into the new result
        // and skips doOperation.
        if (isDirtyFor(requested)) {
            isDirty = false
            doOperation(requested, result)
            // Cache if Preview
            if (canCache && requested.isPreviewMode) {
                cache.set(result)
                cachedRequest.set(requested)
            }
        } else {
            // Restore from Cache
            result.set(cache)
        }
        return result
    }

    /**
     * Returns true if @param requested shall used for calculating the resulting texture
     * if true then the operation is dirty
     */
    protected open fun isDirtyFor(requested: Requested): Boolean {
        // Any single reason forces a recompute: caching not allowed, flagged dirty, export
        // request, empty cache, a different request, or a dirty operation anywhere upstream,
        // checked recursively through prevOperation.
        return !canCache
                || isDirty
                || !requested.isPreviewMode
                || cache.isEmpty()
                || cachedRequest != requested
                || prevOperation?.isDirtyFor(requested) ?: false
    }

    /**
     * This renders the whole chain of operators from base to its end.
     */
    fun render(isPreview: Boolean) {
        // Calling this on any operation with a successor jumps to the tail of the matching chain,
        // so the tail always starts the render and pulls everything above it.
        val nextOperation = if (isPreview) nextOperation else nextExportOperation
        if (nextOperation != null) {
            if (isPreview) {
                last().render(true)
            } else {
                lastAtExport().render(false)
            }
        } else {
            // At the tail a fresh pooled request in the wanted mode drives the render; the
            // returned result is recycled at once and the request afterwards.
            val loopRequest = Request.obtain()
            loopRequest.setIsPreviewMode(isPreview)
            render(loopRequest).recycle()
            loopRequest.recycle() // the request is no longer needed
        }
    }


    /**
     * Reports dirty flags to one listener; RoxOperator registers itself here for every operation
     * it creates.
     */
    fun interface Callback {
        fun onDirtyFlag(operation: RoxOperation)
    }

    /**
     * Can be used to set an callback witch is called if the operation is flagged as dirty.
     *
     * This should only be used by the parent operator, never from the operation itself.
     */
    private var callback: Callback? = null

    /**
     * Replaces any earlier callback, so only one listener is notified.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * call this methode from an initialise state of an edit.
     */
    @Suppress("WeakerAccess")
    open fun flagAsDirty() {
        // Setting the flag makes the next isDirtyFor true for this operation and, through the
        // recursive check, for every operation downstream of it.
        isDirty = true
        callback?.onDirtyFlag(this)
    }

    /**
     * Return the last operation of the current operator line.
     */
    fun last(): RoxOperation {
        // Follows nextOperation links to the end; returns this when there is no successor.
        var current: RoxOperation? = this
        while (current?.nextOperation != null) {
            current = current.nextOperation!!
        }
        return current!!
    }

    /**
     * Return the last export operation of the current operator line.
     */
    fun lastAtExport(): RoxOperation {
        // Same walk as last(), but over nextExportOperation links.
        var current: RoxOperation? = this
        while (current?.nextExportOperation != null) {
            current = current.nextExportOperation!!
        }
        return current!!
    }

    /**
     * The estimated memory consumption factor of this operation.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected abstract val estimatedMemoryConsumptionFactor: Float

    /**
     * Returns the maximal necessaryMemory from the current operator chain
     *
     * @return the memory factor value needed for the current operator chain
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected val necessaryMemory: Float
        get() {
            // Walks upstream through prevOperation, including this operation, and keeps the
            // largest factor; example: factors 1.0, 2.5 and 1.5 along the chain give 2.5.
            var element: RoxOperation? = this
            var memoryFactorEndNeeded = 0f
            while (element != null) {
                memoryFactorEndNeeded = Math.max(
                        memoryFactorEndNeeded,
                        element.estimatedMemoryConsumptionFactor
                )
                element = element.prevOperation
            }
            return memoryFactorEndNeeded
        }

    /**
     * Here you should setup struct and your needed default values.
     */
    protected abstract fun setup()


    /**
     * Marker meaning a SetupInit value has not been initialised yet.
     */
    object UNINITIALIZED_VALUE


    /**
     * Every SetupInit created for this operation registers itself here so render() can initialise
     * them all at setup time.
     */
    private val setupBlocks = mutableListOf<SetupInit<*>>()

    /**
     * Property delegate whose initializer is deferred until the first render; reading the value
     * before then returns the marker object, so it must only be read after setup has run.
     */
    protected inner class SetupInit<T : Any>(internal var initializer: () -> T) {
        private var _value: Any? = UNINITIALIZED_VALUE

        init {
            setupBlocks.add(this)
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return getValue()
        }

        fun getValue(): T {
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

        override fun toString(): String = getValue().toString()
        // Runs the initializer again on every setup, so after a release each delegate gets a
        // freshly created value.
        fun init() {
            _value = initializer()
        }
    }

    /**
     * Resetting both flags makes the next render rerun the initializers and setup() and recompute
     * instead of using the cache.
     */
    override fun onRelease() {
        needSetup = true
        isDirty = true
    }

    /**
     * Empty hook that RoxOperator calls for every operation when the operator itself is released.
     */
    open fun onOperatorReleased() {

    }

    override fun toString(): String {
        return "RoxOperation{" +
                "id=" + javaClass.name +
                '}'
    }
}
