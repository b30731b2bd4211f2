package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import ly.img.android.opengl.GlRawTextureData
import ly.img.android.opengl.programs.GlProgramPreparePNGData
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.ConditionalCache

/**
 * Exports the photo as PNG, tiled like [RoxSaverJPEG]: each tile is drawn through [GlProgramPreparePNGData],
 * which reverts the premultiplied alpha and swaps red and blue, so that the read pixels are the bitmap's
 * (unpremultiplied) ARGB colours and the result keeps its transparency.
 */
class RoxSaverPNG(saveOperation: RoxSaveOperation) : RoxSaverJPEG(saveOperation) {

    override val format = Bitmap.CompressFormat.PNG

    private val prepareProgram by SetupInit(glContextBound = true) { GlProgramPreparePNGData() }
    private val preparedTexture by SetupInit(glContextBound = true) { GlFrameBufferTexture() }
    private val rawData = ConditionalCache<GlRawTextureData>()

    override fun readTile(texture: GlTexture): Bitmap {
        preparedTexture.changeSize(texture)
        try {
            preparedTexture.startRecord(true)
            prepareProgram.setUseDynamicInput(texture.isExternalTexture())
            prepareProgram.use()
            prepareProgram.setUniformImage(texture)
            prepareProgram.blitToViewPort()
        } finally {
            preparedTexture.stopRecord()
        }
        val data = preparedTexture.copyToRawTextureData(rawData)
        val colors = IntArray(data.width * data.height)
        data.buffer.asIntBuffer().get(colors)
        data.buffer.rewind()
        return Bitmap.createBitmap(colors, data.width, data.height, Bitmap.Config.ARGB_8888)
    }
}
