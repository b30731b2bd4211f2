/*
 * Draws the shared preview texture from RoxLoadOperation as a rectangle over an opaque black
 * clear, frame after frame. After each draw it posts another render while the view is attached.
 * The rectangle and shader program come from SetupInit delegates, and glSetup adds no setup of its
 * own. Each touch event is also passed to a touch-detection utility before normal dispatch.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView

open class ThumbnailView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
  : ImgLyUITextureView(context, attrs, defStyleAttr) {

  private val shape by SetupInit { GlRect() }
  private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }

  public override fun glSetup(): Boolean = true


  override fun onDrawGl() {
    // Clearing every frame leaves a black view, not stale pixels, when no preview texture exists.
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    val previewTexture = RoxLoadOperation.previewTexture
    if (previewTexture != null) {

      // Use the correct shader for the given texture type
      shapeDrawProgram.setUseDynamicInput(previewTexture.isExternalTexture())

      shape.enable(shapeDrawProgram)
      shapeDrawProgram.setUniformImage(previewTexture)
      shape.draw()
      shape.disable()
    }

    // Keep rendering while attached
    if (isAttached) {
      // Posting defers the next render to a later message, so frames loop without recursing inside
      // onDrawGl.
      post { render() }
    }
  }

  override fun dispatchTouchEvent(me: MotionEvent): Boolean {
    DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
    // The dispatch result is returned unchanged, so the extra touch reporting does not alter event
    // handling.
    val result = super.dispatchTouchEvent(me)
    return result
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (1 == 0) {
      // If we do not need a render view, we set the measured dimension to 0
      setMeasuredDimension(0, 0)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
