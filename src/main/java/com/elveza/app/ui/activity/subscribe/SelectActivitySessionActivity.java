/*
 * Lets the user pick a date and then a time slot for an activity before booking. The activity
 * arrives as the serializable "info" extra. initRecycleView collects the distinct event dates into
 * dateList and their day numbers into a horizontal strip. creatSession fills sessionLayout with
 * one check box per event on the shown date. Checking a box stores its event id, index and display
 * text in selectEvent, selectPosition and selectDateTime, which the confirm button reads to route
 * either to seat selection or straight to the booking form.
 */
package com.elveza.app.ui.activity.subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectSessionAdapter;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectActivitySessionActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * Day-of-month labels for the date strip, index-aligned with dateList so a tapped strip
     * position maps back to its date string.
     */
    private ArrayList<String> title;
    private SelectSessionAdapter adapter;
    @BindView(R.id.session_layout)
    QMUIFloatLayout sessionLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    /**
     * Year, 1-based month and day of the date currently shown. The check box listener reads
     * curMonth and curDay to build selectDateTime, so they must be refreshed before a date's check
     * boxes are built.
     */
    private int curYear;
    private int curMonth;
    private int week;
    private int curDay;

    private ActivityDetailsBean activityDetails;
    /**
     * Every check box tag and selectPosition is an index into this list.
     */
    private List<ActivityDetailsBean.EventListBean> eventList;
    /**
     * Distinct date parts (the text before the first space of startTime), in the order their first
     * event appears in eventList; the list is not sorted.
     */
    private List<String> dateList;
    /**
     * Event id of the checked session. It is null before any check and "" after unchecking or
     * changing date, and both values make confirm show the toast.
     */
    private String selectEvent;
    private int selectPosition;
    /**
     * Passed on as "time". At start it holds the first event's month, day and full start-end
     * times; after a check it holds the check box text instead.
     */
    private String selectDateTime;
    @BindView(R.id.ticket_count_tv)
    TextView ticketCountTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_select_session;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("选择场次");
        // The extra must be present, because eventList is read from it without a null check.
        activityDetails = (ActivityDetailsBean) getIntent().getSerializableExtra("info");

        ticketCountTv.setVisibility(View.VISIBLE);
        eventList = activityDetails.getEventList();

        initRecycleView();
    }

    private void initRecycleView() {
        title = new ArrayList<>();
        dateList = new ArrayList<>();


        // First pass, gathering dates. Only event 0 builds check boxes here, so the sessions of
        // the first listed date are shown when the screen opens.
        int size = eventList.size();
        for (int n = 0; n < size; n++) {
            ActivityDetailsBean.EventListBean eventListBean = eventList.get(n);
            String startTime = eventListBean.getStartTime();
            Log.d("HUAYYYYY:", startTime);
            String endTime = eventListBean.getEndTime();
            // Splitting on a space separates the date from the time; index 0 is the date and index
            // 1 the time.
            String[] split1 = startTime.split(" ");
            String[] split2 = endTime.split(" ");
            if (split1.length > 0 && split2.length > 0) {
                String s = split1[0];

                Calendar aCalendar = RxTimeUtils.staring2Calendar(s);
                // Calendar.MONTH is zero-based, so adding 1 gives the month as written, e.g. 0
                // becomes 1月.
                curMonth = aCalendar.get(Calendar.MONTH) + 1;
                curDay = aCalendar.get(Calendar.DATE);
                // Later events add their date only if it is not listed yet, so several events on
                // one day give a single strip entry.
                if (n != 0) {
                    if (!dateList.contains(s)) {
                        dateList.add(s);
                    }
                } else {
                    selectDateTime = curMonth + "月" + curDay + "日 " + split1[1] + "-" + split2[1];
                    dateList.add(s);
                    // isInit true also makes creatSession show the first event's remaining
                    // tickets.
                    creatSession(s, true);
                }
            }

        }


        // Second pass, adding one day label per distinct date; the first date also sets the header
        // year, month and weekday, matching the sessions built above.
        for (int i = 0; i < dateList.size(); i++) {
            Calendar aCalendar = RxTimeUtils.staring2Calendar(dateList.get(i));
            curYear = aCalendar.get(Calendar.YEAR);
            int month = aCalendar.get(Calendar.MONTH) + 1;

            int day = aCalendar.get(Calendar.DATE);
            week = aCalendar.get(Calendar.DAY_OF_WEEK);
            title.add(day + "");
            if (i == 0) {
                curMonth = month;
                curDay = day;
                dateTv.setText(curYear + "年" + curMonth + "月");
                setWeek(week);
            }
        }


        recyclerview.horizontalLayoutManager(activity);
        adapter = new SelectSessionAdapter(R.layout.activity_select_session_list_item, title);
        recyclerview.addItemDecoration(new DividerItemDecoration(activity, -1, QMUIDisplayHelper.dpToPx(5)));
        recyclerview.setAdapter(adapter);


        // Strip taps arrive in onItemClick below, whose position indexes both title and dateList.
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(this.adapter, view, position);
        // Clearing selectEvent means a session on the new date must be checked before confirm will
        // proceed.
        selectEvent = "";
        sessionLayout.removeAllViews();
        this.adapter.selectPosition(position);


        // curMonth and curDay are updated before creatSession, so the new check boxes build
        // selectDateTime from this date.
        String s = dateList.get(position);
        Calendar aCalendar = RxTimeUtils.staring2Calendar(s);
        curYear = aCalendar.get(Calendar.YEAR);
        curMonth = aCalendar.get(Calendar.MONTH) + 1;

        curDay = aCalendar.get(Calendar.DATE);
        week = aCalendar.get(Calendar.DAY_OF_WEEK);
        dateTv.setText(curYear + "年" + curMonth + "月");


        // isInit false leaves the remaining-ticket text as it is until a session is checked.
        creatSession(s, false);
        // A failure here only leaves the weekday label unchanged; the check boxes are already
        // built.
        try {
            setWeek(RxTimeUtils.stringForWeek(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(selectEvent)) {
            // Events that need a seat choice go to SelecteSeatActivity, which uses selectPosition
            // to load that event's seat map.
            if (eventList.get(selectPosition).isIsSelectedSeats()) {//进入选择座位界面
                Router.newIntent(activity).putString("event", selectEvent).putSerializable("info", activityDetails).putString("time", selectDateTime)
                        .putInt("selectPosition", selectPosition)
                        .to(SelecteSeatActivity.class).launch();

            } else {
                // Events without seating skip seat choice and send isSeat false, the counterpart
                // of the true sent with a seat list by SelecteSeatActivity.
                Router.newIntent(activity).putString("event", selectEvent).putSerializable("info", activityDetails).putString("time", selectDateTime)
                        .putBoolean("isSeat", false)
                        .to(ActivitySubscribeActivity.class).launch();

            }
        } else {
            showToast("请选择场次!");
        }

    }


    /**
     * Adds a check box for each event whose start date equals date. isInit controls whether the
     * remaining-ticket text is set while building.
     */
    private void creatSession(String date, boolean isInit) {
        for (int i = 0; i < eventList.size(); i++) {
            ActivityDetailsBean.EventListBean eventListBean = eventList.get(i);
            String startTime = eventListBean.getStartTime();
            String endTime = eventListBean.getEndTime();
            String[] split1 = startTime.split(" ");
            String[] split2 = endTime.split(" ");
            if (split1.length > 0 && split2.length > 0) {
                String eventDate = split1[0];
                // Drops the last three characters of each time, turning "19:30:00" into "19:30".
                String startTime1 = split1[1].substring(0, split1[1].length() - 3);
                String endTime2 = split2[1].substring(0, split2[1].length() - 3);

                if (eventDate.equals(date)) {
                    if (isInit) {
                        // Shows the count of event 0, which lies on the first date because that
                        // date was taken from event 0.
                        ticketCountTv.setText("余票：" + eventList.get(0).getExcessTicket() + "张");
                    }


                    final CheckBox checkBox = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.select_session_item, null);
                    checkBox.setText(startTime1 + "-" + endTime2);
                    // The tag is the index into eventList. The listener reads it back to find the
                    // event and to skip this box while unchecking the others.
                    checkBox.setTag(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 20, 20, 0);
                    checkBox.setLayoutParams(params);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                final int index = (int) buttonView.getTag();
                                int count = sessionLayout.getChildCount();

                                // Other boxes are unchecked before selectEvent is set, because
                                // their unchecked branch writes "" to selectEvent and would
                                // otherwise wipe the new choice. The == compares tag objects,
                                // which holds only for this box's own tag.
                                for (int i = 0; i < count; i++) {
                                    if (buttonView.getTag() == sessionLayout.getChildAt(i).getTag()) {
                                        continue;
                                    }
                                    ((CheckBox) sessionLayout.getChildAt(i)).setChecked(false);
                                }
                                buttonView.setTextColor(Color.WHITE);
                                buttonView.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                                selectEvent = eventList.get(index).getEventId();
                                selectPosition = index;
                                // For example "M月D日 19:30-21:00", taking the month and day of the
                                // date currently shown.
                                selectDateTime = curMonth + "月" + curDay + "日 " + buttonView.getText().toString();

                                ticketCountTv.setText("余票：" + eventList.get(index).getExcessTicket() + "张");
                            } else {
                                buttonView.setTextColor(getResources().getColor(R.color.common_text_color));
                                buttonView.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                // Unchecking clears the choice. selectPosition keeps its old
                                // value, but confirm reads it only when selectEvent is non-empty.
                                selectEvent = "";
                            }
                        }
                    });
                    GridLayout gridLayout = new GridLayout(activity);
                    gridLayout.setColumnCount(3);
                    sessionLayout.addView(checkBox);

                }
            }
        }


    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value (SUNDAY 1 to SATURDAY 7) to its Chinese label; any other
     * value leaves weekTv as it was.
     */
    private void setWeek(int week) {


        switch (week) {
            case Calendar.SUNDAY:
                weekTv.setText("周日");
                break;
            case Calendar.MONDAY:
                weekTv.setText("周一");
                break;
            case Calendar.TUESDAY:
                weekTv.setText("周二");
                break;
            case Calendar.WEDNESDAY:
                weekTv.setText("周三");
                break;
            case Calendar.THURSDAY:
                weekTv.setText("周四");
                break;
            case Calendar.FRIDAY:
                weekTv.setText("周五");
                break;
            case Calendar.SATURDAY:
                weekTv.setText("周六");
                break;
            default:

                break;
        }
    }

}
