/*
 * Searches users by keyword through the friend-recommendation endpoint and shows them in a paged
 * list with follow checkboxes. A search starts only from the keyboard's search action with
 * non-blank text, which stores keyword and resets pageIndex to 1. Pull-to-refresh and load-more
 * reuse that stored keyword and page counter. searchData clears the list when the page is 1 and
 * appends otherwise, ending whichever refresh or load-more animation matches that page. Tapping a
 * row opens the person's home page, and the checkbox posts a follow request whose outcome sets the
 * row's follow state.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.FrendAdapter;
import com.elveza.app.bean.FrendBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private FrendAdapter adapter;
    private List<FrendBean.DatasBean> list;
    /**
     * Page requested by searchData. A value of 1 replaces the list; higher values append to it.
     */
    private int pageIndex = 1;

    /**
     * Last submitted search term. It stays empty until the first search, so refresh and load-more
     * do nothing before then, and clearing the box does not reset it.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        // Sets the base flag isHidenTitle before the layout id is returned.
        isHidenTitle = true;
        return R.layout.activity_friend_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        searchContent.addTextChangedListener(new editTextChangeListener());
        //软键盘搜索键监听
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled. The keyboard is hidden first, and blank input
                // returns without searching. Returning false in every case leaves the action
                // unconsumed.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keywords = v.getText().toString();
                        QMUIKeyboardHelper.hideKeyboard(searchContent);
                        if (keywords == null || "".equals(keywords.trim())) {
                            return false;
                        } else {
                            // The untrimmed text is stored and sent, although blankness was judged
                            // on the trimmed text.
                            keyword = keywords;
                            pageIndex = 1;
                            searchData(keywords);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        initRecyclerView();
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        // Starts in the empty state until a search returns rows.
        xloading.showEmpty();
        list = new ArrayList<>();
        adapter = new FrendAdapter(R.layout.activity_my_fans_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // This activity is the refresh and load-more listener, through onRefresh and onLoadMore
        // below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        // Without a keyword the refresh animation is ended at once, so the layout does not stay in
        // its loading state.
        if (!"".equals(keyword.trim())) {
            searchData(keyword);
        } else {
            contentLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (!"".equals(keyword.trim())) {
            // The page counter rises before the request. Example: after the first page, load-more
            // asks for page 2 and its rows are appended.
            pageIndex++;
            searchData(keyword);
        } else {
            contentLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the user id and a follow flag derived from isAttent, where any non-zero value
        // counts as followed.
        FrendBean.DatasBean resultBean = list.get(position);
        if (resultBean == null) return;
        Router.newIntent(activity)
                .putString("id", resultBean.getId())
                .putBoolean("isAttention", resultBean.getIsAttent() != 0)
                .to(PersonHomeActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the clicked child is a CheckBox; attention_cbx is the only id handled.
        final CheckBox checkBox = (CheckBox) view;
        switch (view.getId()) {
            case R.id.attention_cbx:
                if (TokenManager.getInstance().isLogin()) {
                    final FrendBean.DatasBean resultBean = list.get(position);
                    if (resultBean == null) return;
                    // Sent with 0 as the third argument. On success the model takes the checkbox's
                    // current state (unchecked stores 0, checked stores 1) and the row is redrawn.
                    CommentRequest.postAttention(activity, resultBean.getId(), 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSucceed) {
                            if (isSucceed) {
                                //按勾选状态更新关注状态
                                if (!checkBox.isChecked()) {
                                    resultBean.setIsAttent(0);
                                } else {
                                    resultBean.setIsAttent(1);
                                }
                                FriendSearchActivity.this.adapter.notifyItemChanged(position);
                            } else {
                                // After a failed request the box returns to the model's state.
                                checkBox.setChecked(resultBean.getIsAttent() != 0);
                                showToast("关注失败");
                            }
                        }
                    });
                } else {
                    // Logged-out users get the box unticked and the login prompt, and no request
                    // is sent.
                    checkBox.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    @OnClick({R.id.close, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.delete:
                // Only clears the text, so keyword keeps the last search. The watcher then hides
                // this button.
                searchContent.setText("");
                break;
        }
    }

    /**
     * 推荐好友
     */
    private void searchData(String keyword) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("keyword", keyword);
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-friendRecommended")
                .upJson(baseJsonObject.toString())
                .execute(FrendBean.class)
                .subscribe(new ProgressSubscriber<FrendBean>(activity) {
                    @Override
                    public void onSuccess(FrendBean frendBean) {
                        // pageIndex decides both whether old rows are dropped and which animation
                        // is ended, so it must be set before searchData is called.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (null != frendBean) {
                            int size = frendBean.getDatas().size();
                            // An empty page shows the empty view only when nothing is listed yet,
                            // so a load-more that returns no rows keeps the existing results.
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(frendBean.getDatas().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * 侦听器：监听edittext变化
     */
    public class editTextChangeListener implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the delete button on any change. afterTextChanged then hides it again when the
            // box has become empty.
            delete.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }
}
