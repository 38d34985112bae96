/*
 * Lets the user pick one or more of three daily sessions (morning, afternoon, evening) on one of
 * seven consecutive days, then passes the picks to a booking screen. initData reads a page code
 * and an info bean from the intent and copies the bean's weekday/session list into alreadyList. It
 * then builds the day row and the three checkboxes. Tapping a day resets the date, clears the
 * selection and greys out every checkbox. settingSeet then re-enables each checkbox allowed for
 * that weekday, the current time and, on page 1, the bean's validity window. Checkbox listeners
 * add or remove SessionEvent entries in selectList, and the confirm button forwards that list with
 * the info bean.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectSessionAdapter;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.app.bean.GalleryDeatilsBean;
import com.elveza.app.bean.SiteDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.event.SessionEvent;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description 选择场次
 */
public class SelectSessionActivity extends BaseActivity {
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ticket_count_tv)
    TextView ticketCountTv;
    /**
     * Shows the weekday label of the chosen day. Its text is read back as the week argument of
     * settingSeet, so it must hold one of the seven labels used in the switch statements.
     */
    @BindView(R.id.week_tv)
    TextView weekTv;
    /**
     * checkbox1, checkbox2 and checkbox3 stand for the morning, afternoon and evening sessions.
     * settingSeet only ever enables them. Disabling happens in onItemClick before settingSeet
     * runs.
     */
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * Date parts of "now", taken once in initRecycleView and never refreshed. curMonth is 1-based.
     * curweek uses Calendar numbering (1 = Sunday through 7 = Saturday). curYear is incremented
     * when the seven-day row crosses into January, which onItemClick has to undo for December
     * days.
     */
    private int page, curYear, curMonth, curDay, curweek, curHour;
    private SiteDetailsBean siteDetails;
    private GalleryDeatilsBean galleryDetails;
    private ActivityDetailsBean activityDetails;
    /**
     * Day-of-month numbers, as strings, for the seven cells of the day row. onItemClick parses
     * them back to int, so each entry must be a plain number.
     */
    private ArrayList<String> title;
    private SelectSessionAdapter adapter;
    /**
     * Becomes true the first time a day in the row has a smaller day-of-month than today, meaning
     * the row has crossed into the next month. It stays true after that, so nextMonth is set only
     * once.
     */
    private boolean isSpan = false;
    private String todayWeek;
    /**
     * Month number of the days after the month boundary in the row. It stays 0 when all seven days
     * fall in the current month, and it wraps from 13 to 1 at a year end.
     */
    private int nextMonth;
    /**
     * Chosen day as unpadded "year-month-day" text, for example single-digit months stay
     * single-digit. Checkbox listeners read it at click time, so each SessionEvent carries the day
     * selected when its box was ticked.
     */
    private String dateTime;
    /**
     * Cleared whenever another day is tapped, so every entry always belongs to the current
     * dateTime. The confirm button only proceeds when it is non-empty.
     */
    private ArrayList<SessionEvent> selectList;   //用于存储被选择的日程单位
    /**
     * Weekday/session pairs copied from the info bean. When non-empty, only sessions whose week
     * and event labels match an entry can be enabled. When empty, all three sessions are eligible.
     */
    private List<GalleryDeatilsBean.EventListBean> alreadyList;

    /**
     * Entry point of the screen. It fills alreadyList from the intent, then builds the day row
     * before the sessions. The order matters because initRecycleView calls settingSeet, which on
     * page 1 needs siteDetails and fills the time fields.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("选择场次");
        // Page 1 means a site bean is passed and page 3 a gallery bean. A missing extra falls back
        // to page 1.
        page = getIntent().getIntExtra("page", 1);
        alreadyList = new ArrayList<>();
        // Any other page value leaves alreadyList empty and both info beans null, so the fixed
        // default session times are used.
        switch (page) {
            case 1:
                // On page 1, settingSeet and initSession read siteDetails.getTimeSlots() without a
                // null check, so the caller must pass the "info" extra.
                siteDetails = (SiteDetailsBean) getIntent().getSerializableExtra("info");
                if (siteDetails != null) {
                    // Converts each site event into a gallery event bean so both pages share one
                    // list type. Only start/end time, event label, weekday and object id are
                    // copied.
                    List<SiteDetailsBean.EventListBean> eventList = siteDetails.getEventList();
                    int size = eventList.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDeatilsBean.EventListBean bean = new GalleryDeatilsBean.EventListBean();
                        String startTime = eventList.get(i).getStartTime();
                        String endTime = eventList.get(i).getEndTime();
                        String valEndStr = siteDetails.getValidEndTime();
                        bean.setStartTime(startTime);
                        bean.setEndTime(endTime);
                        bean.setEvent(eventList.get(i).getEvent());
                        bean.setWeek(eventList.get(i).getWeek());
                        bean.setObjectId(eventList.get(i).getObjectId());
                        alreadyList.add(bean);
                    }
                }
                break;

                // Gallery case: the same copy as page 1, except the source list already has the
                // target bean type. Fresh beans are built rather than reusing the source entries.
                case 3: galleryDetails = (GalleryDeatilsBean) getIntent().getSerializableExtra("info");
                    if (galleryDetails != null) {
                        List<GalleryDeatilsBean.EventListBean> eventList = galleryDetails.getEventList();
                        int size = eventList.size();
                        for (int i = 0; i < size; i++) {
                            GalleryDeatilsBean.EventListBean bean = new GalleryDeatilsBean.EventListBean();
                            bean.setStartTime(eventList.get(i).getStartTime());
                            bean.setEndTime(eventList.get(i).getEndTime());
                            bean.setEvent(eventList.get(i).getEvent());
                            bean.setWeek(eventList.get(i).getWeek());
                            bean.setObjectId(eventList.get(i).getObjectId());
                            alreadyList.add(bean);
                        }
                    }
                    break;

        }
        // initRecycleView runs first because it sets todayWeek and curHour and calls settingSeet
        // for today. initSession then labels the boxes and attaches the listeners.
        initRecycleView();   //初始化 一周七天
        initSession();   //初始化 三个场次信息
    }

    /**
     * 初始化 一周
     */
    private void initRecycleView() {
        // Both lists are recreated here, so any earlier selection or day titles are discarded.
        selectList = new ArrayList<>();
        title = new ArrayList<>();
        // The same Calendar is mutated later in the seven-day loop, so all "now" values are read
        // from it before that loop.
        Calendar caLendar = RxTimeUtils.getCurTimeDate();
        curYear = caLendar.get(Calendar.YEAR);
        curMonth = caLendar.get(Calendar.MONTH) + 1;
        curDay = caLendar.get(Calendar.DAY_OF_MONTH);
        curHour = caLendar.get(Calendar.HOUR_OF_DAY);
        // Calendar numbering: 1 is Sunday and 7 is Saturday. The switch below maps each value to
        // its Chinese weekday label.
        curweek = caLendar.get(Calendar.DAY_OF_WEEK);

        switch (curweek) {
            case 1:
                weekTv.setText("周日");
                break;
            case 2:
                weekTv.setText("周一");
                break;
            case 3:
                weekTv.setText("周二");
                break;
            case 4:
                weekTv.setText("周三");
                break;
            case 5:
                weekTv.setText("周四");
                break;
            case 6:
                weekTv.setText("周五");
                break;
            case 7:
                weekTv.setText("周六");
                break;
        }

        // Today's label is kept so settingSeet can recognise the current day by comparing weekday
        // labels.
        todayWeek = weekTv.getText().toString();

        // dateTime stays unpadded, while timeStr below is zero-padded to yyyy-MM-dd. solveTime
        // turns the padded form into fixed-width digits that can be compared numerically.
        dateTime = curYear + "-" + curMonth + "-" + curDay;
        String mm = String.valueOf(curMonth);
        String dd = String.valueOf(curDay);
        if (mm.length() < 2) {
            mm = "0" + mm;
        }
        if (dd.length() < 2) {
            dd = "0" + dd;
        }
        String timeStr = curYear + "-" + mm + "-" + dd;
        // Enables today's allowed sessions before the user taps anything, so the screen opens on
        // today.
        settingSeet(todayWeek, timeStr);

        // Builds the seven titles from today onward. Setting a day past the month's end relies on
        // the Calendar's lenient rollover into the following month.
        for (int i = 0; i < 7; i++) {
            caLendar.set(Calendar.DAY_OF_MONTH, curDay + i);
            title.add("" + caLendar.get(Calendar.DAY_OF_MONTH));

            if (!isSpan) {
                // A day-of-month smaller than today's marks the first day of the next month.
                // Example: today is the 30th of a 30-day month, so the next cell's day becomes 1,
                // isSpan turns true and nextMonth becomes curMonth + 1.
                if (curDay > caLendar.get(Calendar.DAY_OF_MONTH)) {
                    isSpan = true;
                    nextMonth = curMonth + 1;
                }

                // Year-end case: with curMonth 12, nextMonth becomes 13 and is wrapped to 1, and
                // curYear advances to the next year for the January days.
                if (nextMonth > 12) {
                    nextMonth = 1;
                    curYear++;
                }
            }
        }


        recyclerview.horizontalLayoutManager(activity);
        // The true flag and the title list go to SelectSessionAdapter. The activity itself
        // receives item clicks through onItemClick.
        adapter = new SelectSessionAdapter(R.layout.activity_select_session_list_item, title, true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Start and end times of the three sessions as "HH:mm" text. They are set from the site's time
     * slots on page 1 and read by the page-1 checkbox listeners. On other pages they stay null and
     * the listeners use fixed literals instead.
     */
    private String time1, time2, time3, endtim1, endtim2, endtim3;

    /**
     * 初始化 三个场次
     */
    private void initSession() {
        // Default labels with fixed hours. On page 1 they are replaced by the site's own time
        // slots a few lines below.
        checkbox1.setText("上午\n" + "(09:00-12:00)");
        checkbox2.setText("下午\n" + "(14:00-17:00)");
        checkbox3.setText("晚上\n" + "(19:00-22:00)");
        if (page == 1) {
            // Page 1 takes its session hours from the site's time slots. At least three slots are
            // required: indexes 0, 1 and 2 map to morning, afternoon and evening, and fewer slots
            // throw when accessed.
            List<SiteDetailsBean.EventListBean2> eventList = siteDetails.getTimeSlots();
            List<Event> eventLists = new ArrayList<>();
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                Event event = new Event();
                String startTime = eventList.get(i).getStartTime();
                String endTime = eventList.get(i).getEndTime();
                Log.d("hhhhhhhhhhhstarttime:", startTime);
                Log.d("hhhhhhhhhhhendtime:", endTime);
                // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" timestamp are "HH:mm", for
                // example "... 09:30:00" gives "09:30". A shorter string throws
                // StringIndexOutOfBoundsException.
                String week = startTime.substring(11, 16);
                endTime = endTime.substring(11, 16);
                Log.d("hhhhhhhhhhh:", week);
                event.setStartTime(week);
                event.setEndTime(endTime);
                eventLists.add(event);
            }

            Event event2 = eventLists.get(0);
            time1 = event2.getStartTime();
            endtim1 = event2.getEndTime();

            Event event3 = eventLists.get(1);
            time2 = event3.getStartTime();
            endtim2 = event3.getEndTime();

            Event event4 = eventLists.get(2);
            time3 = event4.getStartTime();
            endtim3 = event4.getEndTime();
            checkbox1.setText("上午\n" + "(" + time1 + "-" + endtim1 + ")");
            checkbox2.setText("下午\n" + "(" + time2 + "-" + endtim2 + ")");
            checkbox3.setText("晚上\n" + "(" + time3 + "-" + endtim3 + ")");
            // Each listener keeps its own last-built SessionEvent. Ticking appends a selection for
            // the current dateTime and highlights the box; unticking restores the normal look and
            // removes matching entries.
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox1.setTextColor(0xFFffffff);
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        // The event is built from the fields at click time, so later changes to
                        // dateTime or time1 do not alter entries already in selectList.
                        event = new SessionEvent(dateTime, "上午", time1, endtim1);
                        selectList.add(event);
                    } else {
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "上午", time1, endtim1);
                        int size = selectList.size();
                        // Removes every entry whose getTime() equals that of an event rebuilt with
                        // the same arguments. Looping from the end keeps the remaining indexes
                        // valid while entries are removed.
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }

                    }
                }
            });

            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox2.setTextColor(0xFFffffff);
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "下午 ", time2, endtim2);
                        selectList.add(event);
                    } else {
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "下午 ", time2, endtim2);
                        int size = selectList.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }
                    }
                }
            });

            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox3.setTextColor(0xFFffffff);
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "晚上", time3, endtim3);
                        selectList.add(event);
                    } else {
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "晚上", time3, endtim3);
                        int size = selectList.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }
                    }
                }
            });

        } else {
            // Pages other than 1 use fixed hours: 09:00–12:00, 14:00–17:00 and 19:00–22:00. These
            // match the curHour thresholds 9, 14 and 19 in settingSeet.
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox1.setTextColor(0xFFffffff);
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "上午", "09:00", "12:00");
                        selectList.add(event);
                    } else {
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "上午", "09:00", "12:00");
                        int size = selectList.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }

                    }
                }
            });

            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox2.setTextColor(0xFFffffff);
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "下午 ", "14:00", "17:00");
                        selectList.add(event);
                    } else {
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "下午 ", "14:00", "17:00");
                        int size = selectList.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }
                    }
                }
            });

            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;     //用于存储session事件

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        checkbox3.setTextColor(0xFFffffff);
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "晚上", "19:00", "22:00");
                        selectList.add(event);
                    } else {
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "晚上", "19:00", "22:00");
                        int size = selectList.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (event.getTime().equals(selectList.get(i).getTime())) {
                                selectList.remove(i);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity's own adapter is passed to the superclass, not the adapter argument.
        super.onItemClick(this.adapter, view, position);

        // The tapped cell's title is its day-of-month, parsed back to int. Whether the day is in
        // this month or the next is worked out from curDay below.
        int currentDay = Integer.parseInt(title.get(position));
        int month;
        int year = curYear;
        // A day smaller than today's can only come after the month boundary. Example: today is the
        // 29th of December, so the titles are 29, 30, 31, 1, 2, 3 and 4. Tapping 2 gives nextMonth
        // 1 and the advanced curYear. Tapping 31 gives month 12 and, through the branch below, the
        // earlier year.
        if (curDay > currentDay) {
            month = nextMonth;
        } else {
            month = curMonth;
            // curYear was advanced when the row wrapped past December, so December days belong
            // to the year before it.
            if (nextMonth == 1) {
                year = curYear - 1;
            }
        }
        // Unpadded, to match the format initRecycleView used for today's dateTime.
        dateTime = year + "-" + month + "-" + title.get(position);
        // The list is cleared before the boxes are unticked, so the uncheck listeners find nothing
        // left to remove. Selections never span two days.
        selectList.clear();
        // setChecked(false) fires each listener that was checked, which restores its normal
        // colours and background.
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        // Highlights the tapped cell through SelectSessionAdapter.selectPosition.
        this.adapter.selectPosition(position);
        try {
            // The weekday is computed from the unpadded date text. Its 1 to 7 result is mapped to
            // labels with the same table as Calendar.DAY_OF_WEEK, and the label becomes the week
            // argument for settingSeet.
            int week = RxTimeUtils.stringForWeek(year + "-" + month + "-" + currentDay);
            switch (week) {
                case 1:
                    weekTv.setText("周日");
                    break;
                case 2:
                    weekTv.setText("周一");
                    break;
                case 3:
                    weekTv.setText("周二");
                    break;
                case 4:
                    weekTv.setText("周三");
                    break;
                case 5:
                    weekTv.setText("周四");
                    break;
                case 6:
                    weekTv.setText("周五");
                    break;
                case 7:
                    weekTv.setText("周六");
                    break;
            }

            // Greys out and disables all three boxes first, because settingSeet only re-enables.
            // Without this step, sessions allowed on the previous day would stay open.
            checkbox1.setEnabled(false);
            checkbox1.setTextColor(getResources().getColor(R.color.text_middle));
            checkbox1.setBackgroundResource(R.drawable.select_sesstion_enable_bg);

            checkbox2.setEnabled(false);
            checkbox2.setTextColor(getResources().getColor(R.color.text_middle));
            checkbox2.setBackgroundResource(R.drawable.select_sesstion_enable_bg);

            checkbox3.setEnabled(false);
            checkbox3.setTextColor(getResources().getColor(R.color.text_middle));
            checkbox3.setBackgroundResource(R.drawable.select_sesstion_enable_bg);

            String mm = String.valueOf(month);
            String dd = String.valueOf(currentDay);
            if (mm.length() < 2) {
                mm = "0" + mm;
            }
            if (dd.length() < 2) {
                dd = "0" + dd;
            }
            // Padded yyyy-MM-dd, so that solveTime in settingSeet yields fixed-width digits. For
            // example, month 3 becomes "03".
            String timeStr = year + "-" + mm + "-" + dd;
            settingSeet(weekTv.getText().toString(), timeStr);
        } catch (Exception e) {
            // Any exception from this block, including a failed parse inside settingSeet, is only
            // printed. The boxes keep whatever state they had reached, which may be all disabled.
            e.printStackTrace();
        }
    }

    /**
     * Enables each session box allowed for the given weekday label and padded day. It never
     * disables a box, so callers must reset the boxes first if needed. Page 1 checks the site's
     * validity window and the exact slot start time. Other pages check only the hour against fixed
     * starts.
     */
    private void settingSeet(String week, String selectTime) {
        // An empty alreadyList means no weekday or session restriction, so only the "already
        // started today" rule applies.
        int alreadySize = alreadyList.size();
        if (page == 1) {
            // Recomputes the three slot times exactly as initSession does. This is needed because
            // initRecycleView calls this method before initSession has set time1 to endtim3.
            List<SiteDetailsBean.EventListBean2> eventList = siteDetails.getTimeSlots();
            List<Event> eventLists = new ArrayList<>();
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                Event event = new Event();
                String startTime = eventList.get(i).getStartTime();
                String endTime = eventList.get(i).getEndTime();

                Log.d("hhhhhhhhhhhstarttime:", startTime);
                Log.d("hhhhhhhhhhhendtime:", endTime);
                String week1 = startTime.substring(11, 16);
                endTime = endTime.substring(11, 16);
                Log.d("hhhhhhhhhhh:", week1);
                event.setStartTime(week1);
                event.setEndTime(endTime);

                eventLists.add(event);
            }

            Event event2 = eventLists.get(0);
            time1 = event2.getStartTime();
            endtim1 = event2.getEndTime();

            Event event3 = eventLists.get(1);
            time2 = event3.getStartTime();
            endtim2 = event3.getEndTime();

            Event event4 = eventLists.get(2);
            time3 = event4.getStartTime();
            endtim3 = event4.getEndTime();
            // Adding "00" seconds and the day gives "yyyy-MM-dd HH:mm00". solveTime then strips
            // ':', '-' and ' ', so an end of "12:00" becomes yyyyMMdd120000, a 14-digit number.
            String etime1 = selectTime + " " + endtim1 + "00";
            String etime2 = selectTime + " " + endtim2 + "00";
            String etime3 = selectTime + " " + endtim3 + "00";
            Log.d("hua------", etime1 + "--" + etime2 + "-" + etime3);
            String tt1 = selectTime + " " + time1 + "00";
            String tt2 = selectTime + " " + time2 + "00";
            String tt3 = selectTime + " " + time3 + "00";
            // As long values, these yyyyMMddHHmmss numbers sort in time order. That only holds
            // when both sides have the same fixed-width layout, which is why the day text is
            // zero-padded.
            long fendtime1 = Long.parseLong(solveTime(etime1));
            long fendtime2 = Long.parseLong(solveTime(etime2));
            long fendtime3 = Long.parseLong(solveTime(etime3));

            // The site's validity start and end pass through the same stripping. Each session must
            // lie fully inside that window to be enabled when alreadyList is non-empty.
            long valendTime = Long.parseLong(solveTime(siteDetails.getValidEndTime()));

            long fstarttime1 = Long.parseLong(solveTime(tt1));
            long fstarttime2 = Long.parseLong(solveTime(tt2));
            long fstarttime3 = Long.parseLong(solveTime(tt3));

            long valstarttime = Long.parseLong(solveTime(siteDetails.getValidStartTime()));

            // Only the time of day is taken. Example: 10:15:30 becomes 101530, which is compared
            // with a slot start such as "09:00" + "00", giving 90000.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss"); //衹提取时分秒
            String s = dateFormat.format(date);  //把当前时间转码成字符串
            long startTime = Long.parseLong(solveTime(s));

            Log.d("hua------", fstarttime1 + "--" + fstarttime2 + "-" + fstarttime3+"-vallid"+valstarttime+"start:"+startTime);
            // Each entry whose weekday label equals week may open the session named by its event
            // label. Labels outside the three cases are ignored, and duplicate entries only enable
            // the same box again.
            if (alreadySize > 0) {
                for (int i = 0; i < alreadySize; i++) {
                    GalleryDeatilsBean.EventListBean bean = alreadyList.get(i);
                    String week_s = bean.getWeek();
                    String event = bean.getEvent();
                    if (week.equals(week_s)) {
                        switch (event) {
                            case "上午":
                                // The whole slot must lie inside the validity window: the slot
                                // ends no later than the valid end and starts no earlier than the
                                // valid start.
                                if (fendtime1 <= valendTime && fstarttime1 >= valstarttime) {
                                    // A weekday equal to todayWeek counts as today. On today, a
                                    // session opens only if its start time has not yet passed; on
                                    // any other day it opens without a time check.
                                    if (week.equals(todayWeek)) {
                                        String startTimes = "" + time1 + "00";
                                        long sst = Long.parseLong(solveTime(startTimes));
                                        Log.d("dangtian:", startTime + "----" + sst);
                                        // Example: now is 101530 and the morning slot starts at
                                        // 90000, so the morning stays disabled. An afternoon start
                                        // of 140000 would still open.
                                        if (startTime < sst) {
                                            checkbox1.setEnabled(true);
                                            checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                            checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                        }
                                    } else {
                                        checkbox1.setEnabled(true);
                                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }

                                }
                                break;
                            case "下午":
                                if (fendtime2 <= valendTime && fstarttime2 >= valstarttime) {
                                    if (week.equals(todayWeek)) {
                                        String startTimes = "" + time2 + "00";
                                        long sst = Long.parseLong(solveTime(startTimes));
                                        Log.d("dangtian:", startTime + "----" + sst);
                                        if (startTime < sst) {
                                            checkbox2.setEnabled(true);
                                            checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                            checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                        }
                                    } else {
                                        checkbox2.setEnabled(true);
                                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                }
                                break;
                            case "晚上":
                                if (fendtime3 <= valendTime && fstarttime3 >= valstarttime) {
                                    if (week.equals(todayWeek)) {
                                        String startTimes = "" + time3 + "00";
                                        long sst = Long.parseLong(solveTime(startTimes));
                                        Log.d("dangtian:", startTime + "----" + sst);
                                        if (startTime < sst) {
                                            checkbox3.setEnabled(true);
                                            checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                            checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                        }
                                    } else {
                                        checkbox3.setEnabled(true);
                                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                }
                                break;
                        }
                    }
                }
            } else {
                // With no weekday list on page 1, the validity window is not checked. Only today's
                // start-time test limits the sessions.
                if (week.equals(todayWeek)) {
                    String startTimes = "" + time1 + "00";
                    long sst = Long.parseLong(solveTime(startTimes));
                    Log.d("dangtian:", startTime + "----" + sst);
                    if (startTime < sst) {
                        checkbox1.setEnabled(true);
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                    String startTime2_ = "" + time2 + "00";
                    long sst2 = Long.parseLong(solveTime(startTime2_));
                    Log.d("dangtian:", startTime + "----" + sst);
                    if (startTime < sst2) {
                        checkbox2.setEnabled(true);
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                    String startTime3_ = "" + time3 + "00";
                    long sst3 = Long.parseLong(solveTime(startTime3_));
                    Log.d("dangtian:", startTime + "----" + sst);
                    if (startTime < sst3) {
                        checkbox3.setEnabled(true);
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                } else {
                    // A day other than today opens all three sessions.
                    checkbox1.setEnabled(true);
                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    checkbox2.setEnabled(true);
                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    checkbox3.setEnabled(true);
                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                }
            }
        } else {
            // Pages other than 1 apply the same weekday matching but compare only curHour with the
            // fixed start hours 9, 14 and 19. curHour is taken once when the screen opens.
            if (alreadySize > 0) {
                for (int i = 0; i < alreadySize; i++) {
                    GalleryDeatilsBean.EventListBean bean = alreadyList.get(i);
                    String week_s = bean.getWeek();
                    String event = bean.getEvent();
                    if (week.equals(week_s)) {
                        switch (event) {
                            case "上午":
                                if (week.equals(todayWeek)) {
                                    // Example: curHour 13 keeps the morning closed today, while
                                    // afternoon (13 < 14) and evening (13 < 19) can open.
                                    if (curHour < 9) {
                                        checkbox1.setEnabled(true);
                                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox1.setEnabled(true);
                                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                            case "下午":
                                if (week.equals(todayWeek)) {
                                    if (curHour < 14) {
                                        checkbox2.setEnabled(true);
                                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox2.setEnabled(true);
                                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                            case "晚上":
                                if (week.equals(todayWeek)) {
                                    if (curHour < 19) {
                                        checkbox3.setEnabled(true);
                                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox3.setEnabled(true);
                                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                        }
                    }
                }
            } else {
                // With no weekday list, today's sessions open only while the current hour is
                // before their start hour. Any other day opens all three.
                if (week.equals(todayWeek)) {
                    if (curHour < 9) {
                        checkbox1.setEnabled(true);
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                    if (curHour < 14) {
                        checkbox2.setEnabled(true);
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                    if (curHour < 19) {
                        checkbox3.setEnabled(true);
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                } else {
                    checkbox1.setEnabled(true);
                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    checkbox2.setEnabled(true);
                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    checkbox3.setEnabled(true);
                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                }
            }
        }
    }

    /**
     * Removes every ':', '-' and ' ' so a timestamp becomes a run of digits for Long.parseLong.
     * Example: "yyyy-MM-dd HH:mm:ss" becomes yyyyMMddHHmmss. Any other character left in the
     * string makes the later parse throw.
     */
    private String solveTime(String time) {
        String s1 = time.replace(":", "");
        String s2 = s1.replace("-", "");
        String s3 = s2.replace(" ", "");
        Log.d("HUAENDTIME:", s3);
        return s3;
    }

    @Override
    public int getLayoutId() {
        // Layout used for this screen, with the views bound by the @BindView fields above.
        return R.layout.activity_select_session;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Confirm goes ahead only when at least one session is ticked; otherwise it shows a
        // prompt.
        if (selectList.size() > 0) {
            // Page 1 forwards the selections and the site bean to SiteSubscribeActivity, and page
            // 3 forwards them with the gallery bean to GallerySubscribeActivity. Any other page
            // launches nothing but still finishes.
            switch (page) {
                case 1:
                    Router.newIntent(activity)
                            .putParcelableArrayList("list", selectList)
                            .putSerializable("info", siteDetails)
                            .to(SiteSubscribeActivity.class)
                            .launch();
                    break;
                case 3:
                    Router.newIntent(activity)
                            .putParcelableArrayList("list", selectList)
                            .putSerializable("info", galleryDetails)
                            .to(GallerySubscribeActivity.class)
                            .launch();
                    break;
            }
            // The activity finishes after launching, so going back from the booking screen skips
            // this picker.
            finish();
        } else {
            showToast("请选择场次!");
        }
    }

    /**
     * 用于存储session事件类
     */
    private static class Event {
        /**
         * Holds one time slot's start and end as "HH:mm" text, cut from the site's time-slot
         * timestamps. It is used only to pass those values to the three session fields.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
