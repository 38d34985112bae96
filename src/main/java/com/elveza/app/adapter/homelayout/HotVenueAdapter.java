/*
 * Supplies a white-background vlayout section for the venue list that always reports two rows,
 * whatever the list's length. getItemViewType picks a layout from the item at each row's index:
 * itemType 1 inflates a single card with title and cover, and any other type inflates a horizontal
 * list. The horizontal list shows every entry after the first through the inner ListAdapter, whose
 * taps go to the MyItemClickListener with the inner list's position. The single card opens
 * VenueDetailsActivity for the first entry's id.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotVenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    /**
     * Created on the first bind of a list row and added only at that point, so across the
     * adapter's lifetime only the RecyclerView bound first receives it.
     */
    private DividerItemDecoration dividerItemDecoration;//分割线
    private Context context;
    private MyItemClickListener listener;
    private List<HomeBean.VenueListBean> data;// 图片数据
    /**
     * Fixed row count returned by getItemCount; the size of data does not change it.
     */
    private int itemCount = 2;

    public HotVenueAdapter(Context context, List<HomeBean.VenueListBean> data, MyItemClickListener myItemClickListener) {
        this.context = context;
        this.listener = myItemClickListener;
        this.data = data;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // Margins are 8dp on the left and right, 2dp on top and none at the bottom.
        helper.setMargin(QMUIDisplayHelper.dpToPx(8), QMUIDisplayHelper.dpToPx(2), QMUIDisplayHelper.dpToPx(8), 0);
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types come from getItemViewType: 1 gives the single venue card layout and
        // anything else gives the horizontal list layout.
        if (viewType == 1) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_venue_one_item, parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_venue_list, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (data.size() > 0) {
            // The row index is used directly as an index into data, so row 0 follows data[0]'s
            // type and row 1 follows data[1]'s.
            int type = data.get(position).getItemType();
            if (type == 1) {
                holder.setText(R.id.title_tv, data.get(position).getName());
                GlideImageLoader.getInstance().displayImage(context, data.get(position).getCover(), (ImageView) holder.getView(R.id.cover_img));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens VenueDetailsActivity with the id of the list's first entry under
                        // the key "id". The cast requires context to be an Activity.
                        Router.newIntent((Activity) context)
                                .putString("id", data.get(0).getId())
                                .to(VenueDetailsActivity.class)
                                .launch();
                    }
                });
            } else {
                PRecyclerView recyclerView = holder.getView(R.id.recyclerview);


                recyclerView.horizontalLayoutManager(context);
                if (dividerItemDecoration == null) {
                    dividerItemDecoration = new DividerItemDecoration((Activity) context, -1);
                    recyclerView.addItemDecoration(dividerItemDecoration);
                }
                // Copies the entries from index 1 onward into a new list, leaving out the first
                // entry; with three venues the strip shows entries 1 and 2.
                int size =  data.size();
                List<HomeBean.VenueListBean> list=new ArrayList<>();
                for (int i = 1; i < size; i++) {
                    list.add( data.get(i));
                }
                // A new inner adapter is built on every bind and replaces any earlier one on this
                // RecyclerView.
                recyclerView.setAdapter(new ListAdapter(R.layout.home_layout_venue_list_item, list));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        // An empty list makes every row report type 1, which matches the empty guard in
        // onBindViewHolder. Otherwise itemType 1 maps to 1 and all other itemTypes map to 2.
        if (data.size() > 0) {
            if (data.get(position).getItemType() == 1) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 1;
        }


    }


    /**
     * Fills each horizontal cell with the venue name and a rounded cover. As an inner class it
     * uses the outer adapter's context and listener.
     */
    public class ListAdapter extends BaseQuickAdapter<HomeBean.VenueListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<HomeBean.VenueListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.VenueListBean item) {
            helper.setText(R.id.title, item.getName());
            GlideImageLoader.getInstance().displayRoundImage((Activity) context, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's position inside the horizontal list. That position is
                    // one less than the entry's index in data, because the first entry was dropped
                    // when the list was built.
                    listener.onItemClick(v, helper.getPosition());
                }
            });
        }


    }
}
