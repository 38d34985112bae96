// Stand-in for QMUI's (customised) QMUIDialogAction (the library can't be had here): a button of
// a QMUIDialog, its text and what a click on it does.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    private final CharSequence text;
    private final ActionListener listener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    /** Called with the dialog and the action's index among the dialog's actions. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    void onClick(QMUIDialog dialog, int index) {
        if (listener != null) {
            listener.onClick(dialog, index);
        }
    }
}
