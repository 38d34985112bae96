/*
 * Binds the volunteer form's speciality grid. An item flagged as add draws the add icon, and every
 * other item draws its picture with a delete button. Delete taps go, with the item's data index,
 * to a listener set later through setDeleteOnclickListener.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The speciality grid of the volunteer form: the "add" cell, and each speciality's photo
 * with a delete button.
 */
public class VolunteerAddAdapter extends BaseQuickAdapter<SpecialityBean, BaseViewHolder> {
    private final Activity activity;
    /**
     * May stay null, and delete taps are then ignored.
     */
    private DeleteOnclickListener deleteOnclickListener;

    public interface DeleteOnclickListener {
        void onDelete(int position);
    }

    public VolunteerAddAdapter(Activity activity, int layoutResId, List<SpecialityBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public void setDeleteOnclickListener(DeleteOnclickListener deleteOnclickListener) {
        this.deleteOnclickListener = deleteOnclickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpecialityBean item) {
        ImageView img = helper.getView(R.id.img);
        View delete = helper.getView(R.id.delete_iv);
        if (item.isAdd()) {
            img.setImageResource(R.drawable.icon_add_img);
            // Hiding delete here keeps a button left over from a recycled picture cell off the add
            // cell.
            delete.setVisibility(View.GONE);
        } else {
            GlideImageLoader.getInstance().displayImage(activity, item.getPicture(), img);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteOnclickListener != null) {
                        // The position is read at tap time and the header count is taken off, so
                        // it still names this item after earlier items are removed: the third
                        // speciality below one header gives 2.
                        deleteOnclickListener.onDelete(helper.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
    }
}
