/*
 * Gives the mall page a single row with a horizontal list of recommended books. The constructor
 * creates an inner BookDetailsLikeAdapter over a shared list and wires its taps to
 * EBookDetailsActivity. It then posts a request for the first ten recommended books at once; the
 * answer replaces the list's contents and notifies the inner adapter. Because the request is sent
 * from the constructor, every new instance fetches again. onBindViewHolder attaches the inner
 * adapter only once per recycler view.
 */
package com.elveza.book.adapter;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.R;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors' recommendations: a titled row of the recommended books, which it asks the server for
 * itself (the mall's index answer does not carry them); a tap opens the book.
 */
public class HomeRecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final AppCompatActivity activity;
    /**
     * Final and shared with the inner adapter, so the answer refills it with clear and addAll
     * instead of assigning a new list.
     */
    private final List<BookListBean.DatasBean> data = new ArrayList<>();
    private final BookDetailsLikeAdapter adapter;

    public HomeRecommendAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // Type -1 makes the inner adapter pick each row's listen, watch or read label from the
        // book's own format.
        adapter = new BookDetailsLikeAdapter(R.layout.activity_booke_details_like_list_item, data, -1);
        // The details type comes from typeOf: format 2 gives 2, format 3 gives 3, and formats 0
        // and 1 give -1.
        adapter.setOnItemClickListener((a, view, position) -> Router.newIntent(activity)
                .putString("id", data.get(position).getId())
                .putInt("type", BookDetailsLikeAdapter.typeOf(data.get(position).getBookFormat()))
                .to(EBookDetailsActivity.class)
                .launch());
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Asks for recommended books only: page 1, up to 10 books.
            json.put("isRecommend", 1);
            json.put("pageIndex", 1);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appBookList").upJson(json.toString())
                .execute(BookListBean.class)
                .subscribe(new ProgressSubscriber<BookListBean>(activity, false) {
                    @Override
                    public void onSuccess(BookListBean bean) {
                        // A null answer or a null list keeps the current books.
                        if (bean != null && bean.getDatas() != null) {
                            data.clear();
                            data.addAll(bean.getDatas());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.book_layout_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PRecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // The identity check means a rebind does not reset the layout manager or the adapter, so
        // the row's scroll position is kept.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.horizontalLayoutManager(activity);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // There is always one row.
        return 1;
    }
}
