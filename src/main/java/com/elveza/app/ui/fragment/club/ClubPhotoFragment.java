/*
 * Shows a club's albums, taken from the ClubDetailsBean passed in the arguments, as a list under a
 * header with the album count. Tapping an album opens AlbumActivity with the album's title and
 * image URLs. initData reads the bean, fills the header and builds the list; entries alternate
 * between two row layouts through their item type, which the adapter also uses to decide how many
 * images to load.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.ui.activity.club.AlbumActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ClubPhotoFragment extends BaseListFragment {
    /**
     * Argument key for the serialized ClubDetailsBean.
     */
    private static final String BEAN = "BEAN";

    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private ClubDetailsBean clubDetails;
    private ListAdapter adapter;

    private List<ClubDetailsBean.AlbumsBean> list;


    /**
     * Stores the bean as Serializable for initData to read back; a fragment built without this has
     * null arguments.
     */
    public static ClubPhotoFragment newInstance(ClubDetailsBean clubDetails) {

        Bundle args = new Bundle();
        args.putSerializable(BEAN,clubDetails);
        ClubPhotoFragment fragment = new ClubPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_photo;
    }

    @Override
    public void initData(Bundle bundle) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);

        phoneNumTv.setText("社团相册 ("+ clubDetails.getAlbums().size()+")" );

        initRecyclerView();
    }

    /**
     * Copies the non-null albums into list and numbers them from 1, counting only those albums.
     * Odd numbers get item type 2 and even numbers item type 1, so row layouts alternate; for
     * example, albums A, null, B, C become A 2, B 1, C 2. With no albums, the empty view is shown
     * instead.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        if ( clubDetails.getAlbums().size() > 0 ){
            xloading.showContent();

            int i = 0;
            for(ClubDetailsBean.AlbumsBean albumsBean:clubDetails.getAlbums()){
                if (albumsBean!=null){
                    i++;
                    if (i%2!=0){
                        albumsBean.setItemType(2);
                    }else {
                        albumsBean.setItemType(1);
                    }
                    list.add(albumsBean);
                }
            }


        }else {
            xloading.showEmpty();
        }

        // The adapter is created after list is filled, so the first layout already contains every
        // row.
        adapter = new ListAdapter(list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

    }

    /**
     * Any exception while building the intent, including the cast of the image list to ArrayList,
     * is printed and the tap opens nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter,View view, final int position) {
        super.onItemClick(adapter,view,position);

        try {
            ClubDetailsBean.AlbumsBean albumsBean = list.get(position);
            Router.newIntent(context)
                    .putString("title",albumsBean.getTitle())
                    .putStringArrayList("list", (ArrayList<String>)albumsBean.getAlbums())
                    .to(AlbumActivity.class)
                    .launch();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Maps item type 1 and item type 2 to two row layouts. Type 1 rows load one image; type 2 rows
     * load up to two.
     */
    public class ListAdapter extends BaseMultiItemQuickAdapter<ClubDetailsBean.AlbumsBean, BaseViewHolder>{

        public ListAdapter(List<ClubDetailsBean.AlbumsBean> data) {
            super(data);
            addItemType(1, R.layout.fragment_club_details_photo_list_item);
            addItemType(2, R.layout.fragment_club_details_photo_list_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubDetailsBean.AlbumsBean item) {
            // Images are bound only when the album has at least one URL. The title and the image
            // count are set in either case.
            if(item!=null){
                if (item.getAlbums().size()>0){
                    switch (item.getItemType()) {
                        case 1:
                            GlideImageLoader.getInstance().displayImage(ClubPhotoFragment.this.context,item.getAlbums().get(0), (ImageView) helper.getView(R.id.img));
                            break;
                        case 2:
                            GlideImageLoader.getInstance().displayImage(ClubPhotoFragment.this.context,item.getAlbums().get(0), (ImageView) helper.getView(R.id.img));
                            // img2 is shown with the second URL when there are two or more, and
                            // hidden otherwise. Setting visibility in both branches keeps a reused
                            // row from keeping the state of the album it showed before.
                            if (item.getAlbums().size()>=2){
                                helper.getView(R.id.img2).setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(ClubPhotoFragment.this.context,item.getAlbums().get(1), (ImageView) helper.getView(R.id.img2));
                            }else {
                                helper.getView(R.id.img2).setVisibility(View.GONE);
                            }
                            break;
                    }
                }


                helper.setText(R.id.title_tv,item.getTitle());
                helper.setText(R.id.num_tv,item.getAlbums().size()+"张");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }
}
