package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * An ImageView that shows an [ImageSource] (a resource or an image file), keeping its drawable states.
 */
open class ImageSourceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

  var imageSource: ImageSource? = null
    set(value) {
      field = value
      setImageDrawable(value?.drawable)
    }
}
