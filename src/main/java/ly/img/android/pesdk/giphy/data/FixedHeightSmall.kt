/*
 * Gson reads the keys url, width and height into nullable strings, with sizes as text.
 */
package ly.img.android.pesdk.giphy.data

import com.google.gson.annotations.SerializedName

data class FixedHeightSmall(
    @SerializedName("url")
    val url: String?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("height")
    val height: String?
)
