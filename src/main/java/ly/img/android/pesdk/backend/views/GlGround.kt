/*
 * Hosts the editor's GL preview surface: it builds a RoxOperator once the stage and image have
 * size, renders it each frame after clearing to the layer background colour, and draws layer UI
 * overlays on the regular canvas. Touch events are mapped from screen space through the inverse of
 * the UI transformation. They then drive one of three things: pan and zoom of the whole canvas,
 * layer selection on click, or motion of the active or temporarily moved layer. The UI thread
 * writes uiSafeTransformation and the GL thread copies it into glSafeTransformation at the start
 * of each frame. renderOffscreen lets another thread request a frame, which onDrawLayer captures
 * on the GL thread through flags kept in the companion object and therefore shared by all
 * instances.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import kotlin.math.max
import kotlin.math.min

import ly.img.android.R
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * This is the main rendering ground.
 *
 * @see glSetup
 * @see onDrawGl
 * @see onDrawLayer
 * @see onTouchEvent
 */
open class GlGround @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImgLyUISurfaceView(context, attrs, defStyleAttr), RoxOperator.Callback {
    /**
     * Set when an event starts a one-finger pan or two-finger zoom; while either is set, events
     * that no longer match that gesture are ignored until release.
     */
    private var isInPanAction = false
    private var isInZoomAction = false
    /**
     * True once a layer has been given a motion event in the current gesture, so a later click,
     * pan or zoom first sends a cancel notification to the show state.
     */
    private var layerHasReceivedMotionEvent = false
    protected var roxOperator: RoxOperator? = null

    private val editorSaveState by stateHandlerResolve<EditorSaveState>()
    private val layerListSettings by stateHandlerResolve<LayerListSettings>()
    private val transformSettings by stateHandlerResolve<TransformSettings>()
    private val canvasSettings by stateHandlerResolve<CanvasSettings>()
    /**
     * Written on the UI thread by onAttachedToUI and onTransformationChanges and inverted for
     * touch mapping; copied into glSafeTransformation at the start of each GL frame so the GL
     * thread reads a copy that does not change mid-frame.
     */
    protected var uiSafeTransformation: Transformation = Transformation.permanent()
    protected var glSafeTransformation: Transformation = Transformation.permanent()

    private var backgroundColor = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)
    /**
     * Float.MIN_VALUE marks the ratio as not yet set; the first onSizeChanged stores width /
     * height and later size changes keep that first ratio.
     */
    private var stageRatio = Float.MIN_VALUE
    protected var stage = Rect()

    /**
     * Canvas zoom factor kept in [1, MAX_ZOOM]; the zoomOffset fields hold the pan offset in stage
     * units, and the start fields hold the values captured at the last checkpoint event, which
     * later events of the gesture are computed from.
     */
    private var zoomScale = 1.0f
    private val onImageCenterPos = FloatArray(2)
    private val onScreenCenterPos = FloatArray(2)
    /**
     * Layer being dragged without being selected, set only while moveSpritesWithoutSelection is on
     * and cleared on release; while it is set, a two-finger zoom is not started.
     */
    var currentTempMovableLayer: AbsLayerSettings? = null
    private var zoomOffsetX = 0f
    private var zoomOffsetY = 0f
    private var startZoomScale = 0f
    private var startZoomOffsetX = 0f
    private var startZoomOffsetY = 0f
    /**
     * True from startExport until onDrawLayer sees the save state leave export mode; while true it
     * also allows rendering in the background.
     */
    private var whileDrawExport = false

    init {
        id = R.id.glGroundView
    }

    /**
     * @see [ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView.render]
     */
    open override fun invalidate() {
        super.invalidate()
    }

    override val allowBackgroundRender: Boolean get() = whileDrawExport
    /**
     * @see [ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView.render]
     */
    @Deprecated("Use render() instead", ReplaceWith("render()", "ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView"))
    @Suppress("DEPRECATION")
    open override fun postInvalidate() {
        super.postInvalidate()
    }

    @Suppress("unused")
    protected fun onSetBackgroundColor(layerListSettings: LayerListSettings) {
        backgroundColor = layerListSettings.backgroundColor
        notifyRender()
    }

    /**
     * @see onDrawLayer
     */
    public override fun onDrawGl() {
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
        GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)
        // Clears the viewport with the RGBA background taken from LayerListSettings before the
        // operators draw.
        GlClearScissor.viewPortClear(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3])

        onDrawLayer()
    }

    /**
     * Inits gl elements that need gl context
     *
     * @see onGlInit
     */
    override fun glSetup(): Boolean {
        // A RoxOperator is built only when the stage has a nonzero size and the image rect is
        // wider than one unit; otherwise false is returned and roxOperator is left unchanged, and
        // while it is null the ?. render calls do nothing.
        if (stage.width() > 0 && stage.height() > 0 && showState.imageRect.width() > 1) {
            roxOperator = RoxOperator(stateHandler, false).apply {
                // Preview operations come from the show state and export operations from the
                // resource array; the callback lets onResultDirty request a new frame.
                setOperations(*showState.roxOperationClasses)
                setExportOperations(*ResourceUtils.recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class))
                setCallback(this@GlGround)
            }
            return true
        }

        return false
    }

    open fun startExport() {
        whileDrawExport = true
    }

    fun onSourceLoaded(loadState: LoadState) {
        // Returns without change when there is no video source or it gives no format info;
        // otherwise the preview frame rate follows the video's.
        val format = loadState.videoSource?.fetchFormatInfo() ?: return
        frameRate = format.frameRate.toFloat()
    }

    /**
     * This renders the operators.
     *
     * @see RoxOperator
     */
    open fun onDrawLayer() {
        // Snapshot of the UI transformation taken for this frame.
        glSafeTransformation.set(uiSafeTransformation)

        // Check if still in export mode in fact we are not in export mode we must start previe rendering
        if (whileDrawExport && !editorSaveState.isInExportMode())
            whileDrawExport = false

        // Export renders with render(false). The preview path renders with render(true), reports
        // the rendered preview and, if renderOffscreen is waiting, captures the offscreen bitmap
        // here on the GL thread.
        if (whileDrawExport) {
            roxOperator?.render(false)
        } else {
            roxOperator?.render(true)
            showState.glPreviewRendered()
            if (needTestDraw)
                offscreenTestDrawResult = renderOffscreenFromGlMainThread()
        }
    }

    /**
     * Call for redraw [GlGround]
     *
     * @see onDrawLayer
     */
    open fun onTransformationChanges(showState: EditorShowState) {
        // The world transformation comes from a pool and is recycled once its values are copied,
        // so only uiSafeTransformation keeps them.
        val transformation = showState.obtainWorldTransformation()
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        notifyRender()
    }

    /**
     * @see ImgLyUISurfaceView.onAttachedToUI
     * @see onDraw
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        showState.currentPreviewDisplay = this
        val transformation = showState.obtainWorldTransformation()
        uiSafeTransformation.set(transformation)
        transformation.recycle()

        // Takes the current background colour so the first frame clears with it.
        backgroundColor = stateHandler.getSettingsModel(LayerListSettings::class.java).backgroundColor
        // Each pass over the layer list holds the read lock and releases it in finally, so an
        // exception in a layer callback does not leave the lock held.
        layerListSettings.acquireLayerReadLock()
        try {
            layerListSettings.layerSettingsList.forEach { it.layer.onAttached() }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
        // onAttachLayer calls onAttached again on every layer and passes the stage size only to
        // layers whose onAttached returns true.
        onAttachLayer()
        notifyRender()
    }

    /**
     * Helper method to attach all [Layer]
     *
     * @see onAttachedToUI
     */
    protected fun onAttachLayer() {
        // Does nothing before the view is attached to the UI.
        if (!isAttached) {
            return
        }

        layerListSettings.acquireLayerReadLock()
        try {
            for (state in layerListSettings.layerSettingsList) {
                val layer = state.layer
                if (layer.onAttached()) {
                    layer.onSizeChanged(stage.width(), stage.height())
                }
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    /**
     * @see ImgLyUISurfaceView.onDetachedFromUI
     */
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        layerListSettings.acquireLayerReadLock()
        try {
            layerListSettings.layerSettingsList.forEach { it.layer.onDetached() }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
        // After release roxOperator is null, so frames draw nothing from the operators until
        // glSetup builds a new one.
        roxOperator?.onRelease()
        roxOperator = null
        showState.currentPreviewDisplay = null
    }

    /**
     * Handle touch events for the Pesdk internal stuff
     *
     * @see onTouchEvent
     * @see Layer
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The inverse UI transformation maps screen coordinates into the space the layers and show
        // state work in; both the transformation and the mapped event come from pools and are
        // recycled, the event even if handling throws.
        val transform = uiSafeTransformation.obtainInverted()
        val mappedEvent = TransformedMotionEvent.obtain(event, transform)
        transform.recycle()

        return try {
            onTouchEvent(mappedEvent)
        } finally {
            mappedEvent.recycle()
        }
    }

    /**
     * @see MotionEvent
     * @see TransformedMotionEvent
     */
    fun findMovableLayerSettings(event: TransformedMotionEvent): AbsLayerSettings? {

        layerListSettings.acquireLayerReadLock()
        try {
            // findLast returns the match nearest the end of the list; the result is null when no
            // selectable layer responds to the event.
            return layerListSettings.layerSettingsList.findLast {
                it.layer.isSelectable && it.layer.doRespondOnClick(event)
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    /**
     * @see MotionEvent
     * @see TransformedMotionEvent
     */
    open fun onTouchEvent(event: TransformedMotionEvent): Boolean {
        // Canvas mode flags: 1 = pan, 2 = zoom, 4 = click, 8 = double tap
        val touchPan = !canvasSettings.moveSpritesWithoutSelection &&
                showState.hasCanvasMode(1)
                && event.pointerCount == 1
        // Pan needs one pointer and is disabled when sprites can be moved without selection; zoom
        // needs two pointers and no layer in temporary move.
        val touchZoom = currentTempMovableLayer == null &&
                showState.hasCanvasMode(2)
                && event.pointerCount == 2

        // A click or double tap only counts when the show state enables that canvas mode.
        val touchClickEvent = showState.hasCanvasMode(4) && event.hasClicked()

        val touchDoubleTapEvent = showState.hasCanvasMode(8)
                && event.hasDoubleTapped()
        // The first branch runs when no pan or zoom is in progress, or when this event itself
        // qualifies as pan or zoom. The else branch covers an ongoing gesture whose event no
        // longer qualifies, such as a zoom that dropped to one finger, and only ends it on
        // release.
        when {
            (!isInZoomAction && !isInPanAction) || touchZoom || touchPan -> {
                // Recomputed on every handled event, so the gesture flags follow the current
                // pointer count.
                isInPanAction = touchPan
                isInZoomAction = touchZoom

                when {
                    // Double tap takes precedence over click, and click over pan or zoom;
                    // everything else goes to layers.
                    touchDoubleTapEvent -> showState.notifyLayerDoubleTapped()
                    touchClickEvent -> {

                        if (layerHasReceivedMotionEvent) {
                            layerHasReceivedMotionEvent = false
                            showState.notifyCanceledLayerEvent()
                        }


                        val touchedLayer = findMovableLayerSettings(event)
                        // Clicking where no layer responds sets the selection to null.
                        layerListSettings.selected = touchedLayer
                    }

                    touchPan || touchZoom -> {

                        if (layerHasReceivedMotionEvent) {
                            layerHasReceivedMotionEvent = false
                            showState.notifyCanceledLayerEvent()
                        }


                        // A checkpoint stores the current zoom and offsets as the base; later
                        // events compute new values from that base and screenDiff.
                        if (event.isCheckpoint) {
                            startZoomOffsetX = zoomOffsetX
                            startZoomOffsetY = zoomOffsetY
                            startZoomScale = zoomScale
                        } else {


                            val screenEvent = event.screenEvent
                            val transformDifference = event.obtainTransformDifference()
                            val screenDiff = screenEvent.obtainTransformDifference()


                            val sourceRect = showState.getVisibleStage(MultiRect.obtain())
                            val imageRect = transformSettings.obtainCropRect()
                            // Example: a base of 2 and a pinch scale of 20 give 40, clamped to
                            // MAX_ZOOM 30; a pinch scale of 0.3 gives 0.6, clamped to 1.
                            zoomScale = MathUtils.clamp(startZoomScale * screenDiff.scale, 1f, MAX_ZOOM)

                            // overlay is the fit-to-stage scale times zoomScale, floored at 0.001.
                            // Example: a visible stage of 1000x800 and a crop of 2000x1000 give
                            // min(0.5, 0.8) = 0.5, and with zoomScale 2 overlay is 1.0.
                            val overlay = max(0.001f, min(sourceRect.width() / imageRect.width(),
                                    sourceRect.height() / imageRect.height())) * zoomScale


                            // Offsets are limited to half the amount by which the scaled image
                            // exceeds the stage, never below 0. Continuing the example, maxZoomX =
                            // (2000*1.0 - 1000)/2 = 500 and maxZoomY = (1000 - 800)/2 = 100, while
                            // at zoomScale 1 both limits are 0 and no panning is possible.
                            val maxZoomX = ((imageRect.width() * overlay - sourceRect.width()) / 2f) butMin 0f
                            val maxZoomY = ((imageRect.height() * overlay - sourceRect.height()) / 2f) butMin 0f
                            // Moving right or down lowers the offset, and the screen centre below
                            // is shifted by minus the offset, so the image follows the fingers.
                            zoomOffsetX = MathUtils.clamp(startZoomOffsetX - screenDiff.xDiff, -maxZoomX, maxZoomX)
                            zoomOffsetY = MathUtils.clamp(startZoomOffsetY - screenDiff.yDiff, -maxZoomY, maxZoomY)

                            onImageCenterPos[0] = imageRect.centerX()
                            onImageCenterPos[1] = imageRect.centerY()

                            onScreenCenterPos[0] = sourceRect.centerX() - zoomOffsetX
                            onScreenCenterPos[1] = sourceRect.centerY() - zoomOffsetY


                            // Places the crop centre at the shifted stage centre with scale
                            // overlay; the pooled rects and differences are recycled afterwards.
                            showState.setTransformation(overlay, onImageCenterPos, onScreenCenterPos)

                            transformDifference.recycle()
                            imageRect.recycle()
                            sourceRect.recycle()
                        }
                    }
                    else -> {
                        // Only a checkpoint event starts a layer touch; notifyLayerTouchEnd is
                        // sent on release below.
                        if(event.isCheckpoint) {
                            showState.notifyLayerTouchStart()
                        }


                        // The active layer always receives the event. Without an active layer, and
                        // with moveSpritesWithoutSelection on, a layer under the first touch is
                        // picked and kept for the rest of the gesture.
                        val layer = layerListSettings.active?.layer


                        if (layer != null) {


                            layerHasReceivedMotionEvent = true
                            layer.onMotionEvent(event)
                        } else if (canvasSettings.moveSpritesWithoutSelection &&
                                (event.isCheckpoint || currentTempMovableLayer != null)) {
                            val movableLayer = currentTempMovableLayer ?: findMovableLayerSettings(event)
                            if (movableLayer != null) {
                                currentTempMovableLayer = movableLayer
                                // The temp-move flag is raised only around this single
                                // onMotionEvent call.
                                movableLayer.isInTempMoveMode = true
                                layerHasReceivedMotionEvent = true
                                movableLayer.layer.onMotionEvent(event)
                                movableLayer.isInTempMoveMode = false
                            }
                        }


                        if (event.isRelease) {
                            // A history entry for LayerListSettings is saved only when a layer was
                            // moved without selection.
                            if (currentTempMovableLayer != null) {
                                stateHandler.getStateModel(HistoryState::class.java)
                                        .save(0, LayerListSettings::class.java)

                            }
                            currentTempMovableLayer = null
                            showState.notifyLayerTouchEnd()
                        }
                    }
                }
            }
            else -> {


                // Events of an interrupted gesture are dropped; on release any layer that received
                // motion gets a cancel, and the touch end is reported.
                if (event.isRelease) {
                    if (layerHasReceivedMotionEvent) {
                        layerHasReceivedMotionEvent = false
                        showState.notifyCanceledLayerEvent()
                    }
                    showState.notifyLayerTouchEnd()
                    isInPanAction = false
                    isInZoomAction = false
                }
            }
        }


        // Every release resets the gesture state whichever branch ran, and every event is reported
        // as consumed.
        if (event.isRelease) {
            layerHasReceivedMotionEvent = false
            isInPanAction = false
            isInZoomAction = false
        }
        return true
    }

    protected fun updateStageOverlap() {
        // Refits the image to the stage only while the show scale is below 1.01, so a larger user
        // zoom is kept.
        if (showState.scale < 1.01f) {
            showState.fitImageToStage(true)
        }
    }

    /**
     * When [onSizeChanged] stage rect will resize to the new canvas size
     *
     * @see Layer.onSizeChanged
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        stageRatio = if (stageRatio == Float.MIN_VALUE) width / height.toFloat() else stageRatio
        stage.set(0, 0, width, height)

        layerListSettings.acquireLayerReadLock()
        try {
            // Every layer receives the new stage size.
            layerListSettings.layerSettingsList.forEach { it.layer.onSizeChanged(stage.width(), stage.height()) }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    /**
     * Notify layer for rendering and draw the result
     *
     * @see Layer.onSizeChanged
     * @see UIOverlayDrawer
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Until the preview is ready, the canvas is filled with the background colour.
        if (!showState.isPreviewReady) {
            canvas.drawColor(stateHandler.getSettingsModel(LayerListSettings::class.java).backgroundColorInt)
        }

        layerListSettings.acquireLayerReadLock()
        try {
            val layerSettingsList = layerListSettings.layerSettingsList
            val numberOfLayers = layerSettingsList.size

            // Layers are visited in list order, so later layers draw their UI over earlier ones;
            // only layers that already exist, implement UIOverlayDrawer and report willDrawUi draw
            // anything.
            for (i in 0 until numberOfLayers) {
                layerSettingsList[i].layerIfExist?.let { layer ->
                    ((if (layer is UIOverlayDrawer) layer else null)?.let { drawer ->
                        (if (drawer.willDrawUi) drawer else null)
                    })?.onDrawUI(canvas)
                }
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    @Suppress("unused")
    open fun previewForceRendering() {
        notifyRender()
    }

    fun onPreviewRendered() {
        invalidate()
    }

    /**
     * Runs on the GL thread: renders the preview into a framebuffer texture the size of the view
     * and copies it to a bitmap. A render exception is stored in offscreenTestDrawError and a
     * bitmap is still returned, so renderOffscreen stops waiting and can throw the error.
     */
    open fun renderOffscreenFromGlMainThread(): Bitmap {
        val texture = GlFrameBufferTexture()
        texture.setBehave(GLES20.GL_LINEAR)
        texture.changeSize(width, height)

        try {
            texture.startRecord(true, 0)
            roxOperator?.render(true)
        } catch (e: Exception) {
            e.printStackTrace()
            offscreenTestDrawError = e
        } finally {
            texture.stopRecord()
        }

        val imageRegion = MultiRect.obtain()
        val rect = showState.getVisibleImageRegion(glSafeTransformation, imageRegion).obtainRounded()
        val x = rect.left
        // GL rows count from the bottom, so the region's y is the stage height minus its bottom:
        // with stage height 1000 and a region spanning 200 to 800, y = 200 and height = 600.
        val y = stage.height() - rect.bottom
        val width = rect.width()
        val height = rect.height()
        RectRecycler.recycle(imageRegion)
        RectRecycler.recycle(rect)

        // With cropTestDraw set, only the visible image region is copied; otherwise the whole
        // texture is.
        return if (cropTestDraw) {
            texture.copyToBitmap(x, y, width, height)
        } else {
            texture.copyToBitmap()
        }
    }

    @Synchronized
    open fun renderOffscreen(cropToFit: Boolean): Bitmap {
        // Synchronized calls on this instance queue behind each other, and this loop also waits
        // for a request still pending in the shared companion flags.
        while (needTestDraw) {
            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        // Clears old results, raises the request flag and asks for a frame; onDrawLayer sees
        // needTestDraw on the next preview frame and stores the bitmap.
        offscreenTestDrawResult = null
        offscreenTestDrawError = null
        needTestDraw = true
        cropTestDraw = cropToFit
        notifyRender()

        while (offscreenTestDrawResult == null) {
            // Fails instead of waiting forever when the view is detached, and lowers the request
            // flag first so later requests are not blocked.
            if (!isAttached) {
                needTestDraw = false
                throw IllegalStateException("The preview is detached, so it renders no frame")
            }
            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        // The result is copied into a mutable ARGB_8888 bitmap, and all flags are cleared before
        // any stored error is rethrown, so the next request starts from cleared state.
        val result = offscreenTestDrawResult!!.copy(Bitmap.Config.ARGB_8888, true)
        val error = offscreenTestDrawError
        offscreenTestDrawResult = null
        offscreenTestDrawError = null
        needTestDraw = false

        if (error != null) throw error
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Any two instances of the same runtime class compare equal, and hashCode is consistent
        // with that.
        return other != null && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Called by RoxOperator through the callback set in glSetup to request a new frame.
     */
    override fun onResultDirty() {
        notifyRender()
    }

    open fun notifyRender() {
        render(false)
    }
    /**
     * Call for redraw [GlGround]
     *
     * @see onDrawLayer
     */
    open override fun render(force: Boolean) {
        // Render requests are dropped while detached unless the save state is in export mode.
        if (isAttached || editorSaveState.isInExportMode()) {
            @Suppress("DEPRECATION")
            super.render(force)
        }
    }

    @Suppress("unused")
    protected fun onPauseEvent2() {
        onPauseEvent()
    }

    @Suppress("unused")
    protected fun onResumeEvent2() {
        onResumeEvent()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // The raw event is passed with this view to DetectTouchUtils.viewOnTouch before normal
        // dispatch.
        DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * Upper bound for zoomScale; because it is a companion var, changing it affects all
         * instances.
         */
        var MAX_ZOOM = 30.0f

        @Volatile
        private var cropTestDraw: Boolean = false
        @Volatile
        private var offscreenTestDrawResult: Bitmap? = null
        @Volatile
        private var needTestDraw = false
        @Volatile
        private var offscreenTestDrawError: Exception? = null
    }

}
