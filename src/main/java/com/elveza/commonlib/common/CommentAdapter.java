package com.elveza.commonlib.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Rows of comments: head, name, time, text and the like box; the reply count shows only where a
 * comment's replies can be opened (isReply), the stars only for book evaluations (isBook). The
 * like box and the reply count are child clicks.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean.comment, BaseViewHolder> {
    private final boolean isReply;
    private final boolean isBook;

    public CommentAdapter(int layoutResId, List<CommentBean.comment> data) {
        this(layoutResId, data, true, false);
    }

    public CommentAdapter(int layoutResId, List<CommentBean.comment> data, boolean isReply, boolean isBook) {
        super(layoutResId, data);
        this.isReply = isReply;
        this.isBook = isBook;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.comment item) {
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.icon, (ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.name_tv, TextUtils.isEmpty(item.nickName) ? "匿名用户" : item.nickName);
        helper.setText(R.id.time_tv, item.createTime == null ? "" : item.createTime);
        helper.setText(R.id.content_tv, item.content == null ? "" : item.content);
        CheckBox like = helper.getView(R.id.like);
        like.setChecked(item.isLike == 1);
        like.setText(String.valueOf(item.likeNo));
        helper.setText(R.id.reply_count, item.replyNo + "回复");
        helper.getView(R.id.replay_layout).setVisibility(isReply ? View.VISIBLE : View.GONE);
        helper.getView(R.id.stars_tv).setVisibility(isBook ? View.VISIBLE : View.GONE);
        helper.setText(R.id.stars_tv, item.stars + "星");
        helper.addOnClickListener(R.id.like);
        helper.addOnClickListener(R.id.reply_count);
    }

    /** Shows the rows again after the list (or a row of it) changed in place. */
    public void updateData(List<CommentBean.comment> data) {
        if (data != getData()) {
            setNewData(data);
        } else {
            notifyDataSetChanged();
        }
    }
}
