// Stand-in for XDroidMvp's StringUtils (customised copy, can't be had): sets a TextView's text with
// a run of it coloured (from index start, count characters; by default the app's theme_color),
// and tells all-digit and all-letter strings.
package cn.droidlover.xdroidmvp.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StringUtils {
    private static final int FALLBACK_COLOR = Color.parseColor("#ff8342");

    private StringUtils() {
    }

    public static void setText(TextView view, String text, int start, int count) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier("theme_color", "color", context.getPackageName());
        color(view, text, start, count, id != 0 ? context.getResources().getColor(id) : FALLBACK_COLOR);
    }

    public static void setText(TextView view, String text, int start, int count, int colorRes) {
        color(view, text, start, count, view.getContext().getResources().getColor(colorRes));
    }

    private static void color(TextView view, String text, int start, int count, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int from = Math.max(0, Math.min(start, span.length()));
        int to = Math.max(from, Math.min(from + count, span.length()));
        if (to > from) {
            span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /** True for a non-empty string of letters only. */
    public static boolean isLetter(String s) {
        return s != null && s.matches("[a-zA-Z]+");
    }
}
