package ly.img.android.pesdk.ui.model.data

import androidx.annotation.StringRes

/**
 * Links a tool id to the title the title bar shows while the tool is open.
 */
class TitleData(val id: String, @StringRes val titleRes: Int)
