/*
 * Reserves a gap after items in getItemOffsets, chosen by the layout manager's type, and paints
 * those gaps in onDraw in the one colour given to the constructor. onDraw reads back from the
 * layout manager how much space each visible child has on its right and bottom, and fills exactly
 * that. This keeps the drawing in step with the offsets.
 */
package com.elveza.commonlib.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Gaps of one colour between the items of a list, row or grid: below each item of a vertical
 * list, right of each item of a row, and right of and below each cell of a grid (none after the
 * last item, column or row). The colour is an ARGB int (-1 = white); the size is in pixels and is
 * 5dp when not given.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context) {
        this(context, Color.parseColor("#EEEEEE"));
    }

    public DividerItemDecoration(Context context, int color) {
        this(context, color, dp(context, 5));
    }

    public DividerItemDecoration(Context context, int color, int size) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel and never returns less than 1. For example, 5dp at density
        // 1.5 gives 8px.
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A view being removed has no adapter position, so no offset is set for it here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) lm).getSpanCount();
            // This is the position of the first cell in the last row, counting each item as one
            // span. With 7 items and 3 columns it is 6, so items 0 to 5 get a bottom gap and item
            // 6 gets none. The column is position % span, so only the last column lacks a right
            // gap.
            int lastRowStart = count - 1 - (count - 1) % span;
            outRect.set(0, 0, position % span < span - 1 ? size : 0, position < lastRowStart ? size : 0);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int span = ((StaggeredGridLayoutManager) lm).getSpanCount();
            int index = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // The span index gives the item's real column here. Every item gets a bottom gap,
            // including those in the last row.
            outRect.set(0, 0, index < span - 1 ? size : 0, size);
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, position < count - 1 ? size : 0, 0);
        } else {
            // Vertical lists, and any other layout manager, get a gap below every item except the
            // last.
            outRect.set(0, 0, 0, position < count - 1 ? size : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null || Color.alpha(paint.getColor()) == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = lm.getRightDecorationWidth(child);
            int bottom = lm.getBottomDecorationHeight(child);
            if (right > 0) {
                // The right strip also extends down by the bottom gap, which fills the corner
                // where a cell's two gaps meet.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + right,
                        child.getBottom() + bottom, paint);
            }
            if (bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + bottom, paint);
            }
        }
    }
}
