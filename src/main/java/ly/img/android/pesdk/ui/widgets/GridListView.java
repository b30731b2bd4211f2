package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.EmptyAdapter;

/**
 * {@link RecyclerView} implementation that can measure the span counts by item width.
 * This custom layout manager will use Padding if exists and choose the span count that the items
 * have the possible same with. The attrSet will identify the width that the span count will try match
 * to.
 *
 */
public class GridListView extends RecyclerView {

    private static final int DEFAULT_COLUMN_SIZE_IN_DP = 48;
    
    /**
     * Creates a new instance of this View.
     * Creates new instance of this class.
     *
     * @param context View context
     */
    public GridListView(Context context) {
        this(context, null);
    }

    /**
     * Creates a new instance of this View.
     *
     * @param context view context
     * @param attrs xml attributes
     */
    @SuppressWarnings("unused")
    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new instance of this View.
     *
     * @param context view context
     * @param defStyle xml style
     * @param attrs xml attributes
     */
    public GridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = null;
        if (attrs != null) {
            arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GridListView,
                    defStyle,
                    0
            );
        }
        int spanSize = -1;
        if (arr != null) {
            spanSize = arr.getDimensionPixelSize(R.styleable.GridListView_spanSize, -1);
            arr.recycle();
        }

        setHasFixedSize(true);
        setAdapter(new EmptyAdapter());
        GridAutofitLayoutManager mLayoutManager = new GridAutofitLayoutManager(getContext(), spanSize);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(mLayoutManager);
        setItemAnimator(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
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

    /**
     * will {@link GridAutofitLayoutManager} extends a {@link GridLayoutManager} to automatically fit
     * the columns.
     */
    public class GridAutofitLayoutManager extends GridLayoutManager {

        private int columnSize;
        private boolean columnSizeChanged;

        /**
         * Creates a new 'GridLayoutManager' instance.
         *
         * @param context Current context, will be used to access resources
         * @param spanSize The size in px. To calculate the possible count of columns. -1
         *                 will use a default value.
         */
        public GridAutofitLayoutManager(Context context, int spanSize) {
            super(context, 1);
            columnSizeChanged = true;
            setColumnWidth(checkedColumnWidth(context, spanSize));
        }

        /**
         * Set the column width you want, in pixels.
         *
         * @param size The size in px. To calculate the possible count of columns
         */
        public void setColumnWidth(int size) {
            if (size > 0 && size != columnSize) {
                columnSize = size;
                columnSizeChanged = true;
            }
        }

        /**
         * Obtain the span size. If the px is minor or equal to zero the
         * default value will be used.
         *
         * @param context view context
         * @param spanSize The size in px. To calculate the possible count of columns. -1
         *                 will use a default value.
         * @return The size in px
         */
        private int checkedColumnWidth(Context context, int spanSize) {
            if (spanSize <= 0) {
                spanSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_COLUMN_SIZE_IN_DP, context.getResources().getDisplayMetrics());
            }
            return spanSize;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            int width = getWidth();
            int height = getHeight();
            if (columnSizeChanged && columnSize > 0 && width > 0 && height > 0) {
                int totalSpace;
                if (getOrientation() == VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                int spanCount = Math.max(1, totalSpace / columnSize);
                setSpanCount(spanCount);
                columnSizeChanged = false;
            }
            super.onLayoutChildren(recycler, state);
        }
    }
}
