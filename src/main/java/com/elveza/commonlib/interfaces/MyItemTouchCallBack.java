/*
 * Reorders a BaseQuickAdapter's list as the user drags a row: getMovementFlags allows dragging in
 * four directions with no swipe, and onMove moves the item within getData() before telling the
 * adapter.
 */
package com.elveza.commonlib.interfaces;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

/**
 * Lets the items of a grid be reordered by a long press and drag: the adapter's list is
 * reordered in place. No swipe.
 */
public class MyItemTouchCallBack extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter adapter;

    public MyItemTouchCallBack(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is being laid out or removed reports position -1, so a move involving it
        // is refused.
        if (from < 0 || to < 0 || from >= adapter.getData().size() || to >= adapter.getData().size()) {
            return false;
        }
        if (from < to) {
            // Rotating the span moves one item and shifts the rest by one: dragging 1 to 3 in
            // [a,b,c,d] turns [b,c,d] into [c,d,b], giving [a,c,d,b].
            Collections.rotate(adapter.getData().subList(from, to + 1), -1);
        } else {
            // Dragging 3 to 1 rotates [b,c,d] right into [d,b,c], giving [a,d,b,c].
            Collections.rotate(adapter.getData().subList(to, from + 1), 1);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
