/*
 * Holds the editable state of one image sticker layer: the chosen asset and variant, its size and
 * aspect, the background-removal flag and a tint mode derived from its colors. Changes are
 * reported by dispatching the Event strings below, so listeners can react after each write.
 * Assigning stickerConfig runs as a sequenced task under stickerConfigChangeLock. That task maps a
 * variant child back to its parent asset, and when the source switches between GIF and non-GIF it
 * detaches and resets the layer while layerCreationLock is held. createLayer resolves the asset
 * the same way and then builds the GL layer that draws it.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable

import java.util.concurrent.locks.ReentrantLock

import kotlin.ReplaceWith
import kotlin.concurrent.withLock

import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.R
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.StickerGlLayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ThreadUtils

open class ImageStickerLayerSettings : SpriteLayerSettings {

    /**
     * String keys passed to dispatchEvent; sprite events are namespaced under the SpriteLayer
     * segment.
     */
    object Event {
        const val CONFIG = "ImageStickerLayerSettings.CONFIG"
        const val CLASS = "ImageStickerLayerSettings"

        const val POSITION = "ImageStickerLayerSettings.SpriteLayer.POSITION"
        const val FLIP_VERTICAL = "ImageStickerLayerSettings.SpriteLayer.FLIP_VERTICAL"
        const val FLIP_HORIZONTAL = "ImageStickerLayerSettings.SpriteLayer.FLIP_HORIZONTAL"
        const val PLACEMENT_INVALID = "ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID"
        const val STATE_REVERTED = "ImageStickerLayerSettings.STATE_REVERTED"
        const val EDIT_MODE = "ImageStickerLayerSettings.EDIT_MODE"
        const val BG_REMOVAL_SUPPORTED = "ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED"
        const val BG_REMOVAL_UNSUPPORTED = "ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED"
        const val REMOVE_BACKGROUND = "ImageStickerLayerSettings.REMOVE_BACKGROUND"

        const val COLOR_FILTER = "ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER"
        const val SOLID_COLOR = "ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR"
        const val COLORIZE_COLOR = "ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR"

        @Deprecated(
            "Use SOLID_COLOR instead.",
            ReplaceWith("SOLID_COLOR")
        )
        /**
         * Aliases SOLID_COLOR, so both names carry the same string and a listener on either gets
         * the same event.
         */
        const val TINT_COLOR = SOLID_COLOR

        @Deprecated(
            "Use COLORIZE_COLOR instead.",
            ReplaceWith("COLORIZE_COLOR")
        )
        const val INK_COLOR = COLORIZE_COLOR

        const val START_TIME = "ImageStickerLayerSettings.SpriteLayer.START_TIME"
        const val END_TIME = "ImageStickerLayerSettings.SpriteLayer.END_TIME"
    }

    /**
     * Raw stored size with a default of 0.75; reads go through stickerSize, which clamps it.
     */
    private var stickerSizeValue by ValueImp(0.75, Double::class.javaObjectType)

    open var stickerConfigValue: ImageStickerAsset? by ValueImp(null, ImageStickerAsset::class.java, RevertStrategy.CLONE_REVERT)
    var serializeAspect: Double by ValueImp(1.0, Double::class.javaObjectType, RevertStrategy.NONE)

    private var variantValue by ValueImp(0, Int::class.javaObjectType)
    /**
     * Plain field kept in step with the asset's variant count by the constructor, the
     * stickerConfig setter and createLayer; nextVariant divides by it, so it must not be zero.
     */
    internal var variantCount: Int = 1

    var removeBackground: Boolean by ValueImp(
        false,
        Boolean::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(Event.REMOVE_BACKGROUND)
    )

    /**
     * The current status of the background removal support of this sticker layer.
     *
     * **YES** if the background removal is supported
     * **NO** if the background removal isn't supported
     */
    var backgroundRemovalState: StickerBackgroundRemovalSupport = StickerBackgroundRemovalSupport.UNKNOWN
        set(value) {
            // The field is stored before dispatch so listeners read the new value; UNKNOWN
            // dispatches nothing.
            field = value
            when (value) {
                StickerBackgroundRemovalSupport.YES -> dispatchEvent(Event.BG_REMOVAL_SUPPORTED)
                StickerBackgroundRemovalSupport.NO -> dispatchEvent(Event.BG_REMOVAL_UNSUPPORTED)
                else -> {}
            }
        }

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    var variant
        get() = variantValue
        set(value) {
            // Negative indices become 0, but there is no upper bound here, so callers wrap with
            // variantCount.
            variantValue = value.coerceAtLeast(0)
        }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Example: a stored 3.0 reads as 2.5 and 0.01 reads as 0.05; the bounds are the mutable
     * companion fields.
     */
    val stickerSize
        get() = MathUtils.clamp(stickerSizeValue, MIN_STICKER_SCALING, MAX_STICKER_SCALING)

    /**
     * With aspect below 1 the height is the long side and stays at stickerSize; size 1.0 and
     * aspect 0.5 give width 0.5.
     */
    val relativeWidth
        get() = if (serializeAspect < 1.0) stickerSize * serializeAspect else stickerSize

    /**
     * Example: size 1.0 and aspect 2.0 give height 0.5 and width 1.0, so the longer side always
     * equals stickerSize.
     */
    val relativeHeight
        get() = if (serializeAspect < 1.0) stickerSize else stickerSize / serializeAspect

    /**
     * Toggles the background removal of the selected sticker.
     */
    fun toggleRemoveBackground() {
        removeBackground = !removeBackground
    }

    /**
     * Returns the [TintMode] derived from the solid and colorize colors of this layer.
     */
    val tintMode: TintMode
        get() = when {
            // Zero means no color; a solid color wins when both colors are set.
            stickerSolidColor != 0 -> TintMode.SOLID
            stickerColorizeColor != 0 -> TintMode.COLORIZED
            else -> TintMode.NONE
        }

    /**
     * Shared with code outside this class through internal visibility; it serializes config
     * replacement in the stickerConfig setter.
     */
    internal val stickerConfigChangeLock = ReentrantLock()

    /**
     * Delegates to the parcel constructor with null and copies the asset's variant count so
     * hasVariants is right at once.
     */
    constructor(stickerConfig: ImageStickerAsset) : this() {
        this.stickerConfigValue = stickerConfig
        this.variantCount = stickerConfig.variantCount
    }

    fun refreshContent() {
        dispatchEvent(Event.CONFIG)
    }

    override fun layerCanvasMode() = 4

    /**
     * All four raw values are written before any event fires, so POSITION listeners see a
     * consistent placement.
     */
    override fun setPosition(stickerX: Double, stickerY: Double, stickerAngle: Float, stickerSize: Double): ImageStickerLayerSettings {
        normalizedXValue = stickerX
        normalizedYValue = stickerY
        this.stickerSizeValue = stickerSize
        rotationValue = stickerAngle
        hasInitialPosition = true

        dispatchEvent(Event.POSITION)
        dispatchEvent(Event.PLACEMENT_INVALID)
        return this
    }

    open var stickerConfig: ImageStickerAsset
        get() {
            val stickerConfig = stickerConfigValue
            // A multi-variant asset yields its current variant's child asset; otherwise the stored
            // asset is returned, which throws if none was set.
            return (stickerConfig as? MultiImageStickerAsset)?.getVariantAsset(variant) ?: stickerConfigValue!!
        }
        set(rawValue) {
            // The task name includes this instance's identity hash, so each settings object gets
            // its own task name.
            object : ThreadUtils.SequencedThreadRunnable("Set_Sticker_Source${System.identityHashCode(this@ImageStickerLayerSettings)}") {
                override fun run() {
                    stickerConfigChangeLock.withLock {
                        val value = unwrapChildToParent(rawValue)

                        // Example: replacing a PNG asset with a GIF gives true; the first
                        // assignment, with no stored asset yet, gives false.
                        val isSourceTypeChange = stickerConfigValue != null &&
                            (value.stickerSource.imageFormat == ImageFileFormat.GIF) !=
                            (stickerConfigValue?.stickerSource?.imageFormat == ImageFileFormat.GIF)

                        // isSourceTypeChange means that a static image should be turned into a gif image or vice-versa
                        if (isSourceTypeChange) {
                            // The layer is detached and reset while creation is locked, then
                            // unlocked and reattached only after the new asset is stored.
                            onDetached()
                            layerCreationLock.lock()
                            resetLayer()
                        }

                        stickerConfigValue = value
                        value.let {
                            variantCount = it.variantCount
                            // Keeps the index in range for the new asset: variant 3 with 2
                            // variants becomes 1.
                            variant %= it.variantCount
                        }

                        if (isSourceTypeChange) {
                            layerCreationLock.unlock()
                            onAttached()
                        }

                        dispatchEvent(Event.CONFIG)
                    }
                }
            }.invoke()
        }

    /**
     * Since sticker variants are just child stickers of a parent sticker,
     * this function returns either the parent sticker or the child sticker depending
     * on how the given sticker was referenced.
     *
     * If the given sticker has a parent id and we can find that sticker then
     * the given sticker is considered to be an sticker-variant.
     * We try to find which variant the given sticker is and return the parent sticker.
     * This operation will also change the current variant.
     *
     * If the given sticker is not a variant, then we return the given sticker as it is.
     */
    private fun unwrapChildToParent(value: ImageStickerAsset): ImageStickerAsset {
        // The parent is returned only when the parent id resolves to a MultiImageStickerAsset that
        // has a child with this id; otherwise the input comes back unchanged.
        value.parentId?.let { parentId ->
            settingsHandler!![AssetConfig::class].getAssetById(ImageStickerAsset::class.java, parentId)?.let {
                it as? MultiImageStickerAsset
            }?.let {
                repeat(it.variantCount) { variant ->
                    if (it.getVariantAsset(variant).id == value.id) {
                        // This is a side effect: resolving a child also selects its variant index.
                        this.variant = variant
                        return it
                    }
                }
            }
        }
        return value
    }

    fun hasVariants() = variantCount > 1
    fun nextVariant() {
        // Example with 3 variants: 0 → 1 → 2 → 0.
        variant = (variant + 1) % variantCount
        dispatchEvent(Event.CONFIG)
    }

    override fun createLayer(): LayerI {
        // If the stored value was a variant child, reassigning goes through the asynchronous
        // setter; otherwise only variantCount is refreshed from the stored parent.
        val stickerConfig = unwrapChildToParent(stickerConfig)
        if (stickerConfig != this.stickerConfig) {
            this.stickerConfig = stickerConfig
        } else {
            this.variantCount = stickerConfigValue!!.variantCount
        }
        // For VESDK the animated layer is loaded by reflection; if its class is absent, the static
        // StickerGlLayer is used instead.
        if (product == IMGLYProduct.VESDK) {
            try {
                val sticker = Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
                return sticker.getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
                    .newInstance(settingsHandler!!, this) as LayerI
            } catch (e: ClassNotFoundException) {
                // Animated layer is not available, fall back to the static sticker layer
            }
        }
        return StickerGlLayer(settingsHandler!!, this)
    }

    override fun getLayerToolId() = "imgly_tool_sticker_options"

    override fun isSingleton() = false

    /**
     * Declared final so subclasses cannot change the license check, which requires the STICKER
     * feature.
     */
    final override fun isAllowedWithLicensed() = hasFeature(Feature.STICKER)

    /**
     * Example: "POSITION" becomes "ImageStickerLayerSettings.POSITION".
     */
    override fun getSpriteEventName(event: String) = Event.CLASS + "." + event

    override fun hasNonDefaults() = true

    override fun describeContents() = 0

    override fun getScaleDownFactor() = 1f

    enum class TintMode(val id: String) {
        NONE("none"),
        SOLID("solid"),
        COLORIZED("colorized"),
    }

    companion object {
        /**
         * Rebuilds instances from a Parcel through the parcel constructor, as Android's Parcelable
         * contract requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerLayerSettings> = object : Parcelable.Creator<ImageStickerLayerSettings> {
            override fun createFromParcel(source: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(source)
            override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)
        }

        @JvmField
        var MIN_STICKER_SCALING: Double = 0.05

        @JvmField
        var MAX_STICKER_SCALING: Double = 2.5

        @Suppress("unused")
        private val STICKER_NOT_LOADED_DUMMY = ImageStickerAsset(
            "sticker_not_loaded",
            ImageSource.create(
                R.drawable.imgly_icon_wait
            )
        )
    }
}
