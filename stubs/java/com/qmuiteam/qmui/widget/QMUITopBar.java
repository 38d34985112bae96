// Stand-in for QMUI's (customised) QMUITopBar (the library can't be had here): a title bar with
// a title (centred or left), an optional subtitle, and image or text buttons on the left and right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Height (48dp), white background and title sizes and colours are fixed here, where QMUI takes
 * them from its qmui_topbar_* theme attributes.
 */
public class QMUITopBar extends RelativeLayout {
    private final LinearLayout leftViews;
    private final LinearLayout rightViews;
    private final LinearLayout titleBox;
    private final TextView titleView;
    private final TextView subTitleView;
    private final int barHeight;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(48);
        setMinimumHeight(barHeight);
        setBackgroundColor(Color.WHITE);

        // fixed ids of their own (a generated one grows from 1 and can meet a screen's own button id, e.g. 101)
        leftViews = new LinearLayout(context);
        leftViews.setId(0x00FF0001);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftViews, lp);

        rightViews = new LinearLayout(context);
        rightViews.setId(0x00FF0002);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightViews, lp);

        titleBox = new LinearLayout(context);
        titleBox.setOrientation(LinearLayout.VERTICAL);
        titleBox.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleBox.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setSingleLine(true);
        subTitleView.setTextColor(Color.GRAY);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setVisibility(GONE);
        titleBox.addView(subTitleView);
        addView(titleBox);
        setTitleGravity(Gravity.CENTER);
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Gravity.CENTER centres the title in the bar; any other places it after the left buttons. */
    public void setTitleGravity(int gravity) {
        boolean centre = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        if (centre) {
            lp.addRule(CENTER_IN_PARENT);
            // keeps a long title clear of the buttons on both sides
            lp.leftMargin = lp.rightMargin = dp(56);
        } else {
            lp.addRule(RIGHT_OF, leftViews.getId());
            lp.addRule(LEFT_OF, rightViews.getId());
            lp.addRule(CENTER_VERTICAL);
        }
        titleBox.setGravity(centre ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleBox.setLayoutParams(lp);
    }

    public void showSubTitleView(boolean show) {
        subTitleView.setVisibility(show && subTitleView.length() > 0 ? VISIBLE : GONE);
    }

    public ImageButton addLeftImageButton(int drawableRes, int id) {
        ImageButton button = imageButton(drawableRes, id);
        leftViews.addView(button);
        return button;
    }

    public ImageButton addRightImageButton(int drawableRes, int id) {
        ImageButton button = imageButton(drawableRes, id);
        rightViews.addView(button);
        return button;
    }

    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(0xFF1E88E5);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        rightViews.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        return button;
    }

    public void removeAllRightViews() {
        rightViews.removeAllViews();
    }

    private ImageButton imageButton(int drawableRes, int id) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
        return button;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
