package ly.img.android.pesdk.giphy.data

import com.google.gson.annotations.SerializedName

/** One GIF sticker of the feed. */
data class Gif(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("images")
    val images: Images?
)
