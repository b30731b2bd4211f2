/*
 * Draws up to four decorative images along the edges of a text box, each confined to a strip whose
 * thickness is the matching text inset scaled by a fill rate. render converts the relative insets
 * to pixels, tints one shared paint with the given color, and reuses a single scratch rect for
 * every image that is present. A null image simply leaves its edge empty. The companion holds four
 * preset combinations, and wherever a preset sets both side images they use the same resource.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.random.PseudoRandom
import ly.img.android.pesdk.backend.text_design.R
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

/**
 * Fill rates are fractions of each inset: 1.0 lets an image fill its whole inset strip and 0.6
 * uses 60% of it, measured from the outer edge.
 */
class TextDesignEqualWidthBackground(
    val topImage: ImageSource? = null,
    val leftImage: ImageSource? = null,
    val rightImage: ImageSource? = null,
    val bottomImage: ImageSource? = null,
    val topImageFillRate: Float = 1.0f,
    val leftImageFillRate: Float = 1.0f,
    val rightImageFillRate: Float = 1.0f,
    val bottomImageFillRate: Float = 1.0f
) : TextDesignBackground {

    companion object {
        /**
         * A preset that omits an edge leaves that image null, so render draws nothing there, and
         * that edge's default fill rate of 1.0 is never used.
         */
        val backgrounds = arrayOf(
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_1),
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_3),
                topImageFillRate = 0.8f,
                leftImageFillRate = 0.6f,
                rightImageFillRate = 0.6f,
                bottomImageFillRate = 0.8f
            ),
            TextDesignEqualWidthBackground(
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_2),
                leftImageFillRate = 0.6f,
                rightImageFillRate = 0.6f,
                bottomImageFillRate = 0.6f
            ),
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_1),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_2),
                topImageFillRate = 0.6f,
                bottomImageFillRate = 0.6f
            ),
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_1),
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_2),
                topImageFillRate = 0.1f,
                leftImageFillRate = 0.6f,
                rightImageFillRate = 0.6f,
                bottomImageFillRate = 0.6f
            )
        )
    }

    /**
     * The paint is built on the first render and reused afterwards without locking, so rendering
     * one instance from several threads at once is not supported; the tint from the last call
     * stays set on it.
     */
    private val paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    override fun render(
        canvas: Canvas, size: SizeValue, relativeInsets: MultiRect,
        color: Int, pseudoRandom: PseudoRandom
    ) {
        // All four relative insets are scaled by the width alone, so a top inset of 0.2 on a
        // 500-by-300 box becomes 100 pixels, not 60.
        val textInsets = MultiRect.obtain(relativeInsets).scaleSize(size.width)
        val frame = MultiRect.obtain(0f, 0f, size.width, size.height)
        paint.setTintColorFilter(color)

        // One scratch rect serves all four edges, which is why each block first resets it to the
        // full frame and then moves exactly one side.
        val r = MultiRect.obtain()

        topImage?.let {
            r.set(frame)
            // The strip spans the full width from the top edge downward; with a 100-pixel inset
            // and a fill rate of 0.8, it is 80 pixels tall and the image is centered inside it.
            r.bottom = frame.top + textInsets.top * topImageFillRate
            canvas.drawImage(it, r, paint, ImageDrawMode.CENTER)
        }

        leftImage?.let {
            r.set(frame)
            r.right = frame.left + textInsets.left * leftImageFillRate
            canvas.drawImage(it, r, paint, ImageDrawMode.CENTER)
        }

        rightImage?.let {
            r.set(frame)
            // The strip is measured inward from the right border, so it always ends flush with the
            // frame edge.
            r.left = frame.right - textInsets.right * rightImageFillRate
            canvas.drawImage(it, r, paint, ImageDrawMode.CENTER)
        }

        bottomImage?.let {
            r.set(frame)
            r.top = frame.bottom - textInsets.bottom * bottomImageFillRate
            canvas.drawImage(it, r, paint, ImageDrawMode.CENTER)
        }

        textInsets.recycle()
        r.recycle()
        frame.recycle()
    }
}
