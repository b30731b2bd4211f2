package ly.img.android.opengl.textures

import android.graphics.RectF
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw

/**
 * One texture holding [LOD_COUNT] levels of detail of an image: level 0 in full size on the left, each further
 * level half the size of the one before, stacked on the right. The blur programs sample it with
 * `textureVirtualMipMap2D` (see GlProgram).
 */
class GlVirtualMipMapTexture : GlFrameBufferTexture() {

    private val lodRects = IntArray(LOD_COUNT * 4)
    private val offset = FloatArray(4)
    private val shape = GlRect()
    private val program = GlProgramShapeDraw()

    /**
     * Fills the levels from [source], level 0 being [width] x [height] pixels.
     */
    @JvmOverloads
    fun setSource(source: GlTexture, width: Int = source.width, height: Int = source.height) {
        var levelWidth = maxOf(width, 1)
        var levelHeight = maxOf(height, 1)
        var y = 0
        for (level in 0 until LOD_COUNT) {
            val x = if (level == 0) 0 else lodRects[2]
            lodRects[level * 4] = x
            lodRects[level * 4 + 1] = if (level == 0) 0 else y
            lodRects[level * 4 + 2] = levelWidth
            lodRects[level * 4 + 3] = levelHeight
            if (level > 0) y += levelHeight
            levelWidth = maxOf(levelWidth / 2, 1)
            levelHeight = maxOf(levelHeight / 2, 1)
        }
        val totalWidth = lodRects[2] + lodRects[6]
        val totalHeight = maxOf(lodRects[3], y)
        changeSize(totalWidth, totalHeight)
        val plane = RectF(0f, 0f, totalWidth.toFloat(), totalHeight.toFloat())
        program.setUseDynamicInput(source.isExternalTexture())
        startRecord(true)
        try {
            for (level in 0 until LOD_COUNT) {
                val left = lodRects[level * 4].toFloat()
                val top = lodRects[level * 4 + 1].toFloat()
                shape.setShape(RectF(left, top, left + lodRects[level * 4 + 2], top + lodRects[level * 4 + 3]), null, plane)
                shape.enable(program)
                program.setUniformImage(source)
                shape.draw()
                shape.disable()
            }
        } finally {
            stopRecord()
        }
    }

    /**
     * The relative margin (left, top, right, bottom) of the levels round the image; the levels have none.
     */
    fun getOffset(): FloatArray = offset

    /**
     * The level rects, 4 ints (x, y, width, height in pixels) for each level.
     */
    fun getLodRectValues(): IntArray = lodRects

    fun getLodCount(): Int = LOD_COUNT

    override fun onRelease() {
        super.onRelease()
        shape.releaseGlContext()
        program.releaseGlContext()
    }

    companion object {
        const val LOD_COUNT = 6
    }
}
