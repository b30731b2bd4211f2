/*
 * A function object that returns the same Bitmap it was built with on every call.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap

/**
 * @suppress
 */
internal class StickerGlLayerLoadPictureCacheTaskGenerateTextureClosure1x1(private val bitmap: Bitmap) : () -> Bitmap {
    override fun invoke(): Bitmap {
        return bitmap
    }
}
