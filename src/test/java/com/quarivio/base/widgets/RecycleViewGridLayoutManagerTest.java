/*
 * Checks that RecycleViewGridLayoutManager, measured with a free height, takes as its height the
 * sum of the first item's height in each row. With three columns and seven items, the rows start
 * at positions 0, 3 and 6. The test then shrinks the data and measures again, to check that views
 * recycled from the earlier layout do not count.
 */
package com.quarivio.base.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecycleViewGridLayoutManagerTest {
    /**
     * Item heights by adapter position; each row's own height is taken from its first entry.
     */
    private static final int[] HEIGHTS = {10, 20, 30, 40, 50, 60, 70};
    /**
     * Not final, so the test can shrink the data set after the first layout.
     */
    private int count = HEIGHTS.length;

    @Test
    public void heightSumsFirstItemOfEachRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new RecycleViewGridLayoutManager(activity, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHTS[position]));
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });

        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // rows start with items 0, 3 and 6
        assertEquals(10 + 40 + 70, recyclerView.getMeasuredHeight());
        assertEquals(300, recyclerView.getMeasuredWidth());

        // views that rows left in the pool keep their old positions
        recyclerView.layout(0, 0, 300, 120);
        count = 4;
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.layout(0, 0, 300, 50);
        recyclerView.requestLayout();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Four items make two rows, starting with positions 0 and 3, so only heights 10 and 40
        // count.
        assertEquals(10 + 40, recyclerView.getMeasuredHeight());
    }
}
