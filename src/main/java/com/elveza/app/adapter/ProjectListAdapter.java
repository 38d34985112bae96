/*
 * Binds each heritage project to a row with cover, title, venue and level name. It also provides
 * the level lookup that the inheritor's project list shares.
 */
package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Heritage projects: cover, title, venue and level.
 */
public class ProjectListAdapter extends BaseQuickAdapter<ProjectListBean.ListBean, BaseViewHolder> {

    /**
     * Indexed by level; slot 0 is blank so that levels 1 to 4 map straight to their names.
     */
    private static final String[] LEVELS = {"", "国家级", "省级", "市级", "县级"};

    public ProjectListAdapter(int layoutResId, List<ProjectListBean.ListBean> data) {
        super(layoutResId, data);
    }

    /** The name of a project level (1 national .. 4 county), "" for another value. */
    public static String levelName(int level) {
        // The bounds check keeps 0, negatives and values of 5 or more from indexing the array. For
        // example, 2 gives '省级' and 7 gives an empty string.
        return level > 0 && level < LEVELS.length ? LEVELS[level] : "";
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.name_tv, item.getVenueName())
                .setText(R.id.level_tv, levelName(item.getLevel()));
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
