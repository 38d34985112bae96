// Stand-in for QMUI's (customised) QMUIBottomSheet (the library can't be had here): a real Dialog
// at the bottom of the screen listing items built in code; with the right mark on, the checked
// item is marked, and a click on an item calls the listener with the item's text as its tag.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Dialog here: it opens and closes without the slide-up animation of QMUI's bottom sheet.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomListSheetBuilder {
        private final Context context;
        private final boolean needRightMark;
        private final List<String> items = new ArrayList<>();
        private int checkedIndex = -1;
        private OnSheetItemClickListener listener;

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        public BottomListSheetBuilder(Context context) {
            this(context, false);
        }

        /** needRightMark: mark the checked item (setCheckedIndex). */
        public BottomListSheetBuilder(Context context, boolean needRightMark) {
            this.context = context;
            this.needRightMark = needRightMark;
        }

        public BottomListSheetBuilder addItem(String text) {
            items.add(text);
            return this;
        }

        public BottomListSheetBuilder setCheckedIndex(int index) {
            checkedIndex = index;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            ScrollView scroll = QMUIDialog.boundedScrollView(context);
            scroll.setBackgroundColor(Color.WHITE);
            final LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xFFE0E0E0);
                    list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView row = new TextView(context);
                row.setGravity(Gravity.CENTER);
                row.setMinHeight(QMUIDialog.dp(context, 52));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needRightMark) {
                            checkedIndex = position;
                            markChecked(list);
                        }
                        if (listener != null) {
                            listener.onClick(sheet, v, position, items.get(position));
                        }
                    }
                });
                list.addView(row);
            }
            markChecked(list);
            sheet.setContentView(scroll);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }

        private void markChecked(LinearLayout list) {
            int item = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!(list.getChildAt(i) instanceof TextView)) {
                    continue;
                }
                TextView row = (TextView) list.getChildAt(i);
                boolean checked = needRightMark && item == checkedIndex;
                // The mark is a ✓ appended to the row's text here, where QMUI shows a separate
                // check image at the row's right end; the tag passed to the listener stays the
                // bare item text.
                row.setText(checked ? items.get(item) + "  ✓" : items.get(item));
                row.setTextColor(checked ? QMUIDialog.ACCENT : Color.BLACK);
                item++;
            }
        }
    }
}
