/*
 * Runs the export in a fixed order: startExport maps the crop region into image space, fixes the
 * output scale and tile grid and allocates the result bitmap. Each processChunk step then renders
 * one tile, reads it back and draws it into place. The step after the last tile turns the bitmap
 * into crop space and writes the file. finishingExport frees the bitmap, and subclasses change the
 * format and how a tile is read back.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import java.io.FileOutputStream
import java.io.IOException
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.encoder.Encoder
import ly.img.android.pesdk.backend.exif.Exify
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * Exports the photo as JPEG: the crop region is rendered in tiles, each tile is read back into the result bitmap,
 * which is finally compressed into the output Uri, with the EXIF data of the source that the save settings ask for.
 */
open class RoxSaverJPEG(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

    /** The format the result is compressed in; the source's EXIF data is written into JPEG results only. */
    protected open val format = Bitmap.CompressFormat.JPEG

    /**
     * Each state model is fetched from the state handler on its first use.
     */
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val saveSettings by lazy { stateHandler.getStateModel(PhotoEditorSaveSettings::class.java) }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val progressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }

    /**
     * Used only by readTile, when the rendered texture isn't a frame buffer texture, to copy it
     * into one that can be read back.
     */
    private val tileTexture by SetupInit(glContextBound = true) { GlFrameBufferTexture() }

    private val region = MultiRect.permanent()
    private val toCropSpace = Matrix()
    /**
     * Output pixels per image unit: 1, or the fixed crop width divided by the crop region's width.
     */
    private var scale = 1f
    private var tileSize = TILE_SIZE
    private var tilesX = 1
    private var tilesY = 1
    private var result: Bitmap? = null

    override fun startExport() {
        // The crop region is in crop space (the image rotated and flipped); the tiles are rendered in image space
        // and the result is turned into crop space at the end.
        val cropRegion = showState.getCropRegion(MultiRect.obtain())
        val imageTransformation = transformSettings.obtainImageTransformation()
        val toImage = imageTransformation.obtainInverted()
        toImage.mapRect(region, cropRegion)
        toImage.recycle()
        toCropSpace.set(imageTransformation)
        imageTransformation.recycle()
        val aspectConfig = transformSettings.getAspectConfig()
        // E.g. a fixed crop width of 1500 over a 3000 wide crop region gives 0.5; the divisor is
        // at least 1, so an empty region can't divide by zero.
        scale = if (aspectConfig.isHasFixedSize) aspectConfig.cropWidth / cropRegion.width().coerceAtLeast(1f) else 1f
        cropRegion.recycle()
        // At least one pixel on each side, as a bitmap can't be created with a zero side.
        val width = (region.width() * scale).roundToInt().coerceAtLeast(1)
        val height = (region.height() * scale).roundToInt().coerceAtLeast(1)
        tileSize = if (lowPriority) TILE_SIZE / 2 else TILE_SIZE
        // E.g. 3000 x 2000 pixels with 1024 tiles gives a grid of 3 x 2, whose last column is 952
        // wide and last row 976 high.
        tilesX = ceil(width / tileSize.toFloat()).toInt()
        tilesY = ceil(height / tileSize.toFloat()).toInt()
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    override fun startChunkBench() {}

    override fun interruptChunkBench() {}

    /**
     * Step n renders tile n in row-major order; the step equal to the tile count writes the file.
     */
    override fun processChunk(iterationStep: Int): ProcessResult {
        // Without a bitmap, before startExport or after finishingExport, there is nothing to do.
        val result = result ?: return ProcessResult.DONE
        val tileCount = tilesX * tilesY
        if (iterationStep < tileCount) {
            // E.g. step 4 of a 3 x 2 grid gives left 1024 and top 1024; right and bottom are cut
            // at the bitmap's edges, and dividing by scale turns the pixel rect into image units.
            val left = (iterationStep % tilesX) * tileSize
            val top = (iterationStep / tilesX) * tileSize
            val right = min(left + tileSize, result.width)
            val bottom = min(top + tileSize, result.height)
            val area = MultiRect.obtain(
                region.left + left / scale, region.top + top / scale,
                region.left + right / scale, region.top + bottom / scale
            )
            val texture = requestTile(area, scale)
            area.recycle()
            // The area is recycled before this check, so it is freed either way; without a tile
            // the step ends in INIT_PHASE, with nothing drawn and no progress reported.
            texture ?: return ProcessResult.INIT_PHASE
            val tile = readTile(texture)
            // The whole tile is drawn into its pixel rect and scaled if its size differs.
            Canvas(result).drawBitmap(tile, null, RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()), null)
            tile.recycle()
            updatePreviewTexture(texture)
            // Reports finished tiles out of all tiles, so step 5 of 6 reports 6.
            progressState.setExportProgress(0, tileCount.toLong(), iterationStep + 1L)
            return ProcessResult.PROCESSING
        }
        // The tiles were drawn in image space; the forward transform rotates and flips the whole
        // bitmap into crop space, and is skipped when it changes nothing.
        writeFile(if (toCropSpace.isIdentity) result else Bitmap.createBitmap(result, 0, 0, result.width, result.height, toCropSpace, true))
        return ProcessResult.DONE
    }

    /** Reads a rendered tile into a new bitmap. */
    protected open fun readTile(texture: GlTexture): Bitmap =
        (texture as? GlFrameBufferTexture ?: tileTexture.also { it.copyFrom(texture) }).copyToBitmap()

    private fun writeFile(bitmap: Bitmap) {
        val outputUri = saveState.outputUri ?: throw RuntimeException("SaveState outputUri must be set")
        // File Uris are opened by their path, other schemes through Encoder; a null stream ends in
        // the exception below.
        val output = if (outputUri.scheme == "file") FileOutputStream(outputUri.path) else Encoder.createOutputStream(outputUri)
        output?.use {
            bitmap.compress(format, saveSettings.jpegQuality, it)
        } ?: throw RuntimeException("Can't write to $outputUri")
        // EXIF data goes only into JPEG output, and only when the save settings give an exif mode.
        val exifMode = saveSettings.exifMode?.takeIf { format == Bitmap.CompressFormat.JPEG } ?: return
        try {
            val exify = Exify()
            // Without a source no tags are copied, but the orientation is still written.
            loadSettings.source?.let { Decoder.getInputStream(it) }?.use { exifMode.apply(exify, it) }
            // The pixels are written upright.
            exify.setTag(Exify.ExifTag(Exify.TAG.ORIENTATION, "1"))
            exify.writeExif(outputUri)
        } catch (e: IOException) {
            // A failed EXIF write is only printed; the compressed image stays in place.
            e.printStackTrace()
        }
    }

    override fun finishingExport() {
        result?.recycle()
        result = null
    }

    companion object {
        private const val TILE_SIZE = 1024
    }
}
