// Stand-in for QMUI's (customised) QMUIDialog (the library can't be had here): a real Dialog whose
// views are built in code by its builders: a title, a content (message, text field, checkable
// list, or the caller's view in a scroll view) and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each dialog is built in code when create() runs. A white, rounded column gets the title if it is
 * non-empty, then whatever the subclass's onCreateContent adds, then one transparent button per
 * action in the order the actions were added. The window is then sized to 85% of the screen width.
 * A button click passes the dialog and that action's index to the action's listener, and does not
 * dismiss the dialog by itself.
 */
public class QMUIDialog extends Dialog {
    static final int ACCENT = 0xFF1E88E5;

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A ScrollView no taller than 60% of the screen. */
    static ScrollView boundedScrollView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
            }
        };
    }

    /** The common part of the builders; T is the builder's own type, so calls chain. */
    @SuppressWarnings("unchecked")
    public abstract static class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {
        protected final Context mContext;
        protected QMUIDialog mDialog;
        private String title;
        private final List<QMUIDialogAction> actions = new ArrayList<>();

        public QMUIDialogBuilder(Context context) {
            mContext = context;
        }

        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            actions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        /** Adds the dialog's content under the title. */
        protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

        public QMUIDialog create() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            mDialog = dialog;
            int pad = dp(mContext, 20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, pad, 0, dp(mContext, 8));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(mContext, 8));
            root.setBackground(bg);
            if (title != null && title.length() > 0) {
                TextView titleView = new TextView(mContext);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(pad, 0, pad, dp(mContext, 10));
                root.addView(titleView);
            }
            onCreateContent(dialog, root);
            if (!actions.isEmpty()) {
                LinearLayout row = new LinearLayout(mContext);
                row.setGravity(Gravity.END);
                row.setPadding(dp(mContext, 12), dp(mContext, 8), dp(mContext, 12), 0);
                for (int i = 0; i < actions.size(); i++) {
                    final int index = i;
                    final QMUIDialogAction action = actions.get(i);
                    Button button = new Button(mContext);
                    button.setText(action.getText());
                    button.setAllCaps(false);
                    button.setTextColor(ACCENT);
                    button.setBackgroundColor(Color.TRANSPARENT);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            action.onClick(dialog, index);
                        }
                    });
                    row.addView(button);
                }
                root.addView(row);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        static void addPadded(Context context, LinearLayout parent, View view) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(context, 20);
            parent.addView(view, lp);
        }
    }

    /** A title, a message and actions. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (message != null && message.length() > 0) {
                TextView tv = new TextView(mContext);
                tv.setText(message);
                tv.setTextColor(Color.DKGRAY);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                addPadded(mContext, parent, tv);
            }
        }
    }

    /** A title, a text field and actions; the field is there from the start (getEditText). */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
            editText.setSingleLine(true);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (editText.getParent() instanceof ViewGroup) {
                ((ViewGroup) editText.getParent()).removeView(editText);
            }
            addPadded(mContext, parent, editText);
        }
    }

    /** A list of items, the checked one marked; a click checks the item and calls the listener. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;
        private int checkedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int index) {
            checkedIndex = index;
            return this;
        }

        public int getCheckedIndex() {
            return checkedIndex;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            ScrollView scroll = boundedScrollView(mContext);
            final LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                TextView row = new TextView(mContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(mContext, 48));
                row.setPadding(dp(mContext, 20), 0, dp(mContext, 20), 0);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedIndex = index;
                        markChecked(list);
                        if (listener != null) {
                            listener.onClick(dialog, index);
                        }
                    }
                });
                list.addView(row);
            }
            markChecked(list);
            parent.addView(scroll);
        }

        private void markChecked(LinearLayout list) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = (TextView) list.getChildAt(i);
                boolean checked = i == checkedIndex;
                row.setText(checked ? items[i] + "  ✓" : items[i]);
                row.setTextColor(checked ? ACCENT : Color.BLACK);
            }
        }
    }

    /** The caller's content (onBuildContent) in a scroll view no taller than 60% of the screen. */
    public abstract static class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {

        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            ScrollView scroll = boundedScrollView(mContext);
            View content = onBuildContent(dialog, scroll);
            if (content != null && content.getParent() == null) {
                scroll.addView(content);
            }
            addPadded(mContext, parent, scroll);
        }
    }
}
