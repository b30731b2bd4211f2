package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This is the root view for any UI functions inside the portable editor.
 * It adds the auto disable feature as a base view.
 *
 */
public class EditorRootView extends RelativeLayout {
    /**
     * Creates a new instance of this View.
     *
     * @param context view context
     */
    public EditorRootView(Context context) {
        this(context, null, 0);
    }

    /**
     * Creates a new instance of this View.
     *
     * @param context view context
     * @param attrs xml attributes
     */
    public EditorRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setEnabled(true);
    }

    /**
     * Creates a new instance of this View.
     *
     * @param context view context
     * @param attrs xml attributes
     * @param defStyleAttr xml style
     */
    public EditorRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Listener that is called if the export running state is changed.
     *
     * @param event event
     */
    @SuppressWarnings("unused")
    public void onExportStateChanged(ProgressState event) {
        setEnabled(!event.isExportRunning());
    }

    /**
     * Listener that is called if the loading data running state is changed.
     *
     * @param event event
     */
    @SuppressWarnings("unused")
    public void onLoadingDataStateChanged(ProgressState event) {
        setEnabled(!event.isLoadingDataRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disable childnodes. Disable event return true
        return !isEnabled() || super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disable self. Disable event return true
        return !isEnabled() || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler handler = StateHandler.findInViewContext(getContext());
            handler.registerSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            StateHandler handler = StateHandler.findInViewContext(getContext());
            handler.unregisterSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("ly.img.android", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
