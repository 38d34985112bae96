/*
 * Shows one tab of a club's details using only the ClubDetailsBean and page number that
 * newInstance packs into the arguments; nothing is fetched. initData reads both back. Page 0 hides
 * the list and renders the introduction as HTML in the text view. Any other page turns that same
 * text view into a member-count heading and fills the recycler view with one row per member, each
 * showing name, post and head image.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

/**
 * A tab of the club details: page 0 its introduction, page 1 its members.
 */
public class ClubIntroFragment extends BaseListFragment {
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * The keys "BEAN" and "page" written here are the ones initData reads back, so they must
     * change together.
     */
    public static ClubIntroFragment newInstance(ClubDetailsBean details, int page) {
        Bundle args = new Bundle();
        args.putSerializable("BEAN", details);
        args.putInt("page", page);
        ClubIntroFragment fragment = new ClubIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_intro;
    }

    @Override
    public void initData(Bundle bundle) {
        ClubDetailsBean details = (ClubDetailsBean) getArguments().getSerializable("BEAN");
        // Every page other than 0 takes the member branch, not only page 1.
        if (getArguments().getInt("page") == 0) {
            recyclerview.setVisibility(View.GONE);
            // A null introduction becomes an empty string before it reaches Html.fromHtml.
            contentTv.setText(Html.fromHtml(details.getIntroduction() == null ? "" : details.getIntroduction()));
            return;
        }
        // A null member list counts as 0. For example, three members put "(3)" after the label.
        contentTv.setText("社团成员 (" + (details.getMembers() == null ? 0 : details.getMembers().size()) + ")");
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(new BaseQuickAdapter<ClubDetailsBean.MembersBean, BaseViewHolder>(R.layout.fragment_club_member_item, details.getMembers()) {
            @Override
            protected void convert(BaseViewHolder helper, ClubDetailsBean.MembersBean item) {
                helper.setText(R.id.name_tv, item.getName());
                helper.setText(R.id.post_tv, item.getPost());
                GlideImageLoader.getInstance().displayHeadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));
            }
        });
    }
}
