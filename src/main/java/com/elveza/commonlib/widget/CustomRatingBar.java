/*
 * Draws five stars side by side: each is painted in grey, then painted again in yellow, clipped to
 * its filled fraction. A score of 3.5 therefore shows three full stars and the left half of the
 * fourth. setStar clamps the score, exposes it as the content description and redraws. onDraw
 * rebuilds the one shared path for each star through starPath before painting it.
 */
package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A read-only row of five stars showing a score from 0 to 5; fractions fill part of a star.
 */
public class CustomRatingBar extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float star;

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows {@code star} stars (kept within 0..5). */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STARS, star));
        setContentDescription(String.valueOf(this.star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 a star is 32px and a gap 8px, so the wanted width is 5*32 + 4*8 = 192px and
        // the height 32px. resolveSize lets the parent's spec override both.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * gap, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The star size is the height or the width divided by 6.25, whichever is smaller. Five
        // stars and four quarter-size gaps take up 6 of those widths.
        float size = Math.min(getHeight(), getWidth() / (STARS * 1.25f));
        float gap = size / 4;
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap);
            starPath(left, size);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(path, paint);
            // This is the share of star i to fill, from 0 to 1. With star = 3.5, stars 0 to 2 get
            // 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float size) {
        path.reset();
        // The inner radius is 0.4 of the outer one.
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices alternate between the outer and inner radius at 36-degree steps. They
            // start at -90 degrees, so the first point is at the top.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
