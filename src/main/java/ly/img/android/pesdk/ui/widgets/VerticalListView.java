/*
 * Provides a RecyclerView that is already set up to scroll vertically. It gets a linear layout
 * manager and a placeholder adapter that reports zero items. It shows no rows until a caller
 * replaces the adapter.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class VerticalListView extends RecyclerView {
    public VerticalListView(Context context) {
        this(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and defStyle 0 to this one.
     */
    public VerticalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getItemCount returns 0, so RecyclerView has no position for which it would create or
        // bind a holder through this adapter.
        setAdapter(new Adapter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(parent) {
                    @Override
                    public String toString() {
                        return "null";
                    }
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });

        // The layout manager is built with the view's own context, and VERTICAL orientation stacks
        // items top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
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
        // The event is passed to DetectTouchUtils first, and only super's result decides whether
        // it counts as handled.
        DetectTouchUtils.viewOnTouch("ly.img.android", this, ev);
        return super.dispatchTouchEvent(ev);
    }
    
}
