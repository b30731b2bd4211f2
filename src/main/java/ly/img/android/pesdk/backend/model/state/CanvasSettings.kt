package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CanvasSettings : ImglySettings {

    // Properties

    /**
     * When the value is `true` and the value on [autoSelectSprites] is `false` then if no
     * sprite is selected, any drag gesture on the canvas will still move a sticker. Otherwise, if
     * there is no selected sprite, the crop rect is transformed.
     */
    var moveSpritesWithoutSelection: Boolean by Value(
        false,
        revertStrategy = RevertStrategy.PRIMITIVE,
        doSnapshot = true
    )

    /**
     * When the value is `true` then if no sprite is selected and the crop-rect is locked and
     * `moveSpritesWithoutSelection` does not apply, a sprite will be selected when a drag gesture starts inside
     * a sprite. If `false` the behavior will always apply the crop to the crop-rect.
     */

    var autoSelectSprites: Boolean by Value(true, revertStrategy = RevertStrategy.PRIMITIVE, doSnapshot = true)

    // Other

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    companion object Companion {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasSettings?> = object : Parcelable.Creator<CanvasSettings?> {
            override fun newArray(size: Int) = arrayOfNulls<CanvasSettings?>(size)

            override fun createFromParcel(source: Parcel): CanvasSettings? {
                return CanvasSettings(source)
            }
        }
    }
}
