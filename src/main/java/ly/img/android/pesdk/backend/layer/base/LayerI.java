/*
 * Lists the callbacks a layer receives: activation, attachment, touch input and click tests, the
 * image rectangle and view size, and whether it is selectable or placed relative to the crop.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.TransformedMotionEvent;

public interface LayerI {

    void onActivated();

    void onDeactivated();

    boolean onAttached();

    boolean onDetached();

    void onMotionEvent(TransformedMotionEvent event);

    boolean doRespondOnClick(TransformedMotionEvent event);

    void setImageRect(Rect imageRect);

    void onSizeChanged(int width, int height);

    boolean isSelectable();

    boolean isRelativeToCrop();

}
