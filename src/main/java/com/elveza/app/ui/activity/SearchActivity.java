/*
 * Abstract base screen for keyword search, where the user can type and submit a keyword, tap one
 * of six fixed hot keywords in a grid, or tap a saved history entry, and each path ends in the
 * subclass's search method. Only keywords submitted from the keyboard are saved, both through
 * searchDao and in historyList, and the store, the list and historyAdapter are changed together so
 * they stay in the same order. getLayoutId creates both lists, which initRecyclerView then fills
 * and binds. searchDao is not assigned in this class, so it must be set before any search, delete
 * or clear, and stored history reaches the list through thread and handler.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.SearchHistoryAdapter;
import com.elveza.commonlib.common.SearchHotAdapter;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchActivity extends BaseActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.search_content)
    public EditText searchContent;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.hot_recyclerview)
    PRecyclerView hotRecyclerview;
    @BindView(R.id.history_recyclerview)
    PRecyclerView historyRecyclerview;
    @BindView(R.id.clear)
    ImageView clear;
    private SearchHotAdapter hotAdapter;
    /**
     * Mirrors the stored history in display order, and historyAdapter indexes into it directly.
     */
    private List<String> historyList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Holds the fixed hot keywords that initRecyclerView adds.
     */
    private List<String> hotList;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;
    @BindView(R.id.search_layout)
    public LinearLayout searchLayout;
    @BindView(R.id.result_layout)
    public LinearLayout resultLayout;
    /**
     * History store used by find, add, delete, deleteData and findAll; it must be set before any
     * of those paths run.
     */
    public SearchDao searchDao;

    /**
     * Besides returning the layout, this hides the base title bar and creates both lists, because
     * initRecyclerView (called from initData) adds to and binds them at once.
     */
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        hotList = new ArrayList<>();
        historyList = new ArrayList<>();
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        searchContent.addTextChangedListener(new editTextChangeListener());
        // Only IME_ACTION_SEARCH is handled, and returning false leaves the editor's default
        // action handling in place.
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // This local hides the EditText field, which is why the next line reaches it
                    // through SearchActivity.this.
                    String searchContent = textView.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(SearchActivity.this.searchContent);
                    // A keyword is saved only when find reports it absent, so repeated searches
                    // never duplicate history, but search still runs for them.
                    if (!searchDao.find(searchContent)) {
                        searchDao.add(searchContent);
                        historyList.add(searchContent);
                        // The keyword is appended, so with three saved entries it lands at index
                        // 3, which is historyList.size() - 1.
                        historyAdapter.notifyItemInserted(historyList.size() - 1);
                    }
                    search(searchContent);
                }
                return false;
            }
        });
    }


    public abstract void search(String keyword);

    /**
     * onTextChanged shows the delete icon on every edit, and afterTextChanged then hides it if the
     * trimmed text is empty, so typing only spaces leaves it hidden.
     */
    public class editTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            delete.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the given layout with no parent and appends it to resultLayout, filling both width
     * and height. Earlier children are not removed, so each call adds another view.
     */
    public void setResultView(int sourceID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(sourceID, null);
        LinearLayout.LayoutParams layoutIndextoup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        resultLayout.addView(layout, layoutIndextoup);
    }

    /**
     * Builds a four-column grid, so the six hot keywords fill one full row and a second row of
     * two. A hot keyword click runs search without saving it to history.
     */
    private void initRecyclerView() {
        hotList.add("活动");
        hotList.add("公益");
        hotList.add("民间");
        hotList.add("客家");
        hotList.add("通知");
        hotList.add("艺术");
        hotAdapter = new SearchHotAdapter(R.layout.activity_search_hot_list_item, hotList);
        hotRecyclerview.addItemDecoration(new DividerGradeItemDecoration(activity, -1));
        hotRecyclerview.gridLayoutManager(activity, 4);
        hotRecyclerview.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                search(hotList.get(position));
            }
        });

        historyAdapter = new SearchHistoryAdapter(R.layout.activity_search_history_list_item, historyList);
        historyRecyclerview.verticalLayoutManager(activity);
        historyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerview.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap re-runs that keyword without reordering or re-saving it.
                search(historyList.get(position));
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's delete child is handled. The keyword is read before removal, then
                // removed from the store, the list and the adapter at the same position so all
                // three stay aligned.
                switch (view.getId()) {
                    case R.id.delete:
                        searchDao.delete(historyList.get(position));
                        historyList.remove(position);
                        historyAdapter.notifyItemRemoved(position);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.close, R.id.delete, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            // Clearing the field also switches back from the result panel to the search panel.
            case R.id.delete:
                searchContent.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            case R.id.clear:
                // The in-memory list is emptied and redrawn before the stored history is wiped.
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                searchDao.deleteData();
                break;
        }
    }

    /**
     * Reads all stored keywords on a separate thread and passes the list to handler in
     * Message.obj. A Thread instance can be started only once.
     */
    public Thread thread = new Thread() {
        public void run() {
            try {
                List<String> list = searchDao.findAll();
                Message msg = new Message();
                msg.obj = list;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. addAll appends, so each delivered list is added after the existing entries
     * rather than replacing them.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                historyList.addAll((List<String>) msg.obj);
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

}
