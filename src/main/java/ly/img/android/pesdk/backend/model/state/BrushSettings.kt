package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.PaintGlLayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * The brush of the paint tool (color, size relative to the shorter image side, hardness) and the
 * painted strokes. It is a singleton layer (the painting) that puts itself into the layer list
 * when it is created.
 */
open class BrushSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {

  object Event {
    private const val CLASS = "BrushSettings"
    const val COLOR = "$CLASS.COLOR"
    const val SIZE = "$CLASS.SIZE"
    const val HARDNESS = "$CLASS.HARDNESS"
    const val STROKES = "$CLASS.STROKES"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  var brushColor: Int by ValueImp(Color.WHITE, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.COLOR), Feature.BRUSH)

  var brushSize: Float by ValueImp(0.05f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.SIZE), Feature.BRUSH)

  var brushHardness: Float by ValueImp(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.HARDNESS), Feature.BRUSH)

  /** The painted strokes, oldest first. The list is replaced (never changed) on each change, so the history keeps it as it is. */
  var strokes: List<BrushStroke> by ValueImp<List<BrushStroke>>(
    ArrayList<BrushStroke>(), ArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.STROKES), Feature.BRUSH
  )
    private set

  fun addStroke(stroke: BrushStroke) {
    strokes = ArrayList(strokes).apply { add(stroke) }
  }

  fun clearStrokes() {
    strokes = ArrayList()
  }

  override fun onCreate() {
    super.onCreate()
    if (hasStateHandler()) {
      layerListSettings.addLayer(this)
    }
  }

  override fun createLayer(): LayerI = PaintGlLayer(settingsHandler, this)

  override fun getLayerToolId() = "imgly_tool_brush"

  override fun isSingleton() = true

  /** All touches go to the painting while it is in edit mode. */
  override fun layerCanvasMode(): Int? = 0

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.BRUSH)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BrushSettings> = object : Parcelable.Creator<BrushSettings> {
      override fun createFromParcel(source: Parcel) = BrushSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<BrushSettings>(size)
    }
  }
}
