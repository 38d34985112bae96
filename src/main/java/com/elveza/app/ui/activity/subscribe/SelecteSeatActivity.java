/*
 * Shows the seat map for one event of an activity and collects up to two seats before moving to
 * the booking form. initData reads the activity, the event id, its display time and its index from
 * the intent. It then fills the header, builds the seat map from that event's rows and sets up the
 * list of picked seats. The seat map's checker callbacks keep two parallel lists in step: labels
 * such as "1排4座" in selectList, and the zero-based "row,column" key at the same index in
 * selectSeatList.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.SeatBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.RxSeatMovie;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * function：选择座位
 */
public class SelecteSeatActivity extends BaseActivity {

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.change_time_tv)
    TextView changeTimeTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.seatView)
    RxSeatMovie seatView;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    private String time;
    private ActivityDetailsBean info;
    /**
     * Seat labels shown in the list and sent on confirm; index-aligned with selectSeatList.
     */
    private ArrayList<String> selectList;
    private SelectAdapter adapter;
    /**
     * Zero-based "row,column" keys, one per label at the same index.
     */
    private ArrayList<String> selectSeatList;
    private String event;
    /**
     * Index of the chosen event in info's event list; it is 0 when the extra is missing.
     */
    private int selectPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_seat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("选择座位");

        info = (ActivityDetailsBean) getIntent().getSerializableExtra("info");
        time = getIntent().getStringExtra("time");
        event = getIntent().getStringExtra("event");
        selectPosition = getIntent().getIntExtra("selectPosition", 0);

        // initSeat registers callbacks that use selectList, selectSeatList and adapter, which only
        // exist after initRecyclerView runs, so those callbacks must not fire before initData
        // returns.
        initInfo();
        initSeat();
        initRecyclerView();

    }

    /**
     * The header is filled only when info exists, and the cover needs at least one album entry.
     */
    private void initInfo() {
        if (info != null) {
            titleTv.setText(info.getTitle());
            timeTv.setText("预定场次:" + time);
            locationTv.setText(info.getAddress());

            //加载图片
            GlideImageLoader.getInstance().displayImage(activity, info.getAlbums().get(0), coverImg);
        }

    }

    /**
     * Uses the event at selectPosition: its seat list gives each row's number and column count,
     * and its selected seat list gives the seats already taken.
     */
    private void initSeat() {
        seatView.setScreenName("中央舞台");
        seatView.setMaxSelected(2); //设置最多选中

        //数据刷新
        List<ActivityDetailsBean.EventListBean.SeatList> rowSeatList = info.getEventList().get(selectPosition).getSeatList();
        List<ActivityDetailsBean.EventListBean.SeatList> selectedSeatList = info.getEventList().get(selectPosition).getSelectedSeatList();

        int count = rowSeatList.size();
        List<SeatBean> seatRow = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SeatBean seatBean = new SeatBean();
            seatBean.setRowNum(rowSeatList.get(i).getRowNum());
            seatBean.setColumnCount(rowSeatList.get(i).getColumnCount());
            seatRow.add(seatBean);
        }

        seatView.setData(seatRow);


        seatView.setSeatChecker(new RxSeatMovie.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {

                // Every grid cell counts as a real seat.
                return true;
            }

            @Override
            public boolean isSold(int row, int column) {

                int size = selectedSeatList.size();
                for (int i = 0; i < size; i++) {

                    // Converts the stored 1-based position to the view's 0-based indexes, so a
                    // taken seat at row 3, column 5 matches isSold(2, 4).
                    int row1 = selectedSeatList.get(i).getRow() - 1;
                    int column1 = selectedSeatList.get(i).getColumn() - 1;

                    if (row == row1 && column == column1) {
                        return true;
                    }
                }


                return false;
            }

            @Override
            public void checked(int row, int column) {
                // Labels are 1-based, so row 0, column 3 becomes "1排4座".
                String text = (row + 1) + "排" + (column + 1) + "座";
                // With two seats already listed, the new seat is not added. If its label is
                // already listed, that entry and the key at the same index are removed, keeping
                // both lists aligned.
                if (selectList.size() >= 2) {
                    showToast("最多只能选择2个座位!");
                    for (int i = 0; i < selectList.size(); i++) {
                        String txt = selectList.get(i);
                        if (txt.equals(text)) {
                            selectList.remove(i);
                            selectSeatList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }


                    return;
                }

                selectList.add(text);
                // The key keeps the zero-based indexes so a tapped label can be mapped back to its
                // seat.
                selectSeatList.add(row + "," + column);
                adapter.notifyDataSetChanged();


            }


            @Override
            public void unCheck(int row, int column) {
                String text = (row + 1) + "排" + (column + 1) + "座";

                // Removes by label and uses the same index in selectSeatList, which works because
                // both lists are always appended together.
                for (int i = 0; i < selectList.size(); i++) {
                    String txt = selectList.get(i);
                    if (txt.equals(text)) {
                        selectList.remove(i);
                        selectSeatList.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }


            }


            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return null;
            }
        });

    }

    private void initRecyclerView() {
        selectList = new ArrayList<>();
        selectSeatList = new ArrayList<>();

        adapter = new SelectAdapter(R.layout.activity_select_seat_list_item, selectList);

        // Four labels per row, with vertical scrolling turned off for the list.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        recyclerView.addItemDecoration(new DividerGradeItemDecoration(activity));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the key at the tapped position. The lists are not changed here; only the
                // seat view is asked to drop that seat.
                String[] split = selectSeatList.get(position).split(",");
                int row = Integer.parseInt(split[0]);
                int column = Integer.parseInt(split[1]);
                seatView.removeSelectSeat(row, column);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.btn_confirm, R.id.change_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // At least one seat is required, and the labels rather than the keys are sent as
                // seatList.
                if (selectList != null && selectList.size() > 0) {
                    Router.newIntent(activity).putSerializable("info", info).putString("time", time).putString("event", event)
                            .putStringArrayList("seatList", selectList)
                            .putBoolean("isSeat", true)
                            .to(ActivitySubscribeActivity.class).launch();
                } else {
                    showToast("请选择座位!");
                }
                break;
            case R.id.change_time_tv:
                // Closing this screen returns to the previous one so another session can be
                // chosen.
                this.finish();
                break;
        }
    }

    /**
     * Binds each seat label into the item's text view.
     */
    private class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
        }
    }

}
