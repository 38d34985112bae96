// Stand-in for QMUI's (customised) QMUIKeyboardHelper (the library can't be had here): shows or
// hides the soft keyboard through the InputMethodManager.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    /** show = true focuses the field and opens the keyboard; false closes it (as the callers use it). */
    public static void showKeyboard(EditText editText, boolean show) {
        if (editText == null) {
            return;
        }
        if (!show) {
            hideKeyboard(editText);
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = imm(editText);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
