/*
 * Supplies SpriteGlLayer with an image sticker's size, aspect and bitmap, all read from the
 * sticker settings and their source.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.layer.base.SpriteGlLayer
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * An image sticker on the image.
 */
open class StickerGlLayer(stateHandler: StateHandler, protected val settings: ImageStickerLayerSettings) : SpriteGlLayer(stateHandler, settings) {

    override val relativeSize: Double get() = settings.stickerSize

    /**
     * The aspect comes from the source's pixel size, so 400 x 200 gives 2.0. When that size is
     * unknown (zero), the stored aspect is used instead.
     */
    override fun spriteAspect(): Float {
        val size = settings.stickerConfig.stickerSource.size
        return if (size.width > 0 && size.height > 0) size.width / size.height.toFloat() else settings.serializeAspect.toFloat()
    }

    /**
     * Only a change of the sticker config forces a new bitmap. Moving or scaling the sticker
     * reuses the existing one.
     */
    override fun contentKey(): Any = settings.stickerConfig

    override fun createBitmap(width: Int, height: Int): Bitmap? = settings.stickerConfig.stickerSource.getBitmap(width, height, false)

    /**
     * Settings events that trigger a preview redraw.
     */
    override val redrawEvents: Array<String> = arrayOf(
        ImageStickerLayerSettings.Event.CONFIG,
        ImageStickerLayerSettings.Event.STATE_REVERTED,
        settings.getSpriteEventName(SpriteLayerSettings.Event.POSITION),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_HORIZONTAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_VERTICAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.COLOR_FILTER)
    )
}
