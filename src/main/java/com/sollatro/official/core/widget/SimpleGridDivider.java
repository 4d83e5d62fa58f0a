/*
 * Draws separators for a RecyclerView laid out in spanCount columns. getItemOffsets reserves
 * dividerWidth pixels to the right of and below each cell that has a neighbour there, and onDraw
 * paints those reserved strips in the divider_common color. Both methods work out column and row
 * from the adapter position alone, which matches a grid where every item takes exactly one span
 * and rows fill left to right.
 */
package com.sollatro.official.core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of the given width between the cells of a grid with spanCount columns: after every cell
 * but the last of its row, and below every row but the last.
 */
public class SimpleGridDivider extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int dividerWidth;
    private final Paint paint = new Paint();

    public SimpleGridDivider(int spanCount, int dividerWidth) {
        this.spanCount = spanCount;
        this.dividerWidth = dividerWidth;
    }

    /**
     * With spanCount 3, position 5 gives (5 + 1) % 3 == 0, so it ends its row, while position 4
     * gives 2 and is not last.
     */
    private boolean isLastColumn(int position) {
        return (position + 1) % spanCount == 0;
    }

    /**
     * Compares this position's row with the row of the final item: with 7 items and 3 columns the
     * last row is 6 / 3 = 2, so only position 6 is in it, and position 5 (row 1) still gets a
     * bottom gap.
     */
    private boolean isLastRow(int position, int count) {
        return position / spanCount == (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children being removed or not yet bound have no adapter position, so they are left
        // without offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the right and bottom edges get space, so the grid has no outer border on any side.
        outRect.set(0, 0, isLastColumn(position) ? 0 : dividerWidth,
                isLastRow(position, state.getItemCount()) ? 0 : dividerWidth);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The color is resolved from the parent's context on every draw pass.
        paint.setColor(ContextCompat.getColor(parent.getContext(), com.sollatro.res.R.color.divider_common));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastColumn(position)) {
                // The vertical strip runs down to bottom + dividerWidth so it also fills the
                // corner where a vertical gap meets the horizontal gap below.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth,
                        child.getBottom() + dividerWidth, paint);
            }
            if (!isLastRow(position, state.getItemCount())) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + dividerWidth, paint);
            }
        }
    }
}
