package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import kotlin.math.abs

/**
 * The crop, rotation and flip of the image (the transform tool), and the layer of the crop UI.
 *
 * The image transformation maps image space (source pixels) to crop space: a rotation by a
 * multiple of 90 degrees, then a horizontal flip; the rotated image lies at (0, 0, width, height)
 * of crop space. The crop rect lies in crop space and is stored relative to its size, so it
 * survives a change of the source size. Without a stored crop the whole image is used (or, with
 * a fixed aspect, the largest centered rect of that aspect).
 */
open class TransformSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {

  object Event {
    private const val CLASS = "TransformSettings"
    const val ASPECT = "$CLASS.ASPECT"
    const val CROP_RECT = "$CLASS.CROP_RECT"
    const val CROP_RECT_TRANSLATE = "$CLASS.CROP_RECT_TRANSLATE"
    const val ROTATION = "$CLASS.ROTATION"
    const val HORIZONTAL_FLIP = "$CLASS.HORIZONTAL_FLIP"
    const val TRANSFORMATION = "$CLASS.TRANSFORMATION"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  private var aspectConfigValue: CropAspectAsset by ValueImp(
    CropAspectAsset.FREE_CROP, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), Feature.TRANSFORM
  )
  private var rotationValue: Int by ValueImp(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), Feature.TRANSFORM)
  private var horizontalFlipValue: Boolean by ValueImp(
    false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), Feature.TRANSFORM
  )

  /** The crop rect relative to the crop space (0..1), null for the whole image. Never changed in place. */
  private var relativeCropValue: RectF? by ValueImp(null, RectF::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), Feature.TRANSFORM)
  private var cropMaskColorValue: Int by ValueImp(
    Color.TRANSPARENT, Int::class.javaObjectType, RevertStrategy.NONE, false, arrayOf(), Feature.TRANSFORM
  )

  /** The size of the source, read from the [LoadState] on first use and when its info changes. */
  @Volatile
  private var imageSize: ImageSize? = null

  override fun onCreate() {
    super.onCreate()
    if (hasStateHandler()) {
      layerListSettings.addLayer(this)
    }
  }

  /**
   * The source info changed: the crop is measured against the new size.
   */
  open fun onImageRectChanged(loadState: LoadState) {
    imageSize = loadState.getSourceSize()
    dispatchEvent(Event.CROP_RECT)
  }

  private fun fetchImageSize(): ImageSize =
    imageSize?.takeIf { it.width > 0 } ?: (if (hasStateHandler()) getStateModel(LoadState::class.java).getSourceSize() else ImageSize.ZERO)
      .also { if (it.width > 0) imageSize = it }

  /** The size of the crop space: the image size, width and height swapped for 90 and 270 degrees. */
  private fun cropSpaceSize(): FloatArray {
    val size = fetchImageSize()
    return if (orientationRotation % 180 == 0) floatArrayOf(size.width.toFloat(), size.height.toFloat())
    else floatArrayOf(size.height.toFloat(), size.width.toFloat())
  }

  //region aspect
  /** The crop aspect; [CropAspectAsset.FREE_CROP] for a free crop. */
  fun getAspectConfig(): CropAspectAsset = aspectConfigValue

  /**
   * Sets the crop aspect; with a fixed aspect the crop becomes the largest centered rect of it.
   */
  fun setAspectConfig(aspect: CropAspectAsset) {
    aspectConfigValue = aspect
    if (hasFixedAspect()) {
      relativeCropValue = null
    }
    dispatchEvent(Event.ASPECT)
    dispatchEvent(Event.CROP_RECT)
  }

  fun hasFixedAspect(): Boolean = !getAspectConfig().isFreeCrop

  /**
   * @return the aspect (width / height) of the crop: the fixed one, or that of the current crop rect.
   */
  fun getAspectRation(): Double {
    if (hasFixedAspect()) return getAspectConfig().aspect
    val cropRect = obtainCropRect()
    return cropRect.aspect.also { cropRect.recycle() }
  }

  /**
   * @return true if the crop aspect must be chosen: no free crop is offered and the image does not
   * have one of the offered aspects.
   */
  fun needForceCrop(): Boolean {
    val offered = getSettingsModel(AssetConfig::class.java).getAssetMap(CropAspectAsset::class.java)
    if (offered[CropAspectAsset.FREE_CROP_ID] != null) return false
    val cropRect = obtainCropRect()
    val aspect = cropRect.aspect
    cropRect.recycle()
    return offered.none { !it.isFreeCrop && abs(it.aspect - aspect) < aspect * 0.01 }
  }
  //endregion

  //region rotation and flip
  /**
   * The rotation of the image in degrees: 0, 90, 180 or 270 (clockwise); other values are rounded
   * to a multiple of 90. The crop rect turns with the image.
   */
  var orientationRotation: Int
    get() = rotationValue
    set(degrees) {
      val newRotation = Math.floorMod(Math.round(degrees / 90f) * 90, 360)
      val oldRotation = rotationValue
      if (newRotation == oldRotation) return
      var steps = Math.floorMod(newRotation - oldRotation, 360) / 90
      if (horizontalFlipped) steps = (4 - steps) % 4
      relativeCropValue = relativeCropValue?.let { rect ->
        var turned = RectF(rect)
        repeat(steps) { turned = RectF(1f - turned.bottom, turned.left, 1f - turned.top, turned.right) }
        turned
      }
      rotationValue = newRotation
      dispatchEvent(Event.ROTATION)
      dispatchEvent(Event.CROP_RECT)
    }

  /**
   * True if the image is mirrored horizontally (in crop space); the crop rect is mirrored with it.
   */
  var horizontalFlipped: Boolean
    get() = horizontalFlipValue
    set(flipped) {
      if (flipped == horizontalFlipValue) return
      relativeCropValue = relativeCropValue?.let { RectF(1f - it.right, it.top, 1f - it.left, it.bottom) }
      horizontalFlipValue = flipped
      dispatchEvent(Event.HORIZONTAL_FLIP)
      dispatchEvent(Event.CROP_RECT)
    }

  /**
   * Undoes the transform: free crop of the whole image, no rotation, no flip.
   */
  fun resetCrop() {
    horizontalFlipped = false
    orientationRotation = 0
    aspectConfigValue = CropAspectAsset.FREE_CROP
    relativeCropValue = null
    dispatchEvent(Event.ASPECT)
    dispatchEvent(Event.CROP_RECT)
  }

  /**
   * @return a new transformation from image space to crop space; recycle it after use.
   */
  fun obtainImageTransformation(): Transformation {
    val size = fetchImageSize()
    val width = size.width.toFloat()
    val height = size.height.toFloat()
    val transformation = Transformation.obtain()
    when (orientationRotation) {
      90 -> transformation.setValues(floatArrayOf(0f, -1f, height, 1f, 0f, 0f, 0f, 0f, 1f))
      180 -> transformation.setValues(floatArrayOf(-1f, 0f, width, 0f, -1f, height, 0f, 0f, 1f))
      270 -> transformation.setValues(floatArrayOf(0f, 1f, 0f, -1f, 0f, width, 0f, 0f, 1f))
    }
    if (horizontalFlipped) {
      transformation.postScale(-1f, 1f)
      transformation.postTranslate(if (orientationRotation % 180 == 0) width else height, 0f)
    }
    return transformation
  }
  //endregion

  //region crop
  /**
   * @return a new rect with the crop in crop space (pixels); recycle it after use.
   */
  fun obtainCropRect(): MultiRect {
    val (width, height) = cropSpaceSize()
    val relative = relativeCropValue
    return when {
      relative != null -> MultiRect.obtain(relative.left * width, relative.top * height, relative.right * width, relative.bottom * height)
      hasFixedAspect() -> MultiRect.generateCenteredRect(MultiRect.obtain(), getAspectConfig().aspect, 1.0, width.toDouble(), height.toDouble(), true)
      else -> MultiRect.obtain(0f, 0f, width, height)
    }
  }

  /**
   * Sets the crop (crop space, pixels). It is made to fit into the image, keeping a fixed aspect:
   * first shrunk to the image size, then moved inside.
   */
  fun setCropRect(cropRect: MultiRect) {
    val (width, height) = cropSpaceSize()
    if (width <= 0 || height <= 0) return
    val rect = MultiRect.obtain(cropRect)
    if (hasFixedAspect()) rect.setAspect(getAspectConfig().aspect)
    val shrink = minOf(1f, width / rect.width(), height / rect.height())
    if (shrink < 1f) rect.scaleCentered(shrink)
    rect.offset(
      when {
        rect.left < 0 -> -rect.left
        rect.right > width -> width - rect.right
        else -> 0f
      },
      when {
        rect.top < 0 -> -rect.top
        rect.bottom > height -> height - rect.bottom
        else -> 0f
      }
    )
    val relative = RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height)
    rect.recycle()
    val old = relativeCropValue
    relativeCropValue = relative
    if (old != null && abs(old.width() - relative.width()) < 1e-6f && abs(old.height() - relative.height()) < 1e-6f) {
      dispatchEvent(Event.CROP_RECT_TRANSLATE)
    } else {
      dispatchEvent(Event.CROP_RECT)
    }
  }

  /**
   * @return [out] set to the crop rect on the screen under [worldTransformation] (image space to screen).
   */
  fun getFitRect(out: MultiRect, worldTransformation: Transformation): MultiRect {
    val cropRect = obtainCropRect()
    val cropToImage = obtainImageTransformation()
    val cropToScreen = cropToImage.obtainInverted()
    cropToScreen.postConcat(worldTransformation)
    cropToScreen.mapRect(cropRect)
    out.set(cropRect)
    cropRect.recycle()
    cropToImage.recycle()
    cropToScreen.recycle()
    return out
  }

  /**
   * @return a new rect with the crop rect on the screen; recycle it after use.
   */
  fun obtainFitRect(worldTransformation: Transformation): MultiRect = getFitRect(MultiRect.obtain(), worldTransformation)

  /**
   * Sets the crop from its rect on the screen under [worldTransformation] (image space to screen).
   */
  fun setFitRect(worldTransformation: Transformation, fitRect: MultiRect) {
    val screenToCrop = worldTransformation.obtainInverted()
    val imageToCrop = obtainImageTransformation()
    screenToCrop.postConcat(imageToCrop)
    val cropRect = MultiRect.obtain(fitRect)
    screenToCrop.mapRect(cropRect)
    setCropRect(cropRect)
    cropRect.recycle()
    screenToCrop.recycle()
    imageToCrop.recycle()
  }

  /**
   * Tells the listeners that the crop is final (e.g. the crop tool is left).
   */
  fun notifyCropChanged() {
    dispatchEvent(Event.TRANSFORMATION)
  }

  /** The color of the area outside a masked (round) crop. */
  fun getCropMaskColor(): Int = cropMaskColorValue

  fun setCropMaskColor(color: Int) {
    cropMaskColorValue = color
  }
  //endregion

  //region layer
  override fun createLayer(): LayerI = TransformUILayer(settingsHandler)

  override fun getLayerToolId() = "imgly_tool_transform"

  override fun isSingleton() = true

  /** All touches go to the crop UI while it is in edit mode. */
  override fun layerCanvasMode(): Int? = 0

  /** The crop is not part of the history of the layer list. */
  override fun canDumpValue() = false
  //endregion

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.TRANSFORM)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
      override fun createFromParcel(source: Parcel) = TransformSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<TransformSettings>(size)
    }
  }
}
