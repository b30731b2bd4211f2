package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI

/**
 * A [RoxOperation] that renders with GL into a texture.
 */
abstract class RoxGlOperation : RoxOperation() {

    private var needGlSetup = true
    private var isIncomplete = false

    /**
     * Renders the result texture for [requested].
     */
    protected abstract fun doOperation(requested: Requested): GlTexture

    /**
     * Sets up the GL state; false means "not ready yet": the result is marked incomplete and the setup runs again
     * on the next render.
     */
    protected open fun glSetup(): Boolean = true

    override fun setup() {
        needGlSetup = true
    }

    /**
     * Marks the current result as incomplete (e.g. while content is still loading).
     */
    fun flagAsIncomplete() {
        isIncomplete = true
    }

    override fun doOperation(requested: Requested, result: ResultI) {
        isIncomplete = false
        if (needGlSetup) {
            needGlSetup = !glSetup()
        }
        result.setTexture(doOperation(requested))
        if (needGlSetup) isIncomplete = true
        result.setIsComplete(!isIncomplete)
        // An incomplete result is computed again by the next render instead of being taken from the cache.
        if (isIncomplete) isDirty = true
    }

    /**
     * A value created when the operation is set up (on the GL thread), again after every release.
     */
    protected fun <T : Any> setupInit(init: () -> T) = SetupInit(init)
}
