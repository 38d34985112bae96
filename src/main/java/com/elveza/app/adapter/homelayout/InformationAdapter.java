/*
 * Supplies a single-row vlayout section that shows the information items in an
 * RxTextViewVerticalMore broadcast view, plus a more button. Each bind inflates one two-line view
 * per list entry through setUPMarqueeView and hands the whole set to the broadcast view. Tapping
 * an entry opens InfomationDetailsActivity with that entry's id, and the more button opens
 * InfomationMainActivity. addData swaps in a new list and triggers a rebind, so the views are
 * rebuilt from the new list.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMainActivity;
import com.elveza.app.weight.RxTextViewVerticalMore;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.InformationListBean> list;


    public InformationAdapter(Context context, List<HomeBean.InformationListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // Background color comes from the background color resource and is applied behind the
        // whole section.
        helper.setBgColor(context.getResources().getColor(R.color.background));
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        RxTextViewVerticalMore textViewVerticalMore = holder.getView(R.id.broadcast_content);
        List<View> views = new ArrayList<>();
        // The views are rebuilt on every bind, one per entry, so an empty list gives an empty set.
        setUPMarqueeView(views, list.size());
        textViewVerticalMore.setViews(views);
        textViewVerticalMore.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                // The cast requires context to be an Activity, or a ClassCastException is thrown.
                Router.newIntent((Activity) context)
                        .putString("id", list.get(position).getId())
                        .to(InfomationDetailsActivity.class)
                        .launch();
            }
        });

        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity) context)
                        .to(InfomationMainActivity.class)
                        .launch();
            }
        });
    }

    private void setUPMarqueeView(List<View> views, int size) {
        for (int i = 0; i < size; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_layout_infomation_textview, null);
            TextView title_tv = layout.findViewById(R.id.title_tv);
            TextView describe_tv = layout.findViewById(R.id.describe_tv);
            title_tv.setText(list.get(i).getTitle());
            // The conditional operator binds more loosely than +, so an empty venue name gives
            // only the fixed placeholder text with no release time. Otherwise the text is the
            // venue name, " | " and the release time.
            describe_tv.setText(TextUtils.isEmpty(list.get(i).getVenueName()) ? "示例场馆" : list.get(i).getVenueName() + " | " + list.get(i).getReleaseTime());
            views.add(layout);
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<HomeBean.InformationListBean> list) {
        // Replaces the stored list with the given one rather than appending to it, so the single
        // row rebuilds its views from this list alone.
        this.list = list;
        // 数据发生变化,通知适配器更新
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row; the whole list lives inside the broadcast view.
        return 1;
    }
}
