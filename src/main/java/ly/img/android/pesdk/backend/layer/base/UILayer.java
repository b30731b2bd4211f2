/*
 * Gives canvas-drawing layers a shared world transformation and a stage rectangle. The
 * transformation is copied from EditorShowState whenever its transformation event fires. Each
 * copy, activation or deactivation requests a redraw through postInvalidateUi, and subclasses do
 * their drawing in onDrawUI.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

/**
 * This is the Base Layer for drawing to an {@link android.graphics.Canvas BitmapCanvas} .
 * The user can overwrite {@link #onDrawUI(Canvas)} to get an Canvas and to draw to it.
 */
public abstract class UILayer extends LayerBase {
    /**
     * Holds the latest world transformation and is updated in place, so subclasses that keep a
     * reference to this object see each new value.
     */
    protected Transformation transformation = Transformation.permanent();

    /**
     * rectangle of the current stage size
     */
    protected Rect stage = new Rect();

    public UILayer(StateHandler stateHandler) {
        super(stateHandler);
        setWillDrawUi(true);
    }

    /**
     * Called when the layer is activated.
     */
    @Override
    public void onActivated() {
        super.onActivated();
        renderUi();
    }

    /**
     * Called when the layer is deactivated.
     */
    @Override
    public void onDeactivated() {
        super.onDeactivated();
        renderUi();
    }

    /**
     * @return the app resources!
     */
    public Resources getResources() {
        return PESDK.getAppResource();
    }

    @Override
    public void onMotionEvent(TransformedMotionEvent event) {
        // no touch handling by default
    }

    protected void onTransformationUpdated(EditorShowState editorShowState) {
        // The obtained transformation is copied into the field and then recycled, so the field
        // never aliases the obtained instance.
        Transformation tmpTransformation = editorShowState.obtainWorldTransformation();
        transformation.set(tmpTransformation);
        tmpTransformation.recycle();
        postInvalidateUi();
    }


    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);

        // The stage always starts at the origin, so a 1080x720 view gives the stage (0, 0, 1080,
        // 720).
        stage.set(0, 0, w, h);
    }


    public void renderUi() {
        postInvalidateUi();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public abstract void onDrawUI(Canvas canvas);
}
