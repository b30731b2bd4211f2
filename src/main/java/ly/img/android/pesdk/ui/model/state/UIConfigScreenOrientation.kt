/*
 * Holds the editor's screen orientation setting as ImglySettings values that can be written to and
 * restored from a Parcel through CREATOR. The chosen Mode carries the ActivityInfo orientation
 * constant to request, and changes to it are tied to the ORIENTATION_MODE_CHANGE event name.
 */
package ly.img.android.pesdk.ui.model.state

import android.content.pm.ActivityInfo
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * This is the interface to access the configuration of the contained Feature.
 */
open class UIConfigScreenOrientation constructor(parcel: Parcel? = null) :
        ImglySettings(parcel), Parcelable {

    /**
     * Each constant wraps the platform value to hand to the activity; MANIFEST uses
     * SCREEN_ORIENTATION_UNSPECIFIED, which states no preference of its own.
     */
    enum class Mode private constructor(val activityInfoId: Int) {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
        SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
        LOCKED(ActivityInfo.SCREEN_ORIENTATION_LOCKED),
        MANIFEST(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    }

    /**
     * Set the screen orientation modus of the editor
     *
     * @return {@link ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation.Mode} that should be used
     */
    var mode: Mode by ValueImp(
        Mode.MANIFEST,
        Mode::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf(Event.ORIENTATION_MODE_CHANGE),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Nullable with null as its default; Int::class.javaObjectType names the boxed Integer class
     * so that a null value can be held.
     */
    internal var manifestValue: Int? by ValueImp(
        null,
        Int::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    // An editor setting, as the other UiConfig models: it changes no result, so it counts as no edit.
    override fun hasChanges(): Boolean = false

    override fun hasNonDefaults(): Boolean = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIConfigScreenOrientation> = object : Parcelable.Creator<UIConfigScreenOrientation> {
            override fun createFromParcel(source: Parcel): UIConfigScreenOrientation {
                return UIConfigScreenOrientation(source)
            }

            override fun newArray(size: Int): Array<UIConfigScreenOrientation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * These are the events that are fired from the SDK.
     */
    @Suppress("unused")
    object Event {
        /**
         * Prefix for event names, so ORIENTATION_MODE_CHANGE reads
         * "UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE".
         */
        private const val CLASS = "UIConfigScreenOrientation"

        /**
         * Is fired every time the orientation mode changes
         */
        const val ORIENTATION_MODE_CHANGE = "$CLASS.ORIENTATION_MODE_CHANGE"
    }
}
