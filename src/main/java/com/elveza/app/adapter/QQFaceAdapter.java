package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.qmuiteam.qmui.qqface.QQFace;

import java.util.List;

/**
 * The grid of faces in the comment screen's face dialog: one picture a face.
 */
public class QQFaceAdapter extends BaseQuickAdapter<QQFace, BaseViewHolder> {

    public QQFaceAdapter(int layoutResId, @Nullable List<QQFace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QQFace item) {
        helper.setImageResource(R.id.face_iv, item.getRes());
    }
}
