package com.elveza.commonlib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown from a start time to an end time (both "yyyy-MM-dd HH:mm:ss") shown in a TextView
 * each second ("距开播 1天 02:03:04"); the complete listener is called when it reaches the end.
 */
public class CountDownUtils {

    public interface CompleteListener {
        void complete();
    }

    private long millis;
    private TextView textView;
    private CompleteListener completeListener;
    private CountDownTimer timer;

    public void setTime(String start, String end, TextView textView) {
        this.millis = Math.max(0, RxTimeUtils.string2Milliseconds(end) - RxTimeUtils.string2Milliseconds(start));
        this.textView = textView;
        show(millis);
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void start() {
        stop();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (completeListener != null) {
                    completeListener.complete();
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long left) {
        long s = left / 1000;
        textView.setText(String.format("距开播 %d天 %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
