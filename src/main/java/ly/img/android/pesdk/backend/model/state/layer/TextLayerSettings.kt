package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TextGlLayer
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.clamp

open class TextLayerSettings @JvmOverloads constructor(parcel: Parcel? = null) :
    SpriteLayerSettings(parcel) {

    private val stickerTextSizeValueDelegate = ValueImp<Double>(
        0.05,
        Double::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )
    private var stickerTextSizeValue: Double by stickerTextSizeValueDelegate
    private val stickerWidthValueDelegate = ValueImp<Double>(
        -1.0,
        Double::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )
    private var stickerWidthValue: Double by stickerWidthValueDelegate

    var stickerConfig: TextStickerConfig by ValueImp<TextStickerConfig>(
        TextStickerConfig.NO_CONFIG,
        TextStickerConfig::class.java,
        RevertStrategy.CLONE_REVERT,
        true,
        arrayOf(Event.CONFIG),
        null,
        null,
        null,
        null,
        null
    )

    constructor(stickerConfig: TextStickerConfig) : this() {
        this.stickerConfig = stickerConfig
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun layerCanvasMode(): Int? {
        return 12
    }

    override fun isSingleton(): Boolean {
        return false
    }

    override fun hasNonDefaults(): Boolean {
        return true
    }

    /**
     * Do Blend:
     *
     *
     * w  = width of new scaled version (in normalized space)
     * h  = height of new scaled version (in normalized space)
     * rw = width of plain image render (in normalized space)
     * rh = height of plain image render (in normalized space)
     *
     *
     * Normal Scale: w = s * rw
     *
     *
     * Scale a with respect to the fixed width of some text variable:
     *
     * With T = Text width (in normalized space)
     * after scaling the widthSpec cmp. the size of the original image is
     * w = T * rw,
     * so
     * Scale: s = T
     *
     *
     * Multiply -> Source Image is now scaled in normalized size space
     * scaleFitNorm = w = T * rw
     *
     *
     * Than Scale the scaleFitNorm with s (!! as normalized scale from [0, 1])
     * therefore the new width will be
     *
     * w = T * rw * s
     * or
     * w = T * s * rw
     *
     *
     * This programatically means: w = scaleFitNorm * s
     */
    override fun getScaleDownFactor(): Float = 1f

    val stickerTextSize: Double
        get() = MathUtils.clamp(stickerTextSizeValue, MIN_STICKER_SCALING, MAX_STICKER_SCALING)

    /**
     * Set both the position and rotation of the text layer directly,
     * to set an initial placement and size the text layer.
     *
     * @param x        the x position in a range from 0 - 1
     * @param y        the y position in a range from 0 - 1
     * @param angle    the layer rotation in degrees
     * @param textSize the text size, clamped between [MIN_STICKER_SCALING] and [MAX_STICKER_SCALING].
     * @return this settings instance
     */
    override fun setPosition(
        x: Double,
        y: Double,
        angle: Float,
        textSize: Double
    ): TextLayerSettings {
        hasInitialPosition = true
        normalizedXValue = x
        normalizedYValue = y
        rotationValue = angle

        val clampedTextSize = MathUtils.clamp(textSize, MIN_STICKER_SCALING, MAX_STICKER_SCALING)
        if (stickerTextSizeValue != clampedTextSize) {
            stickerTextSizeValue = clampedTextSize
            dispatchEvent(Event.TEXT_SIZE)
            if (textSize > 0) {
                val blend = stickerTextSizeValue / textSize
                stickerWidthValue *= blend
            }
        }
        dispatchEvent(Event.POSITION)
        dispatchEvent(Event.PLACEMENT_INVALID)
        return this
    }

    /**
     * Set both the position and rotation of the text layer directly,
     * to set an initial placement and size the text layer.
     *
     * @param x            the x position in a range from 0 - 1
     * @param y            the y position in a range from 0 - 1
     * @param angle        the layer rotation in degrees
     * @param textSize     the text size, clamped between [MIN_STICKER_SCALING] and [MAX_STICKER_SCALING].
     * @param stickerWidth the sticker width, rescaled by the ratio of the clamped to the requested text size.
     * @return this settings instance
     */
    fun setPosition(
        x: Double,
        y: Double,
        angle: Float,
        textSize: Double,
        stickerWidth: Double
    ): TextLayerSettings {
        hasInitialPosition = true
        normalizedXValue = x
        normalizedYValue = y
        rotationValue = angle

        if (stickerTextSizeValue != textSize) {
            stickerTextSizeValue = clamp(textSize, MIN_STICKER_SCALING, MAX_STICKER_SCALING)
            dispatchEvent(Event.TEXT_SIZE)
        }
        stickerWidthValue = if (textSize > 0) stickerWidth * (stickerTextSizeValue / textSize) else stickerWidth
        dispatchEvent(Event.POSITION)
        dispatchEvent(Event.BOUNDING_BOX)
        dispatchEvent(Event.PLACEMENT_INVALID)
        return this
    }

    fun setStickerWidth(width: Double) {
        stickerWidthValue = width
        dispatchEvent(Event.BOUNDING_BOX)
        dispatchEvent(Event.PLACEMENT_INVALID)
    }

    val stickerWidth: Double
        get() = stickerWidthValue


    open fun refreshConfig() {
        dispatchEvent(Event.CONFIG)
    }

    override fun createLayer(): TextGlLayer {
        return TextGlLayer(
            settingsHandler!!, this
        )
    }

    object Event {
        const val CLASS = "TextLayerSettings"

        const val CONFIG = "$CLASS.CONFIG"
        const val BOUNDING_BOX = "$CLASS.BOUNDING_BOX"
        const val COLOR_FILTER = "$CLASS.SpriteLayer.COLOR_FILTER"
        const val EDIT_MODE = "$CLASS.EDIT_MODE"
        const val FLIP_HORIZONTAL = "$CLASS.SpriteLayer.FLIP_HORIZONTAL"
        const val FLIP_VERTICAL = "$CLASS.SpriteLayer.FLIP_VERTICAL"
        const val POSITION = "$CLASS.SpriteLayer.POSITION"
        const val TEXT_SIZE = "$CLASS.TEXT_SIZE"
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
        const val PLACEMENT_INVALID = "$CLASS.SpriteLayer.PLACEMENT_INVALID"
        const val START_TIME = "$CLASS.SpriteLayer.START_TIME"
        const val END_TIME = "$CLASS.SpriteLayer.END_TIME"
    }

    override fun getSpriteEventName(event: String): String {
        return Event.CLASS + "." + event
    }

    override fun getLayerToolId(): String {
        return "imgly_tool_text_options"
    }

    final override fun isAllowedWithLicensed(): Boolean {
        return hasFeature(Feature.TEXT)
    }

    companion object {
        /**
         * The minimum re-scaling factor for the sticker.
         */
        @JvmField
        var MIN_STICKER_SCALING = 0.01
        /**
         * The maximum re-scaling factor for the sticker.
         */
        @JvmField
        var MAX_STICKER_SCALING = 1.5

        @JvmField
        val CREATOR: Parcelable.Creator<TextLayerSettings?> =
            object : Parcelable.Creator<TextLayerSettings?> {
                override fun newArray(i: Int): Array<TextLayerSettings?> {
                    return arrayOfNulls(i)
                }

                override fun createFromParcel(source: Parcel): TextLayerSettings {
                    return TextLayerSettings(source)
                }
            }
    }
}
