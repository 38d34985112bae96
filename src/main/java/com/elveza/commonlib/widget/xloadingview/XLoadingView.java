package com.elveza.commonlib.widget.xloadingview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elveza.commonlib.R;

/**
 * A frame around a screen's content (its children in the layout) that switches between that
 * content and an empty-state view ("暂无数据", id {@code xloading_empty}). It starts on the content.
 */
public class XLoadingView extends FrameLayout {

    private View emptyView;

    public XLoadingView(Context context) {
        super(context);
    }

    public XLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the content children and hides the empty state. */
    public void showContent() {
        show(false);
    }

    /** Hides the content children and shows the empty state. */
    public void showEmpty() {
        show(true);
    }

    private void show(boolean empty) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.widget_xloading_empty, this, false);
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView) {
                child.setVisibility(empty ? GONE : VISIBLE);
            }
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
