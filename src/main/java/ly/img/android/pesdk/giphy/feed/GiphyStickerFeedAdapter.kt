/*
 * Shows the paged GIF list as a grid and downloads a sticker when a cell is clicked. Binding sizes
 * each cell from its width and gridCellRatio. It then loads a preview bitmap on a shared
 * two-thread pool and posts the result back to the cell. A click copies the original rendition to
 * the cache directory as a file named after the Gif id. The listener then gets an ImageSource of
 * that file, still on the pool thread.
 */
package ly.img.android.pesdk.giphy.feed

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.giphy.data.Gif
import ly.img.android.pesdk.ui.giphy_sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickerSelectedListener

/**
 * The grid of GIF stickers: each cell shows a sticker's preview; a click downloads the sticker and
 * hands it to [listener].
 */
internal class GiphyStickerFeedAdapter(
  private val listener: CustomStickerSelectedListener?,
  private val gridCellRatio: Float
) : PagingDataAdapter<Gif, GiphyStickerFeedAdapter.ViewHolder>(DIFF) {

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)!!
    var gif: Gif? = null
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.imgly_image_view, parent, false)
    // The click reads holder.gif when it happens, so a recycled cell selects the Gif it currently
    // shows.
    return ViewHolder(view).also { holder ->
      view.setOnClickListener { holder.gif?.let { select(it, view) } }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val gif = getItem(position)
    holder.gif = gif
    // Clearing the image first keeps a recycled cell from showing its previous bitmap while the
    // new one loads.
    holder.image.setImageDrawable(null)
    // Before the first layout the width is 0, so a fifth of the screen is used. For example, a
    // 1080 px screen with ratio 1.5 gives a 216 px wide, 324 px high cell.
    val width = holder.itemView.width.takeIf { it > 0 } ?: holder.itemView.resources.displayMetrics.widthPixels / 5
    holder.itemView.layoutParams.height = (width * gridCellRatio).roundToInt()
    // The fixed-width rendition is preferred over the original; with neither URL the cell stays
    // empty.
    val url = gif?.images?.fixedWidth?.url ?: gif?.images?.original?.url ?: return
    loader.execute {
      val bitmap = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
      } catch (e: Exception) {
        null
      }
      // The identity check drops a bitmap whose holder has since been bound to another Gif; a
      // failed download posts null and leaves the cell empty.
      holder.itemView.post { if (holder.gif === gif) holder.image.setImageBitmap(bitmap) }
    }
  }

  /** Downloads the sticker into the cache and hands it on. */
  private fun select(gif: Gif, view: View) {
    val url = gif.images?.original?.url ?: return
    val file = File(view.context.cacheDir, "giphy_${gif.id}.gif")
    loader.execute {
      try {
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        listener?.onStickerSelected(ImageSource.create(Uri.fromFile(file)))
      } catch (e: Exception) {
        // On any failure the cache file is deleted and the listener is not called.
        file.delete()
        e.printStackTrace()
      }
    }
  }

  private companion object {
    /**
     * The pool lives in the companion, so all adapter instances share these two threads.
     */
    val loader = Executors.newFixedThreadPool(2)

    val DIFF = object : DiffUtil.ItemCallback<Gif>() {
      override fun areItemsTheSame(oldItem: Gif, newItem: Gif) = oldItem.id == newItem.id
      override fun areContentsTheSame(oldItem: Gif, newItem: Gif) = oldItem == newItem
    }
  }
}
