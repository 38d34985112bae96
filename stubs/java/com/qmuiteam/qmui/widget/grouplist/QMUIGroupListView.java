// Stand-in for QMUI's (customised) QMUIGroupListView (the library can't be had here): a vertical
// list of sections, each a group of QMUICommonListItemView rows with dividers and a gap above.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows wait in a Section until addTo, which appends a 16dp gap to this list and then the rows,
 * with a 1px gray divider between each pair.
 */
public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public QMUICommonListItemView createItemView(CharSequence title) {
        QMUICommonListItemView item = new QMUICommonListItemView(getContext());
        item.setText(title);
        return item;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context context;
        private final List<QMUICommonListItemView> items = new ArrayList<>();

        public Section(Context context) {
            this.context = context;
        }

        /** listener null: the row doesn't react to clicks. */
        public Section addItemView(QMUICommonListItemView item, View.OnClickListener listener) {
            item.setOnClickListener(listener);
            item.setClickable(listener != null);
            items.add(item);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            float density = context.getResources().getDisplayMetrics().density;
            View gap = new View(context);
            groupListView.addView(gap, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (16 * density)));
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xFFE0E0E0);
                    groupListView.addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                groupListView.addView(items.get(i), new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
