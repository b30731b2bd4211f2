package ly.img.android.pesdk.backend.layer

import java.io.BufferedInputStream
import java.util.concurrent.TimeUnit
import ly.img.android.opengl.textures.GlGifTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * An image sticker of the video editor: a GIF sticker shows its frame at the video's time (the preview clock, or
 * the frame being exported); a still sticker is drawn as [StickerGlLayer] draws it.
 */
class AnimatedStickerGlLayer(stateHandler: StateHandler, settings: ImageStickerLayerSettings) : StickerGlLayer(stateHandler, settings) {

    private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val gifTexture by SetupInit { GlGifTexture() }
    private var gifContent: Any? = null

    override fun contentTexture(requested: Requested): GlTexture? {
        val source = settings.stickerConfig.stickerSource
        if (source.imageFormat != ImageFileFormat.GIF) return null
        val key = contentKey()
        if (gifContent != key) {
            // The GIF is read from the stream while its frames are decoded, so the stream stays with the texture.
            gifTexture.setInputStream(BufferedInputStream(Decoder.getInputStream(source.uri)))
            gifContent = key
        }
        val timeInNano = if (requested.isPreviewMode) videoState.previewPlayTimeInNano else videoState.framePresentationTimeInNano
        gifTexture.setTime(TimeUnit.NANOSECONDS.toMillis(timeInNano))
        gifTexture.updateTexture()
        return gifTexture
    }
}
