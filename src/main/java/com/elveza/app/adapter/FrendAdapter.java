/*
 * Binds each suggested user to a row with a head image, nickname, sex icon, works and circle
 * counts, and a follow box that is registered as a child click.
 */
package com.elveza.app.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.FrendBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

import cn.droidlover.xdroidmvp.utils.StringUtils;

/** Users to follow: head, name, sex, counts of works and posts, and the follow box (a child click). */
public class FrendAdapter extends BaseQuickAdapter<FrendBean.DatasBean, BaseViewHolder> {

    public FrendAdapter(int layoutResId, List<FrendBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FrendBean.DatasBean item) {
        helper.addOnClickListener(R.id.attention_cbx);
        helper.setText(R.id.name, item.getNickName());
        // StringUtils.setText receives the text, 1, and the digit length of the count. For 12
        // works, the text is '12 作品' and the other two arguments are 1 and 2.
        StringUtils.setText((TextView) helper.getView(R.id.production_num_tv), item.getWorksNo() + " 作品", 1, (item.getWorksNo() + "").length());
        StringUtils.setText((TextView) helper.getView(R.id.circle_num_tv), item.getCircleNo() + " 圈子 | ", 1, (item.getCircleNo() + "").length());
        // Sex 1 shows the man icon; any other value, 0 included, shows the woman icon.
        helper.setImageResource(R.id.sex_iv, item.getSex() == 1 ? R.drawable.icon_sex_man : R.drawable.icon_sex_woman);
        ((CheckBox) helper.getView(R.id.attention_cbx)).setChecked(item.getIsAttent() != 0);
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));
    }
}
