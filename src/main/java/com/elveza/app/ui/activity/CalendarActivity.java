/*
 * Fetches up to 100 activities in one request (page 1, size 100) into all, then show rebuilds the
 * adapter's rows from that copy, first unfiltered and later for each day picked on the calendar.
 * No request is made when a day is picked; filtering works only on what the first reply returned.
 * Rows are maps with "id", "title" and "cover", and a row click reads the id from the same list
 * the adapter shows.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.widget.CalendarView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity calendar: the activities, and once a day is picked only those running that day; an
 * activity opens its details.
 */
public class CalendarActivity extends BaseActivity {
    @BindView(R.id.calendar)
    CalendarView calendar;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Every activity from the single fetch; it is filled once and never cleared, so each filter
     * starts from the full set.
     */
    private final List<SubscribeActivityBean.activity> all = new ArrayList<>();
    /**
     * The adapter was built over this very list, so show clears and refills it in place rather
     * than assigning a new one.
     */
    private final List<Map<String, String>> list = new ArrayList<>();
    private SubscribeLikeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.home_calendar));
        adapter = new SubscribeLikeAdapter(R.layout.activity_subscribe_search_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> Router.newIntent(activity)
                .putString("id", list.get(position).get("id")).to(ActivityDetailsActivity.class).launch());
        // CalendarView months are zero-based, hence month + 1; zero padding keeps the string
        // fixed-width, so month 0 and day 5 become "-01-05".
        calendar.setOnDateChangeListener((view, year, month, day) ->
                show(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("pageIndex", 1);
            json.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList").upJson(json.toString())
                .execute(SubscribeActivityBean.class).subscribe(new ProgressSubscriber<SubscribeActivityBean>(activity) {
            @Override
            public void onSuccess(SubscribeActivityBean bean) {
                if (bean != null && bean.datas != null) {
                    all.addAll(bean.datas);
                }
                // Runs even when the reply has no data, which leaves the list empty.
                show(null);
            }
        });
    }

    /** Lists the activities running on day (yyyy-MM-dd), or all of them for null. */
    private void show(String day) {
        list.clear();
        for (SubscribeActivityBean.activity item : all) {
            // Plain string comparison orders days correctly only while both sides share the same
            // zero-padded year-month-day layout; both the start and end day count as inside the
            // range.
            if (day == null || (day.compareTo(item.getStrStartTime()) >= 0 && day.compareTo(item.getStrEndTime()) <= 0)) {
                Map<String, String> map = new HashMap<>();
                map.put("id", item.getId());
                // The row title shows the name followed by the start and end strings, separated by
                // two spaces and a tilde.
                map.put("title", item.getTitle() + "  " + item.getStrStartTime() + " ~ " + item.getStrEndTime());
                map.put("cover", item.getCover());
                list.add(map);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
