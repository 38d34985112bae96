package com.elveza.commonlib.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;

/**
 * Thin grid lines (1dp) between the cells of a grid; the colour is an ARGB int (-1 = white),
 * light grey when not given.
 */
public class DividerGradeItemDecoration extends DividerItemDecoration {

    public DividerGradeItemDecoration(Context context) {
        this(context, Color.parseColor("#E5E5E5"));
    }

    public DividerGradeItemDecoration(Context context, int color) {
        super(context, color, dp(context, 1));
    }
}
