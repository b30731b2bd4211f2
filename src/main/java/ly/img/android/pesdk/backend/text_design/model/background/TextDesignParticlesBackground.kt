/*
 * Scatters tinted images around text by rejection sampling. render picks random particle centers
 * on a square PRECISION-by-PRECISION grid and discards any candidate whose frame touches the
 * text's inner area or a particle already accepted. It stops at maxParticleCount accepted
 * particles or after MAX_TRIES attempts. The accepted frames are then scaled to the canvas, and
 * each one gets a random image and alpha. Every random value comes from the supplied PseudoRandom,
 * in a fixed order: positions first, then image and alpha for each particle.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import kotlin.math.roundToInt

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.random.PseudoRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

/**
 * Text design background that renders several colored particles around the text. These particles are
 * drawn outside the area of the text. The particle positions and sizes are randomly determined.
 *
 * @param images The list of images to choose a random image from for a given particle
 * @param relativeParticleRadius The desired radius for all particles relative to the text width
 * @param maxParticleCount The maximum number of particles to render for a given text, there may
 *  be less than the maximum of particles to render
 */
open class TextDesignParticlesBackground(
    private val images: List<ImageSource>,
    private val relativeParticleRadius: Float = 0.04f,
    private val maxParticleCount: Int = 50
) : TextDesignBackground {

    companion object {
        /**
         * Internal coordinate system precision which is used when calculating the particle frames
         */
        const val PRECISION = 1000

        /**
         * The maximum number of times a particle's position is tried. This limit ensures that the
         * number of iterations has an upper bound. This may lead to less than the maximum number of
         * particles being drawn.
         */
        const val MAX_TRIES = 1000
    }

    val paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    override fun render(
        canvas: Canvas, size: SizeValue, relativeInsets: MultiRect,
        color: Int, pseudoRandom: PseudoRandom
    ) {
        if (images.isEmpty()) {
            throw RuntimeException("Images are empty!")
        }

        // The inner area where no particle should be placed (beyond the specified relative insets)
        val innerArea = MultiRect.obtain(0f, 0f, PRECISION.toFloat(), PRECISION.toFloat()).apply {
            // Account for precision (instead of precision = size) and aspect ratio
            top += (relativeInsets.top * PRECISION * size.aspect()).roundToInt()
            left += (relativeInsets.left * PRECISION).roundToInt()
            // With left and right insets of 0.1, the inner area spans x from 100 to 900 on the
            // 1000-unit grid, so particles can only be placed in the two 100-unit margins and in
            // the vertical margins.
            right -= (relativeInsets.right * PRECISION).roundToInt()
            bottom -= (relativeInsets.bottom * PRECISION * size.aspect()).roundToInt()
        }

        val particles = mutableListOf<TextDesignParticle>()
        var tries = 0

        // tries is incremented on every pass, including rejected ones, so at most MAX_TRIES
        // candidates are ever tested.
        while (particles.size < maxParticleCount && tries++ < MAX_TRIES) {
            // Randomly place a particle within the inner area
            val rx = (relativeParticleRadius * PRECISION).roundToInt()
            // The vertical radius gets the same size.aspect() factor as the vertical insets, so
            // both are measured the same way on the grid.
            val ry = (relativeParticleRadius * PRECISION * size.aspect()).roundToInt()
            // Each center stays a full radius away from the grid border, so every frame lies
            // inside 0..PRECISION; with the default radius, rx is 40 and x is drawn from 40 to
            // 960.
            val x = pseudoRandom.next(rx..PRECISION - rx)
            val y = pseudoRandom.next(ry..PRECISION - ry)

            val particleFrame = MultiRect.obtain(
                (x - rx).toFloat(),
                (y - ry).toFloat(),
                (x + rx).toFloat(),
                (y + ry).toFloat()
            )

            // If the particle has a collision with the inner area, retry, this can lead to less
            // particles being rendered than the specified maximum
            if (particleFrame.intersect(innerArea as RectF)) {
                // Any overlap with the inner area rejects the candidate. If the margins are
                // thinner than a particle, no candidate can ever be accepted and nothing is drawn.
                continue
            }

            // If the particle has a collision with any other particle, retry ...
            if (!hasNoCollision(particles, particleFrame)) {
                continue
            }

            particles += TextDesignParticle(particleFrame)
        }
        innerArea.recycle()

        // Draw a randomly picked image with a random alpha for each particle
        paint.setTintColorFilter(color)
        canvas.save()
        for (particle in particles) {
            val image = pseudoRandom.pickNext(images)
            // The alpha falls between 140 and 230 on the 0–255 scale, so every particle is partly
            // transparent.
            paint.alpha = pseudoRandom.next(140..230)

            // Grid units become pixels by scaling x by width/1000 and y by height/1000; on a
            // 500-by-250 box, a grid offset of 40 maps to 20 pixels horizontally and 10 pixels
            // vertically.
            val particleContentFrame = particle.getContentFrame().scaleSize(
                size.width/PRECISION.toFloat(),
                size.height/PRECISION.toFloat()
            )
            canvas.drawImage(image, particleContentFrame, paint, ImageDrawMode.FIT)
            particleContentFrame.recycle()
        }
        canvas.restore()
    }

    /**
     * Checks for a possible collision for the given [particle] frame with all given [particles]
     */
    private fun hasNoCollision(
        particles: MutableList<TextDesignParticle>,
        particle: MultiRect
    ): Boolean = particles.all { !particle.intersect(it.frame as RectF) }
}
