/*
 * Holds an mp4 link with width and height, all three as nullable strings.
 */
package ly.img.android.pesdk.giphy.data

import com.google.gson.annotations.SerializedName

data class OriginalMp4(
    @SerializedName("mp4")
    val mp4: String?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("height")
    val height: String?
)
