package com.qcloud.live.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.qcloud.live.bean.TrailerListBean;
import com.qcloud.live.interfaces.IAttentionListOnCheckListener;

import java.util.List;

/**
 * The updates (trailers) of the venues the user follows: cover, title, venue, start and the like box
 * (its taps reach the screen as item-child clicks of like_cbx).
 */
public class AttentionListAdapter extends BaseQuickAdapter<TrailerListBean.ListBean, BaseViewHolder> {
    private IAttentionListOnCheckListener checkListener;

    public AttentionListAdapter(int layoutResId, @Nullable List<TrailerListBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnCheckedChangeListener(IAttentionListOnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /** Redraws every row (after a pull-to-refresh). */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyData(List<TrailerListBean.ListBean> list) {
        setNewData(list);
    }

    /** The server took the like of row position back or set it: flips its state and count. */
    public void setLikeSelect(int position) {
        TrailerListBean.ListBean bean = getData().get(position);
        boolean liked = bean.getIsLike() == 1;
        bean.setIsLike(liked ? 0 : 1);
        bean.setLikeCount(Math.max(0, bean.getLikeCount() + (liked ? -1 : 1)));
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrailerListBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.info_tv, item.getVenueName() + " · " + item.getLiveTime() + " 开播")
                .addOnClickListener(R.id.like_cbx);
        CheckBox like = helper.getView(R.id.like_cbx);
        like.setChecked(item.getIsLike() == 1);
        like.setText(String.valueOf(item.getLikeCount()));
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
