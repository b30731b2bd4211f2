package ly.img.android.pesdk.kotlin_extension

import android.media.MediaFormat

/**
 * The integer value of [key], or [default] when the format has none.
 */
fun MediaFormat.get(key: String, default: Int): Int = if (containsKey(key)) getInteger(key) else default
