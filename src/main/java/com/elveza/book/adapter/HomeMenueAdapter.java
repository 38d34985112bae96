/*
 * Gives the mall page a single menu row with four labels. Binding gives each label a click that
 * opens BookSearchActivity, using the label's text as the title. The label's index in IDS decides
 * which filter the search gets.
 */
package com.elveza.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.BookSearchActivity;
import com.elveza.book.R;

/**
 * The mall's menu row: e-books, audio books, videos (bookType 1-3) and good books, each listed by
 * the book search screen.
 */
public class HomeMenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * The order matters: entry i sends bookType i + 1, so the good-books entry has to stay last.
     */
    private static final int[] IDS = {R.id.menu_ebook, R.id.menu_audio, R.id.menu_video, R.id.menu_good};
    private final Context context;

    public HomeMenueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.book_layout_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        for (int i = 0; i < IDS.length; i++) {
            TextView menu = holder.getView(IDS[i]);
            // For example, the e-book entry (i 0) sends bookType 1. The good-books entry (i 3)
            // gets 4, which goes out as bookType 0 with isGood true.
            int bookType = i + 1;
            // The context is cast to Activity, so the constructor must be given an Activity. The
            // title is read from the label's current text when it is clicked.
            menu.setOnClickListener(v -> Router.newIntent((Activity) context)
                    .putString("title", menu.getText().toString())
                    .putInt("bookType", bookType < 4 ? bookType : 0)
                    .putBoolean("isGood", bookType == 4)
                    .to(BookSearchActivity.class)
                    .launch());
        }
    }

    @Override
    public int getItemCount() {
        // There is always one row, the menu.
        return 1;
    }
}
