package com.elveza.commonlib.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.elveza.commonlib.R;

/**
 * Wraps a screen's layout under a QMUITopBar: the content view is a vertical column of the top
 * bar (left out when the title is hidden), an optional thin line and the user's view.
 */
public class ToolBarHelper {
    private final LayoutInflater mInflater;
    private final LinearLayout mContentView;
    private final QMUITopBar mToolBar;
    private View mUserView;

    public ToolBarHelper(Context context, @LayoutRes int layoutId, boolean isHidenTitle, boolean isAddAppBarLine) {
        mInflater = LayoutInflater.from(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mToolBar = new QMUITopBar(context);
        if (!isHidenTitle) {
            mToolBar.setBackgroundColor(context.getResources().getColor(R.color.topbar_bg));
            mContentView.addView(mToolBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(48)));
            if (isAddAppBarLine) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.topbar_line));
                mContentView.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        initUserView(layoutId);
    }

    /** Puts the layout below the top bar, in place of the previous one. */
    public void initUserView(@LayoutRes int layoutId) {
        mUserView = mInflater.inflate(layoutId, mContentView, false);
        mContentView.addView(mUserView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public LinearLayout getContentView() {
        return mContentView;
    }

    public QMUITopBar getToolBar() {
        return mToolBar;
    }

    public View getmUserView() {
        return mUserView;
    }
}
