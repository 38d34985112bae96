/*
 * Shows the user's saved collection as a paged, grouped list with a management mode for deleting
 * selected entries. Each server group becomes a MyCollectTimeBean header whose
 * MyCollectionInfoBean children are linked back to it through a unique collectId stored as the
 * child's parentId. Check state lives on the beans. The ids of checked children are kept in
 * deleteList, and updateOperatingView compares that list with collectSize to drive the delete
 * button and the select-all box. A confirmed delete posts the ids and, when the server reports
 * state 1, reloads from page 1, which rebuilds all of that state.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCollectAdapter;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements MyCollectAdapter.OnItemCheckListener {

    /**
     * Shared with the adapter, which is built on this list. onItemCheck reads both headers (type
     * 0) and children (type 1) from it by position, so after expandAll it holds both kinds of
     * entry.
     */
    ArrayList<MultiItemEntity> list;
    @BindView(R.id.manage_tv)
    TextView manageTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Page requested next: onRefresh resets it to 1 and onLoadMore increments it. onSuccess treats
     * 1 as "replace everything" and any other value as "append".
     */
    private int pageIndex = 1;
    private MyCollectAdapter adapter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView search;
    @BindView(R.id.delete_btn)
    Button deleteBtn;
    /**
     * True while management mode is on, that is, while the bottom delete bar and the item check
     * boxes are shown.
     */
    private boolean isDelete = false;
    @BindView(R.id.check_all_cbx)
    CheckBox checkAllCbx;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Ids of the currently checked children. addDeleteList keeps each id at most once, so
     * remove(Object) clears an id fully and size() is the number of checked items.
     */
    private List<String> deleteList;
    /**
     * Number of children loaded across all pages so far, reset on page 1. updateOperatingView
     * checks the select-all box only when deleteList.size() equals this.
     */
    private int collectSize = 0;
    /**
     * Next group id to hand out; it only grows, so headers on different pages never share an id.
     */
    private int nextGroupId = 0;


    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initRecyclerView must run first because it creates list and deleteList, which the
        // request callback and the check handlers use.
        initRecyclerView();
        getListData();
        // The box has already toggled when onClick runs, so its new state says whether to select
        // or clear everything.
        checkAllCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cbx = (CheckBox)v;
                if(cbx.isChecked()){
                    setIsCheckedAll(true);
                }else{
                    setIsCheckedAll(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        deleteList = new ArrayList<>();
        adapter = new MyCollectAdapter(list, this);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // Sends pull-to-refresh and load-more gestures to onRefresh and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * The view is the CheckBox after its toggle. A header cascades its state to all its children,
     * and a child updates itself and then recomputes its header. Both paths then refresh the
     * bottom bar and redraw the whole list, because a single tap can change several rows.
     */
    @Override
    public void onItemCheck(View view, int position) {

        if (list.get(position).getItemType() == 0) {
            MyCollectTimeBean parentBean = (MyCollectTimeBean) list.get(position);
            if (!((CheckBox) view).isChecked()) {
                /*全不选*/
                parentBean.isChecked = false;
                isAllCheckChild(parentBean, false);
            } else {
                /*全选*/
                parentBean.isChecked = true;
                isAllCheckChild(parentBean, true);
            }
        } else if (list.get(position).getItemType() == 1) {
            MyCollectBean.DatasBean.MyCollectionInfoBean childBean = (MyCollectBean.DatasBean.MyCollectionInfoBean) list.get(position);
            if (!((CheckBox) view).isChecked()) {
                childBean.setChecked(false);
                deleteList.remove(childBean.getId());
                isParentChecked(childBean);
            } else {
                childBean.setChecked(true);
                addDeleteList(childBean.getId());
                isParentChecked(childBean);
            }
        }
        updateOperatingView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the header whose collectId matches the child's parentId. It marks that header checked
     * only if every child is checked, stopping at the first unchecked child. For children
     * [checked, unchecked, checked] it sets true, then false, then returns. A header with no
     * children keeps its old state.
     */
    private void isParentChecked(MyCollectBean.DatasBean.MyCollectionInfoBean childBean) {
        for(MultiItemEntity mBean:list){
            try{
                if(mBean instanceof MyCollectTimeBean){
                    MyCollectTimeBean timeBean = (MyCollectTimeBean) mBean;
                    if(timeBean.collectId == childBean.getParentId()){
                        for(MyCollectBean.DatasBean.MyCollectionInfoBean subBean:timeBean.getSubItems()){
                            if(subBean.isChecked()){
                                timeBean.isChecked = true;
                            }else{
                                timeBean.isChecked = false;
                                return;
                            }
                        }
                        return;
                    }
                }
            }catch (Exception e){
                // Any exception is logged, and the scan moves on to the next entry.
                Log.e(TAG, "isParentChecked: "+e.getMessage() );
            }
        }
    }

    /**
     * Applies one state to every child of the header and adds or removes each child's id so that
     * deleteList stays in step with the beans.
     */
    private void isAllCheckChild(MyCollectTimeBean parentBean, boolean isDoCheck) {
        for (MyCollectBean.DatasBean.MyCollectionInfoBean infoBean : parentBean.getSubItems()) {
            if (isDoCheck) {
                infoBean.setChecked(true);
                addDeleteList(infoBean.getId());
            } else {
                infoBean.setChecked(false);
                deleteList.remove(infoBean.getId());
            }
        }
    }


    /**
     * Syncs the bottom bar with deleteList. For example, 3 of 5 loaded items checked shows the
     * button with count 3 and leaves select-all unchecked, while 5 of 5 checks it. With none
     * checked, the button is hidden.
     */
    private void updateOperatingView() {
        if(deleteList.size() > 0){
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setText("删除( " + deleteList.size() + " )");

            if(deleteList.size() == collectSize){
                checkAllCbx.setChecked(true);
            }else {
                checkAllCbx.setChecked(false);
            }
        }else{
            checkAllCbx.setChecked(false);
            deleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Walks only the header entries and reaches children through getSubItems. Child entries in the
     * flat list are skipped by the instanceof check, so no item is handled twice.
     */
    private void setIsCheckedAll(boolean isDoCheck) {
        /*注意 先清除整个数据*/
        deleteList.clear();
        for (MultiItemEntity mBean : list) {
            if(mBean instanceof MyCollectTimeBean) {
                MyCollectTimeBean timeBean = (MyCollectTimeBean) mBean;
                if (isDoCheck) {
                    timeBean.isChecked = true;
                } else {
                    timeBean.isChecked = false;
                }
                List<MyCollectBean.DatasBean.MyCollectionInfoBean> infoBean = timeBean.getSubItems();

                for (MyCollectBean.DatasBean.MyCollectionInfoBean info : infoBean) {

                    if (isDoCheck) {
                        addDeleteList(info.getId());
                        info.setChecked(true);
                    } else {
                        info.setChecked(false);
                        deleteList.remove(info.getId());
                    }
                }
            }

        }

        updateOperatingView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the id, then rebuilds the list through a HashSet to drop duplicates. The order of
     * ids is not kept, and deleteList is replaced by a new object each time.
     */
    private void addDeleteList(String id) {
        deleteList.add(id);
        if(deleteList.size()>0){
            HashSet<String> h = new HashSet<>(deleteList);
            deleteList = new ArrayList<>(h);
        }
    }

    @OnClick({R.id.back, R.id.delete_btn, R.id.manage_tv,R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                //收藏搜索
                Router.newIntent(activity).to(MyCollectSearchActivity.class).launch();
                break;
            case R.id.delete_btn:
                showConfirmDialog();
                break;
            // Toggles management mode. Entering it first syncs the bottom bar with any selection
            // already made. Leaving it hides the bar but keeps the checked ids.
            case R.id.manage_tv:
                if (isDelete) {
                    isDelete = false;
                    manageTv.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                    adapter.showDelete(isDelete);
                } else {
                    updateOperatingView();
                    isDelete = true;
                    manageTv.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                    adapter.showDelete(isDelete);
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Data is only cleared when the page-1 response arrives, so the old list stays visible
        // until then.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request, so onSuccess sees a value other than 1 and appends.
        pageIndex++;
        getListData();
    }


    /**
     * Posts the page index with a fixed page size of 10. On success, page 1 clears the list,
     * collectSize and the selection and finishes the refresh; later pages finish load-more and
     * append. An empty or null result shows the empty view only when nothing is loaded yet.
     */
    private void getListData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-getMyCollection")
                .upJson(jsonObject.toString());
        request.execute(MyCollectBean.class)
                .subscribe(new ProgressSubscriber<MyCollectBean>(activity) {
                    @Override
                    public void onSuccess(MyCollectBean bean) {
                        if (pageIndex == 1) {
                            list.clear();
                            collectSize = 0;
                            deleteList.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if(bean != null){
                            xloading.showContent();
                            List<MyCollectBean.DatasBean> datas = bean.getDatas();
                            int size = datas.size();
                            if(size > 0 ){
                                for(int i=0;i<size;i++){
                                    MyCollectBean.DatasBean datasBean = datas.get(i);
                                    String time = datasBean.getCollectionTime();
                                    MyCollectTimeBean timeBean = new MyCollectTimeBean();
                                    timeBean.time = time;
                                    // collectId is unique across all loaded pages, and
                                    // each child stores it as parentId so isParentChecked can find
                                    // its header.
                                    timeBean.collectId = nextGroupId++;
                                    List<MyCollectBean.DatasBean.MyCollectionInfoBean> myCollectionInfo = datasBean.getMyCollectionInfo();
                                    int infoSize = myCollectionInfo.size();
                                    // A page with groups of 3 and 4 items adds 7 here.
                                    collectSize += infoSize;
                                    for(int j=0;j<infoSize;j++){
                                        MyCollectBean.DatasBean.MyCollectionInfoBean infoBean = myCollectionInfo.get(j);
                                        infoBean.setParentId(timeBean.collectId);
                                        timeBean.addSubItem(infoBean);
                                    }
                                    list.add(timeBean);
                                }
                                // Rechecked after appending because collectSize has grown, so a
                                // previously full select-all becomes unchecked.
                                updateOperatingView();
                                adapter.notifyDataSetChanged();
                                // Expands every header so its children appear as rows below it.
                                adapter.expandAll();
                            }else {
                                if(list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        }else{
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the checked ids as the "ids" array and parses the raw response itself. State 1 clears
     * the selection and reloads from page 1. State 107 or 109 calls showNoLogin. Any other state
     * shows the server's msg, or a fixed text when msg is empty.
     */
    private void deleteData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i=0;i<deleteList.size();i++){
                jsonArray.put(deleteList.get(i));
            }
            // putOpt adds the array under "ids"; an empty selection sends an empty array.
            jsonObject.putOpt("ids",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-delMyCollection")
                .upJson(jsonObject.toString());
        request.execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try{
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject objects = jsonObject.optJSONObject("objects");
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            switch (state){
                                case 1:
                                    deleteBtn.setText("删除");
                                    deleteList.clear();
                                    updateOperatingView();
                                    pageIndex = 1;
                                    getListData();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    MyCollectActivity.this.showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
                                    break;
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds a centred confirmation dialog that shows how many items are selected. Only the
     * confirm button goes on to deleteData; the back and close buttons just dismiss it.
     */
    private void showConfirmDialog() {
        final DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_collect_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "确定要删除"+deleteList.size()+"条收藏吗");

        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so a second tap cannot send the
                // same delete again.
                confrimDialog.close();
                //执行删除操作
                deleteData();
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }

}
