/*
 * Fills a read-only intro page from the teacher bean passed in the arguments, with no network
 * request. The venue and the introduction fall back to "暂无" when empty, and the introduction is
 * rendered in a WebView.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseListFragment;

/**
 * 简介: the teacher's venue, times taught and introduction (HTML).
 */
public class TeacherIntroFragment extends BaseListFragment {
    private static final String BEAN = "bean";

    @BindView(R.id.venue_tv)
    TextView venueTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.content_web)
    WebView contentWeb;

    public static TeacherIntroFragment newInstance(TeacherDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        TeacherIntroFragment fragment = new TeacherIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_intro;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; a missing Bundle makes getArguments() null
        // and this line throws.
        TeacherDetailsBean bean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
        // TextUtils.isEmpty treats null and "" alike, so either case shows "暂无".
        venueTv.setText("所属场馆：" + (TextUtils.isEmpty(bean.getVenueName()) ? "暂无" : bean.getVenueName()));
        // The count is concatenated as is, e.g. 12 gives "授课次数：12次".
        countTv.setText("授课次数：" + bean.getTrainCount() + "次");
        SystemUtils.loadWebData(contentWeb, TextUtils.isEmpty(bean.getIntroduction()) ? "暂无" : bean.getIntroduction());
    }
}
