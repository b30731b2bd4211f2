package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StyleRes
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R

/**
 * The theme of the editor's and the camera's screens.
 */
open class UiConfigTheme(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * The theme resource the screens are shown with; default [R.style.Theme_Imgly].
   */
  @get:StyleRes
  var theme: Int by value(R.style.Theme_Imgly)

  override fun hasChanges() = false

  @Throws(CloneNotSupportedException::class)
  public override fun clone() = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigTheme> = object : Parcelable.Creator<UiConfigTheme> {
      override fun newArray(size: Int) = arrayOfNulls<UiConfigTheme>(size)
      override fun createFromParcel(source: Parcel) = UiConfigTheme(source)
    }
  }
}
