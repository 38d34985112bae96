// Stand-in for QMUI's (customised) QMUITabSegment (the library can't be had here): a horizontal
// tab bar, fixed (tabs share the width) or scrollable, with a selection indicator; linked to a
// ViewPager, a tab click shows its page and a page change selects its tab.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs are plain TextViews here, without the icons, per-tab colours or OnTabSelectedListener
 * callbacks that QMUI's tab bar offers.
 */
public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final TabContainer container;
    private final Paint indicatorPaint = new Paint();
    private int selected = -1;
    private int mode = MODE_FIXED;
    private int itemSpace;
    private int textSize;
    private int normalColor = Color.DKGRAY;
    private int selectedColor = 0xFF1E88E5;
    private boolean hasIndicator = true;
    private boolean indicatorTop;
    private boolean indicatorWidthAdjustContent;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showSelected(position);
        }
    };

    /** One tab: its text. */
    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        container = new TabContainer(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public QMUITabSegment addTab(Tab tab) {
        tabs.add(tab);
        // Added tabs show at once here because addTab rebuilds the views, whereas in QMUI they
        // appear only after notifyDataChanged is called.
        notifyDataChanged();
        return this;
    }

    /** Removes every tab. */
    public void reset() {
        tabs.clear();
        selected = -1;
        container.removeAllViews();
    }

    /** Rebuilds the tab views from the tabs, keeping (or taking the pager's) selection. */
    public void notifyDataChanged() {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).getText());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            container.addView(tv);
        }
        if (selected < 0 || selected >= tabs.size()) {
            selected = viewPager != null ? viewPager.getCurrentItem() : 0;
        }
        if (selected >= tabs.size()) {
            selected = tabs.size() - 1;
        }
        updateViews();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        showSelected(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Only links the selection here, whereas QMUI's one-argument setupWithViewPager also fills the
     * tabs from the adapter's page titles; this leaves that to addTab.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            if (pager.getCurrentItem() < tabs.size()) {
                showSelected(pager.getCurrentItem());
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateViews();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        container.invalidate();
    }

    /** true: the indicator above the tabs; false: below them. */
    public void setIndicatorPosition(boolean top) {
        indicatorTop = top;
        container.invalidate();
    }

    /** true: the indicator as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        indicatorWidthAdjustContent = adjustContent;
        container.invalidate();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        updateViews();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateViews();
    }

    /** Gap in px between tabs in MODE_SCROLLABLE. */
    public void setItemSpaceInScrollMode(int space) {
        itemSpace = space;
        updateViews();
    }

    /** Tab text size in px. */
    public void setTabTextSize(int size) {
        textSize = size;
        updateViews();
    }

    private void showSelected(int index) {
        selected = index;
        updateViews();
        final View tab = container.getChildAt(index);
        if (tab != null && mode == MODE_SCROLLABLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    private void updateViews() {
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            LinearLayout.LayoutParams lp = mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (mode == MODE_SCROLLABLE && i > 0) {
                lp.leftMargin = itemSpace;
            }
            tv.setLayoutParams(lp);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(i == selected ? selectedColor : normalColor);
            tv.setSelected(i == selected);
        }
        container.invalidate();
    }

    /** The row of tab views; draws the indicator under (or over) the selected one. */
    private class TabContainer extends LinearLayout {
        TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (!hasIndicator || tab == null) {
                return;
            }
            int height = (int) (2 * getResources().getDisplayMetrics().density);
            int left = tab.getLeft(), right = tab.getRight();
            if (indicatorWidthAdjustContent) {
                TextView tv = (TextView) tab;
                int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
                left = tab.getLeft() + Math.max(0, (tab.getWidth() - textWidth) / 2);
                right = Math.min(tab.getRight(), left + textWidth);
            }
            int top = indicatorTop ? 0 : getHeight() - height;
            indicatorPaint.setColor(selectedColor);
            canvas.drawRect(left, top, right, top + height, indicatorPaint);
        }
    }
}
