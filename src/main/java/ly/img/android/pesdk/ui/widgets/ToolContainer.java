/*
 * Hosts the tool panels listed in a UiStateMenu's tool stack. When onToolStackChanged runs, it
 * attaches each panel that is not yet attached to this container. Touches that reach this
 * container are handed to its last child, the one drawn on top.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Container that hosts the tool panels of the tool stack.
 */
public class ToolContainer extends ImgLyUIRelativeContainer {

    public ToolContainer(Context context) {
        this(context, null, -1);
    }

    public ToolContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors pass -1 as defStyle to this one.
     */
    public ToolContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onToolStackChanged(UiStateMenu stateMenu) {
        // The isAttached check means a panel already placed here is skipped, so repeated stack
        // changes never attach it twice.
        for (UiStateMenu.StackData data : stateMenu.getToolStack()) {
            if (!data.toolPanel.isAttached()) {
                data.toolPanel.attach(this);
            }
        }
    }

    // Forward touches to the topmost child.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no children the index is -1, and getChildAt returns null, so the method reports the
        // touch as unhandled.
        View itemAt = getChildAt(getChildCount() - 1);
        return itemAt != null && itemAt.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("ly.img.android", this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
