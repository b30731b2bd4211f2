/*
 * Prepares the loaded source as GL textures for the rendering chain and keeps a small square
 * preview texture in step with it. glSetup must run first: it creates the tiled source texture and
 * the preview texture once, then uploads the source as soon as the load state has its source info.
 * doOperation then either passes through a texture that sourceTextureAsRequestedOrNull supplies
 * (composition mode) or renders the requested region from the tiled source into a temporary frame
 * buffer. uploadImageToTexture sets isNewSource and pictureLoaded, which doOperation reads and
 * clears.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.net.Uri
import android.opengl.GLES20
import kotlin.math.roundToInt
import ly.img.android.R
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlSourceTileTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * The RoxLoadOperation backend image preparation
 *
 * @see RoxGlOperation
 */
open class RoxLoadOperation : RoxGlOperation() {
    companion object {
        /**
         * Bound to the current GL context and shared by every instance through the companion
         * object, so the last operation to run its setup owns it.
         */
        var previewTexture: GlFrameBufferTexture? by GlObject.GlContextBound<GlFrameBufferTexture?> { null }
    }

    /** Reference the not released texture */
    private lateinit var sourceTileTexture: GlSourceTileTexture

    /**
     * Set when GL resources are released; preview rendering only clears it again.
     */
    private var reloadNeeded = false
    private var sourceUri: Uri? = null
    var compositionMode = false
    /**
     * True only while the current source is a still image that has been handed to the tiled
     * texture; video sources keep it false.
     */
    private var pictureLoaded = false
    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }

    override val estimatedMemoryConsumptionFactor = 1f

    val previewShape: GlRect by SetupInit { GlRect() }

    /** Flag used for track new image load. */
    var isNewSource = true

    override fun glSetup(): Boolean {
        val readyAfterSetup: Boolean

        // The texture is created once per instance, so a second setup call keeps the existing
        // source and only tries the upload again.
        if (!::sourceTileTexture.isInitialized) {
            sourceTileTexture = GlSourceTileTexture().apply {
                onUpdate = {
                    if (!saveState.isInExportMode) {
                        // A tile update re-triggers rendering only outside export mode, so exports
                        // are not rendered again as tiles arrive.
                        flagAsDirty()
                    }
                }
            }
            // The preview texture is 72 units scaled by uiDensity on each side, e.g. 144x144 at
            // density 2.
            previewTexture = GlFrameBufferTexture(
                (72 * uiDensity).roundToInt(),
                (72 * uiDensity).roundToInt()
            ).apply {
                setBehave(GLES20.GL_LINEAR)
            }
        }

        // Without source info nothing is uploaded, and returning false reports that setup is not
        // yet ready.
        if (loadState.isSourceInfoReady()) {
            uploadImageToTexture()
            readyAfterSetup = true
        } else {
            readyAfterSetup = false
        }


        return readyAfterSetup
    }


    override fun onRelease() {
        super.onRelease()
        reloadNeeded = true
    }

    override fun doOperation(requested: Requested): GlTexture {
        // A non-null texture here means the source comes from elsewhere, and it is returned as it
        // is.
        val compositionTexture = sourceTextureAsRequestedOrNull(requested)
        if (compositionTexture != null) {
            compositionMode = true
            if (requested.isPreviewMode) {
                previewTexture?.let { texture ->
                    MultiRect.obtain(0, 0, requested.width, requested.height).let { chunk ->
                        val size = Math.min(chunk.width, chunk.height)
                        // The chunk is cut to a square on its shorter side: a 1920x1080 request
                        // gives 1080x1080.
                        chunk.setSize(size, size, null)
                        texture.copyChunkOf(compositionTexture, chunk, requested.width, requested.height)
                        chunk.recycle()
                    }
                }
            }

            return compositionTexture
        }
        // A final render of a source that is not a loaded picture is marked incomplete.
        if (!requested.isPreviewMode && !pictureLoaded) {
            flagAsIncomplete()
        }

        if (compositionMode) {
            compositionMode = false
            // On leaving composition mode, pictureLoaded is worked out again from the texture's
            // own source and type.
            pictureLoaded = sourceTileTexture.hasSource() && loadState.sourceType == LoadState.SourceType.IMAGE
        }

        if (!requested.isPreviewMode) {
            // Final renders load the source lazily if none is set yet; preview renders never do.
            if (!sourceTileTexture.hasSource()) {
                uploadImageToTexture()
            }
        } else {
            if (reloadNeeded) {
                reloadNeeded = false
            }
        }

        val tempRegionTextureRequest = GlFrameBufferTexture.tempFrameBufferTexture(requested.width, requested.height)
        tempRegionTextureRequest.setBehave(GLES20.GL_LINEAR)

        // The final flag is true only outside preview. A failed load marks the result incomplete.
        // The first success after a new image source reports the preload once, because isNewSource
        // is cleared.
        if (!sourceTileTexture.loadBufferedTexture(requested.region, tempRegionTextureRequest, !requested.isPreviewMode)) {
            flagAsIncomplete()
        } else if (isNewSource && pictureLoaded) {
            isNewSource = false

            loadState.notifySourcePreloaded()
        }

        if (requested.isPreviewMode) {
            previewTexture?.let { texture ->
                MultiRect.obtain(requested.region).let { chunk ->
                    val size = Math.min(chunk.width, chunk.height)
                    chunk.setSize(size, size, null)
                    // The preview texture is filled from the squared region of the tiled source,
                    // not from the output texture.
                    sourceTileTexture.loadBufferedTexture(chunk, texture, false)
                    chunk.recycle()
                }
            }
        }

        if (!canCache) {
            // Results that must not be cached are marked dirty so they render again next time.
            flagAsDirty()
        }

        return tempRegionTextureRequest
    }


    open fun uploadImageToTexture() {
        if (::sourceTileTexture.isInitialized) {
            val uri = loadSettings.source
            // The upload runs only when the URI changes, so calling it again with the same source
            // does nothing.
            if (sourceUri != uri) {
                sourceUri = uri
                when (loadState.sourceType) {
                    LoadState.SourceType.BROKEN -> {
                        // Broken sources show a bundled placeholder drawable; pictureLoaded keeps
                        // its previous value.
                        sourceTileTexture.setSource(ImageSource.create(R.drawable.imgly_broken_or_missing_file), false)
                    }
                    LoadState.SourceType.VIDEO -> {
                        pictureLoaded = false
                    }
                    else -> {
                        pictureLoaded = true
                        // Export mode is passed on to the tiled texture, and only image sources
                        // turn caching on.
                        sourceTileTexture.setSource(ImageSource.create(loadSettings.source), saveState.isInExportMode)
                        canCache = true
                    }
                }
                isNewSource = true
            }
        }
    }
}
