/*
 * Reserves a strip of size pixels right of and below every cell in getItemOffsets, then paints
 * those strips grey in onDraw, so two neighbouring cells share a single line between them.
 */
package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel line under and right of each cell of a grid, the lines of the calendar.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public GridDividerItemDecoration(Context context) {
        paint.setColor(0xFFDDDDDD);
        // Line width is the screen density rounded, never below one pixel; a density of 2.75 gives
        // 3.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom offsets are set, so the first row gets no top line and the first
        // column no left line.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs size past the right edge to fill the corner where this cell's
            // right and bottom lines meet.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
