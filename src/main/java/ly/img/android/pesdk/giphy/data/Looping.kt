/*
 * Gson fills both nullable strings from the mp4 and mp4_size keys.
 */
package ly.img.android.pesdk.giphy.data

import com.google.gson.annotations.SerializedName

data class Looping(
    @SerializedName("mp4")
    val mp4: String?,
    @SerializedName("mp4_size")
    val mp4Size: String?
)
