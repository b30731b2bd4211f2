/*
 * Works out what kind of media LoadSettings.source points to and reports it through events.
 * loadSourceInfo tries an image decoder first, then a video decoder, and records the result in
 * sourceType. It then dispatches IS_READY, SOURCE_INFO and any broken or unsupported events. The
 * imageSource and videoSource getters expose a decoder only when the current product matches its
 * media type. isSourceInfoLoading stops a second background load from starting while one is
 * running.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

open class LoadState : ImglyState() {

    var sourceType = SourceType.UNKNOWN

    /**
     * Returns null unless the product is PESDK, even when a decoder was stored.
     */
    var imageSource: ImageSource? = null
        protected set
        get() = if (product == IMGLYProduct.PESDK) field else null

    /**
     * Returns null unless the product is VESDK.
     */
    var videoSource: VideoSource? = null
        get() = if (product == IMGLYProduct.VESDK) field else null

    /**
     * Set before the background load starts and cleared on both of its exit paths.
     */
    private var isSourceInfoLoading = false

    private val loadSettings by stateHandlerResolve<LoadSettings>()

    protected open fun loadSourceInfo(editorShowState: EditorShowState) {
        // The load runs only once the editor reports ready, and only if no load is already
        // running.
        if (editorShowState.isReady && !isSourceInfoLoading) {
            isSourceInfoLoading = true
            ThreadUtils.ReplaceRunnable("ImageSourcePathLoad") {
                loadSourceInfo()
            }()
        }
    }


    /**
     * loadSourceInfo, is a expensive method.
     *
     * !!Do NOT call this on the UI Thread!!
     */
    open fun loadSourceInfo() {
        // With no source the type becomes BROKEN and only the broken/unsupported events fire;
        // IS_READY and SOURCE_INFO are not sent.
        val source: Uri = loadSettings.source ?: run {
            sourceType = SourceType.BROKEN
            isSourceInfoLoading = false
            notifyIfSourceIsBrokenOrUnsupported()
            return
        }

        val imageSource = ImageSource.create(source)
        if (imageSource.isSupportedImage) {
            this.imageSource = imageSource
            sourceType = SourceType.IMAGE
        }

        // Video is tried only when the source was not accepted as an image.
        if (this.imageSource == null) {
            val videoSource = VideoSource.create(source)
            if (videoSource.fetchFormatInfo() != null) {
                this.videoSource = videoSource
                sourceType = SourceType.VIDEO
            }
            this.videoSource = videoSource
        }

        isSourceInfoLoading = false
        // A source that is neither image nor video ends as BROKEN, so after a finished load
        // isSourceInfoReady is true.
        if (sourceType == SourceType.UNKNOWN) sourceType = SourceType.BROKEN

        dispatchEvent(Event.IS_READY)
        dispatchEvent(Event.SOURCE_INFO)
        notifyIfSourceIsBrokenOrUnsupported()
    }

    private fun notifyIfSourceIsBrokenOrUnsupported() {
        if (sourceType == SourceType.BROKEN) {
            dispatchEvent(Event.SOURCE_IS_BROKEN)
        }

        if (isSourceTypeUnsupported) {
            dispatchEvent(Event.SOURCE_IS_UNSUPPORTED)
        }

    }

    /**
     * Fires the broken event without changing sourceType.
     */
    fun notifyVideoDecodingIsUnsupported() {
        dispatchEvent(Event.SOURCE_IS_BROKEN)
    }

    fun notifySourcePreloaded() {
        dispatchEvent(Event.SOURCE_PRELOADED)
    }

    open fun isSourceInfoReady(): Boolean = sourceType != SourceType.UNKNOWN

    open fun isSourceBroken(): Boolean = sourceType == SourceType.BROKEN

    val isSourceTypeUnsupported: Boolean
        get() {
            // For example, a PESDK session with a VIDEO source is unsupported. BROKEN and
            // MOTION_PHOTO are unsupported for both products. Any other product is never
            // unsupported.
            return (product == IMGLYProduct.PESDK && sourceType != SourceType.IMAGE)
                    || (product == IMGLYProduct.VESDK && sourceType != SourceType.VIDEO)
        }

    object Event {
        private const val CLASS = "LoadState"
        const val IS_READY = "$CLASS.IS_READY"
        const val SOURCE_INFO = "$CLASS.SOURCE_INFO"
        const val SOURCE_IS_BROKEN = "$CLASS.SOURCE_IS_BROKEN"
        const val SOURCE_IS_UNSUPPORTED = "$CLASS.SOURCE_IS_UNSUPPORTED"
        const val SOURCE_PRELOADED = "$CLASS.SOURCE_PRELOADED"
    }

    enum class SourceType {
        UNKNOWN,
        BROKEN,
        IMAGE,
        VIDEO,
        MOTION_PHOTO
    }

    fun getSourceSize(): ImageSize {
        // Because the getters filter by product, the image size is used under PESDK and the
        // rotated video size under VESDK; otherwise the result is ZERO.
        return imageSource?.size ?: videoSource?.fetchFormatInfo()?.rotatedSize ?: ImageSize.ZERO
    }

}
