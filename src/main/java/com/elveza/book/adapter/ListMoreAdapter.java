/*
 * Gives the mall page a single title row above the good books. Its more view opens
 * BookSearchActivity with the good-books string as the title and isGood true. This is the same
 * screen the menu's good-books entry opens, except that no bookType extra is put here.
 */
package com.elveza.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.BookSearchActivity;
import com.elveza.book.R;

/** The good books' title row; "更多" lists all good books. */
public class ListMoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * The click casts this context to Activity, so the constructor must be given an Activity.
     */
    private final Context context;

    public ListMoreAdapter(Context context) {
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
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.book_layout_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Unlike the menu, which sends bookType 0, this intent carries no bookType extra at all.
        holder.getView(R.id.more_tv).setOnClickListener(v -> Router.newIntent((Activity) context)
                .putString("title", context.getString(R.string.book_good))
                .putBoolean("isGood", true)
                .to(BookSearchActivity.class)
                .launch());
    }

    @Override
    public int getItemCount() {
        // There is always one row.
        return 1;
    }
}
