// Stand-in for QMUI's (customised) QMUICommonListItemView (the library can't be had here): a list
// row built in code: a title on the left, a detail text and an accessory (chevron) on the right.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out one row at least 56dp tall: the weighted title fills the leftover width, followed by
 * the detail text and a chevron that starts hidden.
 */
public class QMUICommonListItemView extends LinearLayout {
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    private final TextView textView;
    private final TextView detailView;
    private final TextView accessoryView;

    public QMUICommonListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(56));
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        detailView = new TextView(context);
        detailView.setTextColor(Color.GRAY);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(detailView);
        accessoryView = new TextView(context);
        accessoryView.setText("›");
        accessoryView.setTextColor(Color.GRAY);
        accessoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        accessoryView.setPadding(dp(8), 0, 0, 0);
        accessoryView.setVisibility(GONE);
        addView(accessoryView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setDetailText(CharSequence text) {
        detailView.setText(text);
    }

    public CharSequence getDetailText() {
        return detailView.getText();
    }

    /**
     * Any type but CHEVRON hides the chevron here; QMUI also has switch and custom accessory
     * types.
     */
    public void setAccessoryType(int type) {
        accessoryView.setVisibility(type == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
