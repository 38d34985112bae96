/*
 * Keeps the range bounds and the chosen year, month and day as ints, and rebuilds the three wheels
 * of a WheelDialog from them. show creates the dialog once, applies the padding and title, then
 * calls fillYears, which cascades into fillMonths and fillDays. Turning a wheel re-runs the
 * cascade below it, so each lower list is recomputed and its choice snapped to the nearest allowed
 * value. 确定 reports the current fields through OnYearMonthDayPickListener as strings.
 */
package com.elveza.commonlib.pickers.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A year / month / day picker: a bottom dialog of three wheels over a range of dates. The range
 * runs from the start date to the end date in either direction (an end year before the start year
 * lists the years downwards); the start date bounds the months and days of the start year, the end
 * date those of the end year. Months and days are given as two digits ("03").
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private WheelDialog dialog;
    private boolean canLoop = true;
    private boolean weightEnable;
    private int topPadding;
    private CharSequence titleText;
    private int startYear = 2000, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    /**
     * A year of 0 means nothing was preset, and fillYears takes the first listed year; a month or
     * day left at 0 snaps to the lowest listed value through nearest.
     */
    private int year, month, day;
    /**
     * Years may run downwards, but months and days always ascend because their bounds are ordered
     * with min and max.
     */
    private List<Integer> years = new ArrayList<>(), months = new ArrayList<>(), days = new ArrayList<>();
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The picker always shows wheels; kept for the callers that ask for them. */
    public void setWheelModeEnable(boolean enable) {
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Whether the three wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return two(month);
    }

    public String getSelectedDay() {
        return two(day);
    }

    public void show() {
        if (dialog == null) {
            dialog = new WheelDialog(activity, new WheelDialog.OnWheelChanged() {
                @Override
                public void onChanged(int wheel, int index) {
                    onWheel(wheel, index);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (onDatePickListener != null) {
                        onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                    }
                }
            });
        }
        // topPadding is kept in dp and converted to px here: 16 dp at density 2.0 gives 32 px.
        dialog.setWheelLayout((int) (topPadding * activity.getResources().getDisplayMetrics().density), weightEnable);
        dialog.setTitle(titleText);
        // The fills must follow the dialog's creation, since each one writes into it.
        fillYears();
        dialog.show();
    }

    private void onWheel(int wheel, int index) {
        if (wheel == 0) {
            // Each list is in the same order as its wheel's strings, so the wheel index maps
            // straight back to the value.
            year = years.get(index);
            // A new year can move the month bounds when it is the start or end year, so months,
            // and through them days, are rebuilt.
            fillMonths();
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            }
        } else if (wheel == 1) {
            month = months.get(index);
            fillDays();
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            }
        } else {
            day = days.get(index);
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(index, getSelectedDay());
            }
        }
    }

    private void fillYears() {
        years = range(startYear, endYear);
        // nearest pulls a preset into range: with 2000..2050 a preset of 1990 becomes 2000.
        year = year == 0 ? years.get(0) : nearest(years, year);
        fill(0, years, year, false);
        fillMonths();
    }

    private void fillMonths() {
        // Bounds only tighten in the start or end year; when both are the same year both apply,
        // and start 2020-09 with end 2020-03 gives months 3..9 after the min/max ordering.
        int low = year == startYear ? startMonth : 1;
        int high = year == endYear ? endMonth : 12;
        months = range(Math.min(low, high), Math.max(low, high));
        month = nearest(months, month);
        fill(1, months, month, true);
        fillDays();
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves no time fields behind, and month - 1 converts to Calendar's
        // zero-based months, so getActualMaximum sees exactly that month: year 2024, month 2 gives
        // 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int inMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int low = year == startYear && month == startMonth ? startDay : 1;
        // The end day is capped by the month's length: an end day of 31 in a 30-day month gives
        // 30.
        int high = Math.min(inMonth, year == endYear && month == endMonth ? endDay : 31);
        days = range(Math.min(low, high), Math.max(low, high));
        day = nearest(days, day);
        fill(2, days, day, true);
    }

    private void fill(int wheel, List<Integer> values, int selected, boolean twoDigits) {
        List<String> texts = new ArrayList<>();
        for (int value : values) {
            texts.add(twoDigits ? two(value) : String.valueOf(value));
        }
        // The selected value is always listed after nearest, so indexOf gives its wheel position.
        dialog.setWheel(wheel, texts, values.indexOf(selected), canLoop);
    }

    /** from..to by one, upwards or downwards. */
    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        int step = from <= to ? 1 : -1;
        // The loop stops one step past to, so both ends are included: range(2050, 2048) gives
        // 2050, 2049, 2048.
        for (int v = from; v != to + step; v += step) {
            list.add(v);
        }
        return list;
    }

    /** {@code value} when listed, else the listed value closest to it. */
    private static int nearest(List<Integer> values, int value) {
        // Every list built by range holds at least one value; a tie keeps the earlier value, since
        // only a strictly smaller distance replaces best.
        int best = values.get(0);
        for (int v : values) {
            if (Math.abs(v - value) < Math.abs(best - value)) {
                best = v;
            }
        }
        return best;
    }

    private static String two(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d", value);
    }
}
