/*
 * Keeps the camera's stored preferences (HDR, flash mode, camera facing) in PrefManger prefs and
 * announces camera lifecycle moments as string events through dispatchEvent. The flash and facing
 * setters write the pref first and then dispatch, so listeners that read the property get the new
 * value. prepareOutputUri reads the output type from CameraSettings, fills outputUri and then
 * calls exactly one of onSuccess or onError. The Parcel constructor and CREATOR let an instance be
 * rebuilt from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.IOException
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.PrefManger
import ly.img.android.pesdk.utils.StorageUtils

open class CameraState : ImglySettings {

    // Properties

    private val isHDR = PrefManger.Config.BooleanPref(PROPERTIES.HDR_ON)

    private val flashModePref = PrefManger.Config.EnumPref<FlashMode>(PROPERTIES.FLASH_MODE)

    open var flashMode: FlashMode
        get() = flashModePref.get()
        set(flashMode) {
            flashModePref.set(flashMode)
            // Dispatching after the pref write means a listener that reads flashMode during this
            // event gets the value just set.
            dispatchEvent(Event.FLASH_MODE)
        }

    private val cameraFacingPref = PrefManger.Config.EnumPref<CameraFacing>(PROPERTIES.CAMERA_FACING)

    open var cameraFacing: CameraFacing
        get() = cameraFacingPref.get()
        set(cameraFacing) {
            // The pref is written before CAMERA_FACE_SWITCH fires, for the same reason as in the
            // flash mode setter.
            cameraFacingPref.set(cameraFacing)
            dispatchEvent(Event.CAMERA_FACE_SWITCH)
        }

    /**
     * Stays null until prepareOutputUri assigns it, and the gallery branch can set it back to
     * null.
     */
    var outputUri: Uri? = null

    /**
     * Is called when the camera is ready to be used.
     */
    open fun notifyIsReady() {
        dispatchEvent(Event.IS_READY)
    }

    /**
     * Is called when the filter panel open.
     */
    open fun notifyFilterPanelOpen() {
        dispatchEvent(Event.FILTER_PANEL_OPEN)
    }

    /**
     * Is called when the filter panel  close.
     */
    open fun notifyFilterPanelClose() {
        dispatchEvent(Event.FILTER_PANEL_CLOSE)
    }

    /**
     * Is called when a picture will be take.
     */
    open fun notifyPictureTake() {
        dispatchEvent(Event.PICTURE_TAKE)
    }

    /**
     * Is called when a picture was taken.
     */
    open fun notifyPictureTaken() {
        dispatchEvent(Event.PICTURE_TAKEN)
    }

    /**
     * Is called when the photoroll open the modal.
     */
    open fun notifyPhotoRollOpen() {
        dispatchEvent(Event.PHOTO_ROLL_OPEN)
    }

    /**
     * Is called when the photoroll was canceled.
     */
    open fun notifyPhotoRollCanceled() {
        dispatchEvent(Event.PHOTO_ROLL_CANCELED)
    }

    open fun prepareOutputUri(
            activity: Activity,
            onError: () -> Unit = {},
            onSuccess: () -> Unit
    ) {
        // The output type, target uri, folder and name all come from the shared CameraSettings
        // model.
        val cameraSettings = getStateModel(CameraSettings::class)

        when (cameraSettings.outputType) {
            OutputType.USER_URI -> {
                // onSuccess runs here whatever the copied uri holds, null included.
                outputUri = cameraSettings.outputUri
                onSuccess()
            }
            OutputType.GALLERY_URI -> {
                // A missing folder becomes an empty string, and a missing name falls back to the
                // current epoch milliseconds as text before passing through
                // SaveSettings.convertFileName. The uri is delivered to the trailing callback.
                StorageUtils.generateGalleryUri(
                        activity = activity,
                        exportFormat = ExportFormat.IMAGE_JPEG,
                        outputFolder = cameraSettings.outputFolder ?: "",
                        outputName = SaveSettings.convertFileName(
                                cameraSettings.outputName ?: System.currentTimeMillis().toString()
                        )
                ) {
                    outputUri = it
                    // A null uri from the generator goes to onError, and any other value goes to
                    // onSuccess.
                    if (outputUri == null) onError() else onSuccess()
                }
            }
            OutputType.TEMP -> {
                try {
                    // With two arguments, createTempFile places the file in the JVM's default temp
                    // directory, giving a name like imgly_ plus random characters and .jpg.
                    outputUri = Uri.fromFile(
                            File.createTempFile(
                                    "imgly_",
                                    ".jpg"
                            )
                    )
                    onSuccess()
                } catch (exception: IOException) {
                    // On failure outputUri keeps its previous value and only onError runs.
                    exception.printStackTrace()
                    onError()
                }
            }
        }

    }

    override fun describeContents() = 0
    /**
     * Returning false reports that no setting differs from its default.
     */
    override fun hasNonDefaults() = false

    /**
     * Each key is prefixed with the class name, so IS_READY is "CameraState.IS_READY".
     */
    object Event {
        private const val CLASS = "CameraState"
        const val IS_READY = "$CLASS.IS_READY"
        const val HDR_MODE = "$CLASS.HDR_MODE"
        const val FILTER_PANEL_OPEN = "$CLASS.FILTER_PANEL_OPEN"
        const val FILTER_PANEL_CLOSE = "$CLASS.FILTER_PANEL_CLOSE"
        const val PICTURE_TAKE = "$CLASS.PICTURE_TAKE"
        const val PICTURE_TAKEN = "$CLASS.PICTURE_TAKEN"
        const val PHOTO_ROLL_OPEN = "$CLASS.PHOTO_ROLL_OPEN"
        const val PHOTO_ROLL_CANCELED = "$CLASS.PHOTO_ROLL_CANCELED"
        const val FLASH_MODE = "$CLASS.FLASH_MODE"
        const val CAMERA_FACE_SWITCH = "$CLASS.CAMERA_FACE_SWITCH"
    }

    // Other

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * With no parcel this builds a fresh instance, and with a parcel it restores the state written
     * into it.
     */
    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    // Key values of every stored property.
    private enum class PROPERTIES constructor(value: Any) : PrefManger.TYPE_PROPERTY {
        HDR_ON(false),
        FLASH_MODE(FlashMode.AUTO),
        CAMERA_FACING(CameraFacing.BACK);

        // Pairs the constant's name with its given value, so FLASH_MODE is paired with
        // FlashMode.AUTO.
        override val config = PrefManger.PropertyConfig(name, value)
    }

    @Suppress("unused")
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraState?> = object : Parcelable.Creator<CameraState?> {
            override fun newArray(size: Int) = arrayOfNulls<CameraState?>(size)

            override fun createFromParcel(source: Parcel): CameraState? {
                // Delegates to the parcel constructor so a restored instance goes through the same
                // setup as one built in code.
                return CameraState(
                        source
                )
            }
        }
    }
}
