/*
 * Shows a two-column staggered grid of items fetched ten per request from the opusenjoy resource
 * list, filtered either by a fixed type or by the category id from the arguments. Refresh, resume
 * and load-more all go through getListData, and the shared pageIndex decides whether a response
 * replaces or extends the list that the adapter displays. Tapping an item opens
 * VirtuosityDetailsActivity with its id and source type, and the item's checkbox toggles a collect
 * action whose result is applied to the item in place.
 */
package com.elveza.app.ui.fragment.user;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VirtuosityAdapter;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.virtuosity.VirtuosityDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赏辨中，作品,课程列表
 */
public class AppreciateFragment extends BaseListFragment implements  BaseQuickAdapter.OnItemChildClickListener {

    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "CATEGORYID";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Zero-based page sent as PageIndex; 0 makes the next response replace the list, and anything
     * higher appends to it.
     */
    private int  pageIndex=0;
    /**
     * Chooses the request filter in getListData: 0 sends type 2, and any other value sends the
     * category id instead.
     */
    private int mPage;
    private String categoryId;
    private VirtuosityAdapter adapter;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place, and positions
     * from adapter callbacks index straight into it.
     */
    private List<AppreciateBean.ListBean> list;


    public static AppreciateFragment newInstance(int page, String categoryId) {
        Bundle args = new Bundle();
        args.putString(ID,categoryId);
        args.putInt(PAGE, page);
        AppreciateFragment fragment = new AppreciateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        categoryId=getArguments().getString(ID);
        initRecyclerView();

    }


    /**
     * Registers this fragment as the refresh/load-more listener and as the item and child click
     * listener, so the callbacks below only fire once this has run.
     */
    private void initRecyclerView(){
        list=new ArrayList<>();
        adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item,list);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL) );
        recyclerview.addItemDecoration(new DividerItemDecoration(context,-1,10));
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        adapter.notifyLayoutParams();
        // Resetting to 0 before the request makes onSuccess clear the list instead of appending.
        pageIndex=0;
        getListData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        super.onItemClick(adapter, view, position);
        final AppreciateBean.ListBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        ImageView imageView=view.findViewById(R.id.cover_img);
        // On API 21 and up the cover image is shared with the details screen through a scene
        // transition named video_img, started for a result with request code 1; older versions
        // launch the same screen with the same extras and no transition.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options =ActivityOptions.makeSceneTransitionAnimation(context,imageView,"video_img");
            Intent intent = new Intent(context, VirtuosityDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("type",bean.getSourceType());
            startActivityForResult(intent, 1,options.toBundle());
        } else {
            Router.newIntent(context)
                    .putString("id", bean.getId())
                    .putInt("type",bean.getSourceType())
                    .to(VirtuosityDetailsActivity.class)
                    .launch();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The clicked child is cast to CheckBox, and its checked state is read as the state the
        // user has just chosen.
        final CheckBox checkBox= (CheckBox) view;
        if(TokenManager.getInstance().isLogin()){
            final AppreciateBean.ListBean bean = list.get(position);
            if(bean==null)return;


            // Only a success flag comes back from this call, so the local bean is adjusted to
            // match instead of being reloaded.
            CommentRequest.postCollect(context, bean.getId(), 12, bean.getTitle(), "", bean.getCollectCount(), "", new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean success) {
                    // On failure the checkbox is flipped back so it again matches the bean, which
                    // was left unchanged.
                    if (success){
                        //收藏成功处理
                        int count=bean.getCollectCount();
                        // An unchecked box means the collect was removed: count 5 becomes 4 with
                        // isCollect 0, while a checked box turns 5 into 6 with isCollect 1.
                        if (!checkBox.isChecked()){
                            //取消收藏
                            if (count>=1){
                                // The guard keeps a count of 0 from going negative.
                                bean.setCollectCount(count-1);
                            }
                            bean.setIsCollect(0);
                        }else {
                            bean.setCollectCount(count+1);
                            bean.setIsCollect(1);
                        }
                        AppreciateFragment.this.adapter.notifyData(list,position);
                    }else {
                        //收藏失败处理
                        checkBox.setChecked(!checkBox.isChecked());
                        showToast("收藏失败");
                    }
                }
            });



        }else {
            // A guest's box is forced back to unchecked before the login prompt is shown.
            checkBox.setChecked(false);
            showNoLogin();
        }
    }

    private void getListData( ) {
        JSONObject jsonObject=new JSONObject();
        try {
            if(mPage==0){
                jsonObject.put("type",2);
            }else {
                jsonObject.put("classification", categoryId);
            }

            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString());
        post.execute(AppreciateBean.class)
                .subscribe(new ProgressSubscriber<AppreciateBean>(context){
                      @Override
                      public void onError(ApiException e) {
                          // Every error stops the spinner and may show the empty view; codes
                          // other than 101–103 also show the error message.
                          switch (e.getCode()) {
                              case 101:
                              case 102:
                              case 103:
                              default:
                                  onComplete();
                                  // pageIndex tells which indicator to stop: 0 means
                                  // pull-to-refresh started the request, otherwise load-more did.
                                  if(pageIndex==0){
                                      contentLayout.finishRefresh();
                                  }else {
                                      contentLayout.finishLoadMore();
                                  }

                                  if(list.size()==0)xloading.showEmpty();
                                  if(e.getCode()<101||e.getCode()>103)showToast(e.getMessage());

                                  break;
                          }
                      }
                      @Override
                      public void onSuccess(AppreciateBean response) {
                          // Page 0 clears the old items first, so refreshing after three pages of
                          // 10 leaves only the new 10.
                          if(pageIndex==0){
                              list.clear();
                              contentLayout.finishRefresh();
                          }else {
                              contentLayout.finishLoadMore();
                          }
                          // A null response shows the empty view only when nothing is listed yet;
                          // a non-null one switches to content even if its page is empty.
                          if(response!=null){
                              xloading.showContent();
                              if(response.getList().size()>0){
                                  list.addAll(response.getList());

                              }
                          }else {
                              if(list.size()==0)xloading.showEmpty();
                          }

                          adapter.notifyDataSetChanged();

                      }
                  });
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyLayoutParams();
        // Every return to the fragment reloads from page 0, and this is also the first load, since
        // initData requests nothing.
        pageIndex=0;
        getListData();
    }
}
