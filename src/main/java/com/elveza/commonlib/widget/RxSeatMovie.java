/*
 * Draws and edits a seat map built from a list of SeatBean rows, keeping the selected seats as
 * {row, column} pairs inside this view. When a checker is set, it decides which cells are seats
 * and which are sold; without one, every cell is a free seat. onMeasure sizes the view from the
 * row count and the widest row, and onDraw paints the stage band, row numbers and seats on a fixed
 * cell grid. onTouchEvent maps a finished tap back to a cell and hands it to toggle, which updates
 * the selection and tells the checker.
 */
package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elveza.commonlib.bean.SeatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A seat map: the screen (stage) name on top, then one line of seats per row of the data. A tap
 * on a free seat selects it (at most maxSelected; a tap past that only tells the checker),
 * a tap on a selected seat frees it. Rows and columns given to the checker count from 0.
 */
public class RxSeatMovie extends View {
    /** Cell size, gap, stage band and row-number margin, in dp. */
    public static final int CELL_DP = 28, GAP_DP = 4, TOP_DP = 40, LEFT_DP = 28;

    public interface SeatChecker {
        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        void checked(int row, int column);

        void unCheck(int row, int column);

        String[] checkedSeatTxt(int row, int column);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Each entry is {row, column}. indexOf finds an entry by a linear scan.
     */
    private final List<int[]> selected = new ArrayList<>();
    private List<SeatBean> rows = new ArrayList<>();
    private SeatChecker checker;
    private String screenName = "";
    /**
     * With this default, toggle never refuses a seat.
     */
    private int maxSelected = Integer.MAX_VALUE;

    public RxSeatMovie(Context context) {
        this(context, null);
    }

    public RxSeatMovie(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        invalidate();
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setData(List<SeatBean> rows) {
        this.rows = rows;
        selected.clear();
        // requestLayout is needed because the measured size depends on the rows. The old selection
        // is cleared along with them.
        requestLayout();
        invalidate();
    }

    public void setSeatChecker(SeatChecker checker) {
        this.checker = checker;
        invalidate();
    }

    /** Frees a selected seat, as a tap on it would. */
    public void removeSelectSeat(int row, int column) {
        // Only a seat that is already selected gets toggled, so this call can free a seat and call
        // unCheck but never selects one.
        if (indexOf(row, column) >= 0) {
            toggle(row, column);
        }
    }

    private int px(int dp) {
        return Math.round(dp * density);
    }

    private int indexOf(int row, int column) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)[0] == row && selected.get(i)[1] == column) {
                return i;
            }
        }
        return -1;
    }

    private boolean usable(int row, int column) {
        return checker == null || (checker.isValidSeat(row, column) && !checker.isSold(row, column));
    }

    private void toggle(int row, int column) {
        int at = indexOf(row, column);
        if (at >= 0) {
            selected.remove(at);
            if (checker != null) {
                checker.unCheck(row, column);
            }
        } else {
            // At the limit the seat is not added, yet checked is still called. This is how the
            // checker hears of a tap past maxSelected.
            if (selected.size() < maxSelected) {
                selected.add(new int[]{row, column});
            }
            if (checker != null) {
                checker.checked(row, column);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = 0;
        for (SeatBean row : rows) {
            columns = Math.max(columns, row.getColumnCount());
        }
        // At density 2 with 10 columns this is 56 + 10*56 + 8 = 624px wide. Eight rows give 80 +
        // 8*56 + 8 = 536px high.
        int width = px(LEFT_DP) + columns * px(CELL_DP) + px(GAP_DP);
        int height = px(TOP_DP) + rows.size() * px(CELL_DP) + px(GAP_DP);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = px(CELL_DP), gap = px(GAP_DP), top = px(TOP_DP), left = px(LEFT_DP);
        paint.setColor(Color.parseColor("#d8d8d8"));
        // The stage band runs from the row-number margin to one gap short of the right edge, and
        // ends two gaps above the first seat row. The screen name is centred over it.
        canvas.drawRect(left, gap, getWidth() - gap, top - 2 * gap, paint);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(px(14));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(screenName, (left + getWidth()) / 2f, top - 3 * gap - px(4), paint);
        for (int r = 0; r < rows.size(); r++) {
            paint.setColor(Color.parseColor("#666666"));
            // The label shows the bean's row number, while the checker is given the 0-based index
            // r. It is centred in the left margin with its baseline at 0.7 of the row height.
            canvas.drawText(String.valueOf(rows.get(r).getRowNum()), left / 2f, top + r * cell + cell * 0.7f, paint);
            for (int c = 0; c < rows.get(r).getColumnCount(); c++) {
                if (checker != null && !checker.isValidSeat(r, c)) {
                    continue;
                }
                // free: green, sold: grey, selected: the theme colour
                paint.setColor(indexOf(r, c) >= 0 ? Color.parseColor("#ff8342")
                        : usable(r, c) ? Color.parseColor("#4caf50") : Color.parseColor("#bdbdbd"));
                // Each seat fills its cell minus one gap on the right and bottom, and that gap is
                // what spaces the seats apart.
                RectF seat = new RectF(left + c * cell, top + r * cell, left + (c + 1) * cell - gap, top + (r + 1) * cell - gap);
                canvas.drawRoundRect(seat, gap, gap, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = px(CELL_DP);
            float x = event.getX() - px(LEFT_DP), y = event.getY() - px(TOP_DP);
            // Cells are one stride apart with the gap inside the stride, so a tap in the gap after
            // a seat counts as that seat.
            int row = (int) Math.floor(y / cell), column = (int) Math.floor(x / cell);
            // The x and y checks and the row bound come first, so rows.get(row) is only reached
            // with a valid row. Sold and invalid cells are ignored.
            if (x >= 0 && y >= 0 && row < rows.size() && column < rows.get(row).getColumnCount() && usable(row, column)) {
                toggle(row, column);
                // performClick fires any OnClickListener and the accessibility click event for
                // each accepted tap.
                performClick();
            }
        }
        // Returning true for every event keeps the gesture with this view, so its ACTION_UP
        // arrives here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
