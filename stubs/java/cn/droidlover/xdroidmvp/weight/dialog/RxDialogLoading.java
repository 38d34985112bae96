// Stand-in for XDroidMvp's RxDialogLoading (customised copy, can't be had): a small loading dialog
// (a spinner over a line of text), built in code; back cancels it, so its cancel listener fires.
package cn.droidlover.xdroidmvp.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends Dialog {
    private final ProgressBar progress;
    private final TextView text;

    public RxDialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        box.addView(progress, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));

        text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(text);

        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setLoadingText(String loadingText) {
        text.setText(loadingText);
    }
}
