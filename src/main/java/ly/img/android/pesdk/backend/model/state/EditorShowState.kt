package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.R
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.constant.CanvasMode
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.views.GlGround
import ly.img.android.pesdk.utils.ResourceUtils

/**
 * The geometry and the life cycle of the editor preview.
 *
 * Coordinate spaces:
 * * image space: the pixels of the (EXIF-rotated) source, [imageRect] = (0, 0, width, height);
 * * crop space: image space rotated and flipped by [TransformSettings.obtainImageTransformation];
 *   the crop rect of [TransformSettings] lies in it;
 * * screen space: the pixels of the preview view, [realStageRect].
 *
 * [obtainWorldTransformation] maps image space to screen space. It is the image transformation
 * followed by a scale and a translation, which [setTransformation] and [fitImageToStage] set.
 */
open class EditorShowState : ImglyState() {

  object Event {
    private const val CLASS = "EditorShowState"
    const val IS_READY = "$CLASS.IS_READY"
    const val CHANGE_SIZE = "$CLASS.CHANGE_SIZE"
    const val STAGE_OVERLAP = "$CLASS.STAGE_OVERLAP"
    const val IMAGE_RECT = "$CLASS.IMAGE_RECT"
    const val TRANSFORMATION = "$CLASS.TRANSFORMATION"
    const val CANVAS_MODE = "$CLASS.CANVAS_MODE"
    const val PREVIEW_DIRTY = "$CLASS.PREVIEW_DIRTY"
    const val PREVIEW_RENDERED = "$CLASS.PREVIEW_RENDERED"
    const val PREVIEW_IS_READY = "$CLASS.PREVIEW_IS_READY"
    const val UI_OVERLAY_INVALID = "$CLASS.UI_OVERLAY_INVALID"
    const val LAYER_TOUCH_START = "$CLASS.LAYER_TOUCH_START"
    const val LAYER_TOUCH_END = "$CLASS.LAYER_TOUCH_END"
    const val LAYER_DOUBLE_TAPPED = "$CLASS.LAYER_DOUBLE_TAPPED"
    const val CANCELED_LAYER_EVENT = "$CLASS.CANCELED_LAYER_EVENT"
    const val PAUSE = "$CLASS.PAUSE"
    const val RESUME = "$CLASS.RESUME"
    const val SHUTDOWN = "$CLASS.SHUTDOWN"
  }

  private val lock = Any()

  /** True after the editor called [callReady]; the source is loaded from then on. */
  var isReady = false
    private set

  /** True after the first preview frame was rendered. */
  var isPreviewReady = false
    private set

  /** The view that shows the preview, null while there is none (e.g. headless export). */
  var currentPreviewDisplay: GlGround? = null

  private val stage = Rect()
  private var stageOverlapY = -1
  private val imageRectValue = Rect()

  /** Scale and translation from crop space to screen space. */
  private val cropToScreen = Matrix()

  /** The scale of the crop space on the screen. */
  var scale = 1f
    private set

  private var canvasMode = DEFAULT_CANVAS_MODE

  /** The size of the view that shows the preview. */
  val realStageRect: Rect
    get() = synchronized(lock) { Rect(stage) }

  /** The rect of the source image in image space, (0, 0, width, height); empty before the source is loaded. */
  val imageRect: Rect
    get() = synchronized(lock) { Rect(imageRectValue) }

  val imageRectF: RectF
    get() = RectF(imageRect)

  /** The scale down factor of the active layer, see [AbsLayerSettings.getScaleDownFactor]. */
  val layerDownScaleFactor: Float
    get() = getSettingsModel(LayerListSettings::class.java).active?.scaleDownFactor ?: 1f

  /** The operations of the preview, in rendering order. */
  val roxOperationClasses: Array<Class<out RoxOperation>> by lazy {
    ResourceUtils.recursiveClassArrayLoad(R.array.imgly_operator_stack, RoxOperation::class)
  }

  private val transformSettings: TransformSettings
    get() = getSettingsModel(TransformSettings::class.java)

  /**
   * Tells the models that the editor is shown: the source is loaded from now on.
   */
  fun callReady() {
    if (!isReady) {
      isReady = true
      // The LoadState loads the source on IS_READY, so it must exist (be registered) by then.
      getStateModel(LoadState::class.java)
      dispatchEvent(Event.IS_READY)
    }
  }

  /**
   * Sets the size of the preview view.
   */
  fun changeSize(width: Int, height: Int) {
    val changed = synchronized(lock) {
      if (stage.width() != width || stage.height() != height) {
        stage.set(0, 0, width, height)
        true
      } else false
    }
    if (changed) dispatchEvent(Event.CHANGE_SIZE)
  }

  /**
   * Tells that a panel covers the stage from [y] (stage coordinates) downwards, -1 for none.
   */
  fun setStageOverlapping(y: Int) {
    val changed = synchronized(lock) {
      (stageOverlapY != y).also { stageOverlapY = y }
    }
    if (changed) dispatchEvent(Event.STAGE_OVERLAP)
  }

  /**
   * @return [out] set to the part of the stage that no panel covers.
   */
  fun getVisibleStage(out: MultiRect): MultiRect {
    synchronized(lock) {
      out.set(stage)
      if (stageOverlapY in 1 until stage.bottom) {
        out.bottom = stageOverlapY.toFloat()
      }
    }
    return out
  }

  /**
   * @return [out] set to the crop rect in crop space; its size is the size of the result in pixels.
   */
  fun getCropRegion(out: MultiRect): MultiRect {
    val cropRect = transformSettings.obtainCropRect()
    out.set(cropRect)
    cropRect.recycle()
    return out
  }

  /**
   * @return [out] set to the screen rect of the cropped image under [transformation] (a world
   * transformation), clipped to the stage.
   */
  fun getVisibleImageRegion(transformation: Transformation, out: MultiRect): MultiRect {
    transformSettings.getFitRect(out, transformation)
    synchronized(lock) {
      if (!out.intersect(stage.left.toFloat(), stage.top.toFloat(), stage.right.toFloat(), stage.bottom.toFloat())) {
        out.setEmpty()
      }
    }
    return out
  }

  /**
   * @return a new transformation from image space to screen space; recycle it after use.
   */
  fun obtainWorldTransformation(): Transformation {
    val transformation = transformSettings.obtainImageTransformation()
    synchronized(lock) {
      transformation.postConcat(cropToScreen)
    }
    return transformation
  }

  /**
   * Places the crop space on the screen: [cropPos] (crop space) is shown at [screenPos] with [scale].
   */
  fun setTransformation(scale: Float, cropPos: FloatArray, screenPos: FloatArray) {
    synchronized(lock) {
      this.scale = scale
      cropToScreen.setScale(scale, scale)
      cropToScreen.postTranslate(screenPos[0] - cropPos[0] * scale, screenPos[1] - cropPos[1] * scale)
    }
    dispatchEvent(Event.TRANSFORMATION)
  }

  /**
   * Shows the whole crop rect in the visible stage.
   */
  fun fitImageToStage(notifyConfigChange: Boolean) {
    val cropRect = transformSettings.obtainCropRect()
    fitImageToStage(cropRect, layerDownScaleFactor, notifyConfigChange)
    cropRect.recycle()
  }

  /**
   * Shows [cropRect] (crop space) centered in the visible stage, made smaller by [downScaleFactor].
   * Does nothing while the stage or the crop rect is empty.
   *
   * @param notifyConfigChange true: the crop is final and the layers are told (TransformSettings.TRANSFORMATION).
   */
  fun fitImageToStage(cropRect: MultiRect, downScaleFactor: Float, notifyConfigChange: Boolean) {
    val visibleStage = getVisibleStage(MultiRect.obtain())
    try {
      if (visibleStage.width() <= 0 || visibleStage.height() <= 0 || cropRect.width() <= 0 || cropRect.height() <= 0) {
        return
      }
      val fitScale = minOf(visibleStage.width() / cropRect.width(), visibleStage.height() / cropRect.height()) /
        downScaleFactor.coerceAtLeast(0.0001f)
      setTransformation(
        fitScale,
        floatArrayOf(cropRect.centerX(), cropRect.centerY()),
        floatArrayOf(visibleStage.centerX(), visibleStage.centerY())
      )
      if (notifyConfigChange) {
        transformSettings.notifyCropChanged()
      }
    } finally {
      visibleStage.recycle()
    }
  }

  /**
   * Reads the size of the loaded source (on the worker thread after the source info or the stage size changed).
   */
  open fun invalidateImageRect(loadState: LoadState) {
    val size = loadState.getSourceSize()
    val changed = synchronized(lock) {
      if (imageRectValue.width() != size.width || imageRectValue.height() != size.height) {
        imageRectValue.set(0, 0, size.width, size.height)
        true
      } else false
    }
    if (changed) {
      dispatchEvent(Event.IMAGE_RECT)
    }
    fitImageToStage(true)
  }

  /**
   * Fits the image again after the crop was reverted by the history.
   */
  open fun invalidateCrop() {
    fitImageToStage(true)
  }

  /**
   * Fits the image again after it was rotated or flipped.
   */
  open fun onImageRotationChanged(transformSettings: TransformSettings) {
    fitImageToStage(true)
  }

  /**
   * Sets the touch modes of the stage, a combination of the [CanvasMode] flags.
   */
  fun setCanvasMode(mode: Int) {
    if (canvasMode != mode) {
      canvasMode = mode
      dispatchEvent(Event.CANVAS_MODE)
    }
  }

  /** Sets the touch modes of the stage without a selected layer. */
  fun resetCanvasMode() = setCanvasMode(DEFAULT_CANVAS_MODE)

  /**
   * @return true if all [CanvasMode] flags of [mode] are set.
   */
  fun hasCanvasMode(mode: Int) = canvasMode and mode == mode

  /**
   * @return true if the result has transparent parts, e.g. a masked crop exported as PNG.
   */
  fun outputWithTransparency(): Boolean =
    getStateModel(EditorSaveState::class.java).determineExportFormat() == ExportFormat.IMAGE_PNG

  fun callPreviewDirty() = dispatchEvent(Event.PREVIEW_DIRTY)

  /** Called by the preview after each rendered frame. */
  fun glPreviewRendered() {
    if (!isPreviewReady) {
      isPreviewReady = true
      dispatchEvent(Event.PREVIEW_IS_READY)
    }
    dispatchEvent(Event.PREVIEW_RENDERED)
  }

  /** Asks the preview to draw the UI layers again. */
  fun triggerUiOverlayRedraw() = dispatchEvent(Event.UI_OVERLAY_INVALID)

  fun notifyLayerTouchStart() = dispatchEvent(Event.LAYER_TOUCH_START)

  fun notifyLayerTouchEnd() = dispatchEvent(Event.LAYER_TOUCH_END)

  fun notifyLayerDoubleTapped() = dispatchEvent(Event.LAYER_DOUBLE_TAPPED)

  fun notifyCanceledLayerEvent() = dispatchEvent(Event.CANCELED_LAYER_EVENT)

  /** The editor is paused (activity onPause). */
  fun notifyPause() = dispatchEvent(Event.PAUSE)

  /** The editor is resumed (activity onResume). */
  fun notifyResume() = dispatchEvent(Event.RESUME)

  /** The editor is closed for good. */
  fun notifyShutdown() = dispatchEvent(Event.SHUTDOWN)

  companion object {
    /** Pan, zoom, click and double tap, the touch modes without a selected layer. */
    const val DEFAULT_CANVAS_MODE =
      CanvasMode.PAN_ENABLED or CanvasMode.ZOOM_ENABLED or CanvasMode.CLICK_ENABLED or CanvasMode.DOUBLE_TAP_ENABLED
  }
}
