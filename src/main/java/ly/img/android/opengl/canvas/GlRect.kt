package ly.img.android.opengl.canvas

import android.graphics.RectF
import java.nio.FloatBuffer
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.chunk.Transformation

/**
 * A textured quad. Its shape is a rect inside the chunk that the view port shows ([setShape]), its texture
 * coordinates a rect of the texture, optionally rotated ([setTexture]). Without a shape it fills the view port.
 * It feeds the attributes `a_position`, `a_texCoord` and `a_backgroundTexCoord` (the shape's place in the chunk).
 */
class GlRect : GlObject() {
    /** The 4 corners (top-left, top-right, bottom-left, bottom-right) relative to the chunk, y down. */
    private val shapeCorners = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private val positions: FloatBuffer = GlProgram.floatBuffer(*FloatArray(8))
    private val texCoords: FloatBuffer = GlProgram.floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private val backgroundTexCoords: FloatBuffer = GlProgram.floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private var program: GlProgram? = null

    /**
     * Places the quad: [shape] (mapped by [transformation] if given) inside [chunk], the part of the plane
     * that the view port shows.
     */
    fun setShape(shape: RectF, transformation: Transformation?, chunk: RectF) {
        val points = floatArrayOf(
            shape.left, shape.top, shape.right, shape.top,
            shape.left, shape.bottom, shape.right, shape.bottom
        )
        transformation?.mapPoints(points)
        val width = chunk.width().takeIf { it != 0f } ?: 1f
        val height = chunk.height().takeIf { it != 0f } ?: 1f
        for (i in 0 until 4) {
            shapeCorners[i * 2] = (points[i * 2] - chunk.left) / width
            shapeCorners[i * 2 + 1] = (points[i * 2 + 1] - chunk.top) / height
        }
        backgroundTexCoords.position(0)
        backgroundTexCoords.put(shapeCorners).position(0)
    }

    /**
     * Uses the part [rect] of a texture of [textureWidth] x [textureHeight] pixels, turned by [rotation] degrees
     * (a multiple of 90).
     */
    fun setTexture(rect: RectF, textureWidth: Int, textureHeight: Int, rotation: Float = 0f) {
        val left = rect.left / textureWidth
        val top = rect.top / textureHeight
        val right = rect.right / textureWidth
        val bottom = rect.bottom / textureHeight
        val corners = floatArrayOf(left, top, right, top, right, bottom, left, bottom) // clockwise
        val steps = Math.floorMod(Math.round(rotation / 90f), 4)
        val order = intArrayOf(0, 1, 3, 2) // strip order: top-left, top-right, bottom-left, bottom-right
        val values = FloatArray(8)
        for (i in 0 until 4) {
            val corner = (order[i] + steps) % 4
            values[i * 2] = corners[corner * 2]
            values[i * 2 + 1] = corners[corner * 2 + 1]
        }
        texCoords.position(0)
        texCoords.put(values).position(0)
    }

    /**
     * Binds [program] for drawing this rect.
     */
    fun enable(program: GlProgram) {
        this.program = program
        program.use()
    }

    fun draw() {
        val program = program ?: return
        // Textures keep the image's top row at v = 0; a frame buffer keeps it at its GL bottom, a window at its top.
        val intoTexture = GlFrameBufferTexture.isRecording()
        for (i in 0 until 4) {
            val y = shapeCorners[i * 2 + 1]
            positions.put(i * 2, shapeCorners[i * 2] * 2f - 1f)
            positions.put(i * 2 + 1, if (intoTexture) y * 2f - 1f else 1f - y * 2f)
        }
        val coords = if (program.isExternalInput()) flipped(texCoords) else texCoords
        GlProgram.drawQuad(program, positions, coords, backgroundTexCoords)
    }

    private fun flipped(buffer: FloatBuffer): FloatBuffer = GlProgram.floatBuffer(*FloatArray(8) { i ->
        if (i % 2 == 1) 1f - buffer.get(i) else buffer.get(i)
    })

    fun disable() {
        program = null
    }

    override fun onRelease() {
        program = null
    }
}
