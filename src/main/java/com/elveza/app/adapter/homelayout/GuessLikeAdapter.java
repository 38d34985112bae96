/*
 * Supplies one vlayout section that shows the data list as a two-lane staggered grid of cards,
 * each with a title, a cover image and a collect checkbox that shows a count. The first time a
 * position is bound, a random card height is picked and cached for that position in two maps, so
 * later rebinds of the same position keep their height and the grid does not reshuffle while
 * scrolling. A tap on a card goes to the MyItemClickListener and a tap on the checkbox goes to the
 * OnCheckedListener, both with the bound position. setOnCheckedListener must be called before any
 * checkbox is tapped, because the checkbox handler calls that listener directly.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeLikeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GuessLikeAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private boolean isLoad = true;

    private int pageIndex = 1;

    /**
     * Per-position cache of the cover image's layout params. Its height always equals the matching
     * entry in itemLayoutParamsMap, because both are created together in onBindViewHolder. Keys
     * are plain positions, so the height stays tied to the index rather than to the item at that
     * index.
     */
    private Map<Integer, RelativeLayout.LayoutParams> paramsMap = new HashMap<>();
    /**
     * Per-position cache of the card's own layout params, filled together with paramsMap.
     */
    private Map<Integer, VirtualLayoutManager.LayoutParams> itemLayoutParamsMap = new HashMap<>();
    private boolean isCollectMode = false;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private Context context;
    private MyItemClickListener listener;
    /**
     * The adapter keeps the caller's list reference as given, and getItemCount reads its size on
     * each call.
     */
    private List<HomeLikeBean.PreferencesInfoListBean> data;// 图片数据
    private OnCheckedListener onCheckedListener;

    public GuessLikeAdapter(Context context, List<HomeLikeBean.PreferencesInfoListBean> data, MyItemClickListener myItemClickListener) {
        this.context = context;
        this.listener = myItemClickListener;
        this.data = data;

        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two lanes with 10dp gaps between cards in both directions and 12dp margins on the left
        // and right; dpToPx converts each value to pixels for the screen density.
        StaggeredGridLayoutHelper helper = new StaggeredGridLayoutHelper();
        helper.setLane(2);
        helper.setHGap(QMUIDisplayHelper.dpToPx(10));
        helper.setVGap(QMUIDisplayHelper.dpToPx(10));
        helper.setMarginLeft(QMUIDisplayHelper.dpToPx(12));
        helper.setMarginRight(QMUIDisplayHelper.dpToPx(12));
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_like_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // An empty list binds nothing. Otherwise position must be a valid index into data.
        if (data.size() > 0) {
            HomeLikeBean.PreferencesInfoListBean bean = data.get(position);
            holder.setText(R.id.title_tv, bean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("HUA2333", "onClick" + position + "view" + v.toString());
                    // The click listeners capture position at bind time, so a tap reports the
                    // position the view was last bound at.
                    listener.onItemClick(v, position);
                }
            });
            holder.setOnClickListener(R.id.collect_cbx, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckedListener.onCheck(v, position);
                }
            });
            CheckBox collectCbx = holder.getView(R.id.collect_cbx);
            RelativeLayout.LayoutParams params = paramsMap.get(position);
            VirtualLayoutManager.LayoutParams lp = itemLayoutParamsMap.get(position);
            // A new height is made only when either cache lacks this position; otherwise the
            // stored pair is reused unchanged.
            if (params == null || lp == null) {
                lp = new VirtualLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 300);
                // nextInt(4) gives 0 to 3, so heights are 500, 600, 700 or 800 pixels; for
                // example, a draw of 2 gives 2*100+500 = 700. The 300 passed to the constructor is
                // always overwritten here.
                lp.height = new Random().nextInt(4) * 100 + 500;
                // The cover image gets the same height as the card, so it fills the card's height.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
                itemLayoutParamsMap.put(position, lp);
                paramsMap.put(position, params);
            }
            holder.itemView.setLayoutParams(lp);
            holder.getView(R.id.cover_img).setLayoutParams(params);
            GlideImageLoader.getInstance().displayImage(context, bean.getCover(), (ImageView) holder.getView(R.id.cover_img));
            // Only 0 counts as not collected; any other value checks the box.
            if (bean.getIsCollection() == 0) {
                collectCbx.setChecked(false);
            } else {
                collectCbx.setChecked(true);
            }

            // The count is shown as checkbox text only when it is positive. Zero or a negative
            // value sets empty text, so a recycled view does not keep the previous item's count.
            if (bean.getCollectionNo() > 0) {
                holder.setText(R.id.collect_cbx, "" + bean.getCollectionNo());
            } else {
                holder.setText(R.id.collect_cbx, "");
            }

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public void setPageIndex(int pageIndex) {
    }

    /**
     * Callback for taps on the collect checkbox, given the tapped view and the position captured
     * at bind time.
     */
    public interface OnCheckedListener {

        void onCheck(View view, int position);

    }
}
