/*
 * Lets the user arrange categories between two grids: a selected grid on top that can be
 * rearranged by touch gestures, and an unselected grid below. The grids are backed by myList and
 * otherList, which are filled from the CategoryBean intent extra and then changed in place by the
 * click handlers. Each adapter therefore keeps showing the same list object it was built with. The
 * edit label switches edit mode, which decides whether tapping a selected item moves it down or
 * picks it and closes the screen. On every pause, a non-empty selected list is posted on the event
 * bus.
 */
package com.elveza.app.ui.activity.production;

import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.ChannelMyAdapter;
import com.elveza.app.adapter.ChannelOherAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.commonlib.bean.event.ListCategoryEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.interfaces.MyItemTouchCallBack;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddChannelActivity extends BaseActivity {


    @BindView(R.id.mchannel_recyclerview)
    PRecyclerView mchannelRecyclerview;
    @BindView(R.id.recommend_recyclerview)
    PRecyclerView recommendRecyclerview;

    /**
     * myAdapter is built with otherAdapter as a constructor argument, so otherAdapter has to exist
     * first.
     */
    ChannelMyAdapter myAdapter;
    ChannelOherAdapter otherAdapter;
    @BindView(R.id.edit_tv)
    TextView editTv;

    /**
     * Mirrors the edit label: true means tapping a selected item moves it instead of picking it.
     */
    private boolean isEdite = false;
    private List<CategoryBean.SelectedListBean> myList;
    private List<CategoryBean.SelectedListBean> otherList;
    private JSONArray selectArray = new JSONArray();


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_channel;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("分类设置");
        CategoryBean categoryBean = (CategoryBean) getIntent().getSerializableExtra("bean");
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        // Without the extra, both lists stay empty and both grids start blank.
        if (categoryBean != null) {
            myList.addAll(categoryBean.getSelectedList());
            otherList.addAll(categoryBean.getNonSelectedList());
        }

        initRecyclerView();
        setItemClick();
    }

    private void initRecyclerView() {
        recommendRecyclerview.gridLayoutManager(activity, 4);
        otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, otherList);
        recommendRecyclerview.setAdapter(otherAdapter);

        mchannelRecyclerview.gridLayoutManager(activity, 4);
        myAdapter = new ChannelMyAdapter(R.layout.channel_list_item, myList, otherAdapter);
        mchannelRecyclerview.setAdapter(myAdapter);

        // Touch gestures on the selected grid only are delegated to MyItemTouchCallBack, which
        // works through myAdapter.
        ItemTouchHelper helper = new ItemTouchHelper(new MyItemTouchCallBack(myAdapter));
        helper.attachToRecyclerView(mchannelRecyclerview);

    }

    /**
     * 设置点击事件
     */
    private void setItemClick() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdite) {
                    // The item is read from myList before it is removed and lands at the end of
                    // otherList. For example, with three items already there, the insert notice is
                    // for index 3.
                    otherList.add(myList.get(position));
                    otherAdapter.notifyItemInserted(otherList.size() - 1);

                    myList.remove(position);
                    // A full refresh is used because every item after position shifts down by one.
                    myAdapter.notifyDataSetChanged();

                } else {
                    // Outside edit mode, the tapped index within myList as it now stands,
                    // including earlier moves and drags, is posted as an IntEvent before the
                    // screen closes.
                    IntEvent ievent = new IntEvent();
                    ievent.setIndex(position);
                    BusProvider.getBus().post(ievent);
                    finish();
                }
            }
        });


        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Runs in either mode: the tapped unselected item is appended to myList and the
                // lower grid is redrawn.
                myList.add(otherList.get(position));
                myAdapter.notifyItemInserted(myList.size() - 1);

                otherList.remove(position);
                otherAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.edit_tv)
    public void onViewClicked() {
        // The current label decides the new mode, so each tap flips between the two labels and
        // passes the new state to myAdapter.
        if (editTv.getText().toString().equals("编辑")) {
            isEdite = true;
            editTv.setText("完成");
            myAdapter.setEditeState(true);
        } else {
            isEdite = false;
            editTv.setText("编辑");
            myAdapter.setEditeState(false);
        }
    }

    /**
     * 更新分类列表
     */
    private void updateCategory() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Ids go into the categoryList array in the selected grid's current display order.
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                selectArray.put(myList.get(i).getId());
            }
            jsonObject.putOpt("categoryList", selectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/app-updateCategory")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {

                    }

                    @Override
                    public void onError(ApiException ae) {

                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // An empty selection sends no event; finish() in the pick path also leads here, so the
        // list is posted before the screen closes.
        if (myList.size() > 0) {
            ListCategoryEvent event = new ListCategoryEvent();
            event.setData(myList);
            BusProvider.getBus().post(event);
        }

    }
}
