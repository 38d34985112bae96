package com.elveza.commonlib.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The project's RecyclerView: one-call layout managers for the list, row and grid forms the
 * screens use. Each returns the view so the setup can go on in a chain.
 */
public class PRecyclerView extends RecyclerView {

    public PRecyclerView(Context context) {
        super(context);
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A vertical list. */
    public PRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return this;
    }

    /** A horizontal row. */
    public PRecyclerView horizontalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    /** A vertical grid of {@code spanCount} columns. */
    public PRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }
}
