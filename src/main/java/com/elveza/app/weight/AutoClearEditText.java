/*
 * Keeps one clear drawable and moves it in and out of the right compound slot as focus and text
 * change. A touch released over the right padding, where that drawable sits, empties the text.
 * That in turn hides the drawable through onTextChanged.
 */
package com.elveza.app.weight;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elveza.app.R;

/**
 * An EditText with a clear button at its right end: shown while the field has focus and holds
 * text, a tap on it empties the field. {@link TYPE#PASSWORD} makes it a password field.
 */
public class AutoClearEditText extends AppCompatEditText {

    public enum TYPE {
        NORMAL, PASSWORD
    }

    private Drawable clearIcon;

    public AutoClearEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.widget_clear_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so without these the icon
        // would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    public void setType(TYPE type) {
        // The password variation only takes effect when combined with TYPE_CLASS_TEXT; NORMAL
        // restores plain text input.
        setInputType(type == TYPE.PASSWORD
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
    }

    /** Shows or hides the clear button (until the text or focus changes again). */
    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Indices 0, 1 and 3 are left, top and bottom and are passed back unchanged; only the
        // right slot is replaced.
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can already run from the TextView constructor, before init has set
        // clearIcon; the guard skips that early call.
        if (clearIcon != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
