/*
 * Draws count dots in a horizontal row centred in the view, with the dot at index current in red
 * and the rest in grey. Each setter stores its value and redraws.
 */
package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot is drawn darker.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    public int getCurrentIndicator() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot size follows the height. At height 30 the radius is 10 and the centres are 30
        // apart, so three dots in a 200px-wide view sit at x = 70, 100 and 130.
        float radius = getHeight() / 3f;
        float gap = radius * 3;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#E5473F") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
