/*
 * Holds the editor's input source as a settings value that starts as null and is tied to
 * Event.SOURCE. A Parcel constructor and CREATOR restore it from a Parcel. compositionSource
 * builds a URI that carries a composition's frame size and rate as query parameters.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmStatic

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class LoadSettings : ImglySettings {

    /**
     * Starts as null; the array ties changes of this value to Event.SOURCE.
     */
    var source by Value<Uri?>(null, Uri::class.java, RevertStrategy.PRIMITIVE, false, arrayOf(Event.SOURCE))

    object Event {
        private const val CLASS = "LoadSettings"
        const val SOURCE = "$CLASS.SOURCE"
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    public constructor()

    protected constructor(inParcel: Parcel) : super(inParcel)

    /**
     * Always false, so even a set source never counts as a non-default value.
     */
    override fun hasNonDefaults() = false

    companion object {
        /**
         * Creator to restore a [LoadSettings] Object from a [Parcel].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoadSettings> = object : Parcelable.Creator<LoadSettings> {
            override fun createFromParcel(inParcel: Parcel): LoadSettings {
                return LoadSettings(inParcel)
            }

            override fun newArray(size: Int): Array<LoadSettings?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For example, 1920, 1080 and 30 give a URI whose query is width=1920&height=1080&fps=30.
         */
        @JvmStatic
        fun compositionSource(width: Int, height: Int, framesPerSecond: Int): Uri =
            Uri.parse("VESDK://composition_video?width=$width&height=$height&fps=$framesPerSecond")
    }
}
