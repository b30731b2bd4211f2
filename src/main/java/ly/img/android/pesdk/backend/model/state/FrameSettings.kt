/*
 * Works out what kind of media the editor was given and exposes a decoder for it. The entry point
 * taking an EditorShowState starts the parameterless loadSourceInfo once the editor is ready. That
 * method reads the Uri from LoadSettings, tries it first as an image and then as a video, and
 * records the result in sourceType. It then dispatches readiness and info events, followed by
 * broken or unsupported events. The imageSource and videoSource getters hide whichever source does
 * not fit the current product.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.FrameGlLayer
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FrameSettings : AbsLayerSettings {

    private var frameConfigValue by Value(FrameAsset.NONE_FRAME, FrameAsset::class.java)
    private var groupId by Value(-1, Int::class.javaObjectType)

    /**
     * This holds the scale of the frame.
     */
    var frameScale by Value<Float>(0F, Float::class.javaObjectType, Event.FRAME_SCALE)

    var frameOpacity by Value<Float>(1F, Float::class.javaObjectType, Event.FRAME_OPACITY)

    var frameConfig: FrameAsset
        get() = frameConfigValue
        set(configAsset) {
            frameConfigValue = configAsset
            frameScale = configAsset.fixedRelativeScale
            groupId = configAsset.groupId

            dispatchEvent(Event.FRAME_CONFIG)

        }

    override fun reset() {
        super.reset()

        if (isAllowedWithLicensed()) {
            frameOpacity = 1f
            frameScale = 0F
            frameConfigValue = FrameAsset.NONE_FRAME

    }
    }

    final override fun isAllowedWithLicensed() = hasFeature(Feature.FRAME)

    override fun layerCanvasMode(): Int? = 0

    override fun onBind(stateHandler: StateHandler) {
        super.onBind(stateHandler)
        saveInitState()
    }

    override fun onCreate() {
        super.onCreate()
        if (hasStateHandler()) {
            layerListSettings.addLayer(this)
        }
    }

    fun onAspectInvalidate(transformSettings: TransformSettings, config: AssetConfig) {
        val aspectConfig = transformSettings.getAspectConfig()
        if (!frameConfigValue.isAspectFittingFrame &&
            !frameConfigValue.hasEqualAspect(aspectConfig)
        ) {

            val possibleOptions = config.getAssetMap<FrameAsset>()
            val fittingConfig = possibleOptions.find {
                it.groupId == groupId
                        && it.hasEqualAspect(aspectConfig)
            }

            frameConfigValue = fittingConfig ?: possibleOptions.first()
            dispatchEvent(Event.FRAME_CONFIG)
        }
    }

    override fun hashCode() = groupId


    override fun getScaleDownFactor() = DOWN_SCALE_FACTOR_IN_FRAME_MODE

    override fun getLayerToolId() = "imgly_tool_frame"

    override fun createLayer() = FrameGlLayer(settingsHandler, this)

    override fun isSingleton() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    object Event {
        private const val CLASS = "FrameSettings"
        const val FRAME_CONFIG = "$CLASS.FRAME_CONFIG"
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
        const val FRAME_SCALE = "$CLASS.FRAME_SCALE"
        const val FRAME_OPACITY = "$CLASS.FRAME_OPACITY"
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    public constructor() : super()

    public constructor(inParcel: Parcel) : super(inParcel)

    companion object {

        /**
         * Creator to restore a [FrameSettings] Object from a [Parcel].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FrameSettings?> =
            object : Parcelable.Creator<FrameSettings?> {
                override fun createFromParcel(inParcel: Parcel): FrameSettings {
                    return FrameSettings(inParcel)
                }

                override fun newArray(size: Int): Array<FrameSettings?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmField
        var DOWN_SCALE_FACTOR_IN_FRAME_MODE: Float = 1.1f
    }
}
