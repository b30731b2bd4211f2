package ly.img.android.pesdk.giphy.data

import com.google.gson.annotations.SerializedName

/** A page of the GIF service's trending or search results. */
data class GiphyResponse(
    @SerializedName("data")
    val data: List<Gif>,
    @SerializedName("pagination")
    val pagination: Pagination?,
    @SerializedName("meta")
    val meta: Meta?
)
