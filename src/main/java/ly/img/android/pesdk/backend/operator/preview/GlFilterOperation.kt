package ly.img.android.pesdk.backend.operator.preview

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation

/**
 * The filter of the [FilterSettings] on the live (camera) preview.
 */
class GlFilterOperation : GlScreenOperation() {
    private val filterSettings by lazy { stateHandler.getStateModel(FilterSettings::class.java) }
    private var renderer: RoxFilterOperation.FilterRenderer? = null

    override fun render(texture: GlTexture?, renderToScreen: Boolean): GlTexture? {
        texture ?: return null
        val renderer = renderer ?: RoxFilterOperation.FilterRenderer().also { renderer = it }
        isDirty = false
        val result = if (renderToScreen) {
            renderer.render(texture, filterSettings.filter, filterSettings.intensity, null)
        } else {
            renderer.render(texture, filterSettings.filter, filterSettings.intensity)
        }
        return if (renderToScreen) null else result
    }

    override fun onRelease() {
        renderer?.releaseGlContext()
        renderer = null
    }
}
