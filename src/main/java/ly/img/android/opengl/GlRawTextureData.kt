package ly.img.android.opengl

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * RGBA pixels read back from a frame buffer, top row first.
 */
class GlRawTextureData(val width: Int, val height: Int) {
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())

    /**
     * A new bitmap with these pixels.
     */
    fun loadIntoBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        buffer.rewind()
        it.copyPixelsFromBuffer(buffer)
        buffer.rewind()
    }
}
