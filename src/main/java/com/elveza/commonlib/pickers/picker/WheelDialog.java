/*
 * Builds a title-less Dialog pinned to the bottom at full width, looks up the three NumberPicker
 * wheels and sends each value change to OnWheelChanged with that wheel's position 0..2. Owners
 * such as DatePicker and AddressPickTask keep their own lists, push the strings in with setWheel
 * and read choices back with getIndex, so the wheels hold only indexes into those lists. 确定
 * dismisses and then runs the confirm callback; 取消 only dismisses.
 */
package com.elveza.commonlib.pickers.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elveza.commonlib.R;

import java.util.List;

/**
 * The bottom dialog the pickers share: a bar with 取消 / title / 确定 over up to three wheels
 * (ids picker_wheel1..3, left to right) that each show a list of strings.
 */
public class WheelDialog extends Dialog {

    public interface OnWheelChanged {
        void onChanged(int wheel, int index);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView title;

    public WheelDialog(Context context, final OnWheelChanged onWheelChanged, final Runnable onConfirm) {
        super(context);
        // The window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_picker_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        title = findViewById(R.id.picker_title);
        int[] ids = {R.id.picker_wheel1, R.id.picker_wheel2, R.id.picker_wheel3};
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            wheels[i] = findViewById(ids[i]);
            // Blocking descendant focus keeps the wheel's inner text field from taking focus and
            // opening the keyboard.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // newVal is an index, because setWheel shows strings over the range 0..size-1;
                    // calls to setValue don't reach this listener, so only the user's scrolling
                    // cascades to the owner.
                    onWheelChanged.onChanged(wheel, newVal);
                }
            });
        }
        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.run();
            }
        });
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Shows {@code values} on wheel {@code wheel} (0..2) with {@code index} chosen. */
    public void setWheel(int wheel, List<String> values, int index, boolean loop) {
        NumberPicker picker = wheels[wheel];
        // The old strings are cleared before the range changes, so a stale array is never checked
        // against the new bounds.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, with one blank entry shown at index 0.
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        // The index is clamped to the list: -1 becomes 0, and an index past the end becomes the
        // last entry.
        picker.setValue(Math.max(0, Math.min(index, values.size() - 1)));
        picker.setWrapSelectorWheel(loop);
    }

    public int getIndex(int wheel) {
        return wheels[wheel].getValue();
    }

    public void setWheelVisible(int wheel, boolean visible) {
        wheels[wheel].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Top padding of the wheels, in px; with {@code weight} the wheels share the width equally. */
    public void setWheelLayout(int topPadding, boolean weight) {
        View box = findViewById(R.id.picker_wheels);
        box.setPadding(box.getPaddingLeft(), topPadding, box.getPaddingRight(), box.getPaddingBottom());
        for (NumberPicker picker : wheels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picker.getLayoutParams();
            // Width 0 with weight 1 splits the row equally; otherwise each wheel takes its content
            // width. The cast needs the wheels to sit in a LinearLayout.
            lp.width = weight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = weight ? 1 : 0;
            picker.setLayoutParams(lp);
        }
    }
}
