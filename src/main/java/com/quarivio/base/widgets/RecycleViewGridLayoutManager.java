package com.quarivio.base.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecycleViewGridLayoutManager extends GridLayoutManager {
   public RecycleViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecycleViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecycleViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * onMeasure below sets the height itself. RecyclerView's auto-measure would call it before the
     * item count is known, then replace its height.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * Measures every item, not only visible ones, so its cost grows with the item count.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height = 0;
        for (int i = 0, count = getItemCount(); i < count; i++) {
            View view = recycler.getViewForPosition(i);
            measureChild(view, widthSpec, heightSpec);
            // only the first item of each row adds to the total height
            if (i % getSpanCount() == 0) {
                // Each row is taken as tall as its first item: 7 items with 3 spans count items 0,
                // 3 and 6.
                height += view.getMeasuredHeight() + getBottomDecorationHeight(view);
            }
        }
        // Width comes straight from the spec's size, whatever its mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
