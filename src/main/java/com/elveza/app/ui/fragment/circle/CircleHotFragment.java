/*
 * Shows a paged list of circle posts for one tab. The tab value from the page argument is sent as
 * selectType in the list request. initData reads that value and wires the adapter, the refresh
 * layout and the click listeners. onResume, onRefresh and updateFragment reset pageIndex to 1 and
 * call getData, while onLoadMore advances it; the response callbacks then either replace or append
 * to the shared list that backs the adapter. Row and child taps open detail, comment or forward
 * screens, or send like and follow requests whose callbacks patch the affected beans in place, and
 * inline video playback is released when its row is recycled and when the fragment stops.
 */
package com.elveza.app.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CircleListAdapter;
import com.elveza.app.bean.CircleBean;
import com.elveza.app.bean.Location;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.circle.TranspondCircleActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleHotFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Argument key under which newInstance stores the tab value that initData copies into type.
     */
    public static final String PAGE = "page";


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Backing list given to the adapter; getData clears and appends to this same instance instead
     * of assigning a new one, and the click handlers index it by adapter position.
     */
    private List<CircleBean.DatasBean> list;
    private CircleListAdapter adapter;

    private final int ADD_REQUST = 1001;

    /**
     * Tab value from the arguments, sent as selectType and used in the cache key; stays 0 until
     * initData runs.
     */
    private int type = 0;

    /**
     * 1-based page number for the next request; a value of 1 makes the response replace the list,
     * and higher values append to it.
     */
    private int pageIndex = 1;


    /**
     * Stores the tab value in the arguments for initData to read; a fragment built without this
     * has null arguments, and getArguments().getInt would then throw.
     */
    public static CircleHotFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        CircleHotFragment fragment = new CircleHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }

    @Override
    public void initData(Bundle bundle) {
        type = getArguments().getInt(PAGE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CircleListAdapter(list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // Runs when a row's holder is recycled and releases the global player only if it is that
        // row's player, so a video playing in another row keeps going.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                NiceVideoPlayer niceVideoPlayer = viewHolder.getView(R.id.videoplayer);
                NiceVideoPlayer niceVideoPlayer1 = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
                if (niceVideoPlayer == niceVideoPlayer1) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // The fragment itself receives pull-to-refresh and load-more events, through onRefresh and
        // onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);

        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Opens the detail screen with the post's circle id. For a video post (content type 2) it
     * looks up the player inside the tapped row and also passes its current playback position as
     * "position".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, CircleDetaileActivity.class);
        intent.putExtra("id", list.get(position).getCircleId());
        if (list.get(position).getContentType() == 2) {
            NiceVideoPlayer niceVideoPlayer = view.findViewById(R.id.videoplayer);
            intent.putExtra("position", niceVideoPlayer.getCurrentPosition());

        }
        startActivity(intent);
    }

    /**
     * Dispatches taps on a row's child views by view id. Login-gated actions call showNoLogin
     * instead when no user is logged in. position and bean are final because the asynchronous
     * callbacks below read them.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final CircleBean.DatasBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen with type 1 and the circle id as objectId.
                    Router.newIntent(context)
                            .putInt("type", 1)
                            .putString("objectId", bean.getCircleId())
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // A CheckBox has already toggled itself before its click listener runs, so its
                // checked state is the state the user wants: checked means a like is being added.
                final CheckBox likeCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(context, bean.getCircleId(), 1, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // Example: with likeNo 5, a checked box gives isLike 1 and likeNo
                                // 6, and an unchecked box gives isLike 0 and likeNo 4; a count of
                                // 0 stays at 0 when unliking.
                                int likeNum = bean.getLikeNo();
                                if (!likeCheck.isChecked()) {
                                    if (likeNum >= 1) {
                                        bean.setLikeNo(likeNum - 1);
                                    }
                                    bean.setIsLike(0);
                                } else {
                                    bean.setIsLike(1);
                                    bean.setLikeNo(likeNum + 1);
                                }
                                // Redraws the row at position with the updated bean.
                                CircleHotFragment.this.adapter.notifyData(list, position);
                            } else {
                                // On failure the box is set back to the bean's like state and the
                                // bean keeps its old values.
                                likeCheck.setChecked(bean.getIsLike() == 1);
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Reverts the toggle so the box does not stay checked for a logged-out user.
                    likeCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.attention_btn:
                if (!TokenManager.getInstance().isLogin()) {
                    showNoLogin();
                    return;
                }
                // Sends the follow request with the publisher id and 0. On success, attentionList
                // flips the follow flag on loaded posts whose user id matches this bean's user id.
                CommentRequest.postAttention(context, bean.getPublisherId(), 0, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            attentionList(position, bean.getUserId());
                        } else {
                            showToast("关注失败");
                        }
                    }
                });
                break;
            case R.id.transmit_tv://转发
                if (!TokenManager.getInstance().isLogin()) {
                    showNoLogin();
                    return;
                }
                // For a forwarded post (circle type 2), the forward screen receives the original
                // content's id, author, text and first media URL, or a null cover when there is no
                // media; nothing opens when forwardContent is null. For other posts the cover
                // falls back to an empty string.
                if (list.get(position).getCircleType() == 2) {
                    CircleBean.DatasBean.ForwardContentBean forwardContent = bean.getForwardContent();
                    String covers = null;
                    if (null != forwardContent) {
                        List<String> imageOrVideoUrls = forwardContent.getImageOrVideoUrls();
                        covers = imageOrVideoUrls.size() > 0 ? imageOrVideoUrls.get(0) : null;
                        Router.newIntent(context).putString("id", forwardContent.getForwardedObjectId()).putString("name", forwardContent.getPublisherNickName()).putString("content", forwardContent.getContent()).putString("cover", covers).to(TranspondCircleActivity.class).launch();
                    }
                } else {
                    String cover = bean.getImageOrVideoUrls() != null && bean.getImageOrVideoUrls().size() > 0 ? bean.getImageOrVideoUrls().get(0) : "";
                    Router.newIntent(context).putString("id", bean.getCircleId()).putString("content", bean.getContent()).putString("name", bean.getPublisherNickName()).putString("cover", cover).to(TranspondCircleActivity.class).launch();
                }
                break;
            case R.id.transmit_bg_layout://点击转发的动态
                // Tapping the embedded forwarded block opens the original post's detail screen,
                // but only for forwarded posts.
                if (bean.getCircleType() == 2) {
                    Router.newIntent(context).putString("id", bean.getForwardedObjectId()).to(CircleDetaileActivity.class).launch();
                }
                break;
        }
    }

    //关注列表数据
    private void attentionList(int position, String id) {
        // Toggles isAttention between 0 and 1 on every loaded post whose trimmed userId equals id,
        // so all rows by one user show the same follow state. For example, three posts by that
        // user with isAttention 0 all become 1.
        for (CircleBean.DatasBean datasBean : list) {
            if( datasBean.getUserId().trim().equals(id) ){
                if (datasBean.getIsAttention() == 0) {
                    datasBean.setIsAttention(1);
                } else {
                    datasBean.setIsAttention(0);
                }
            }
        }

        // The whole list is redrawn because several rows may have changed, and the list then
        // scrolls back to the tapped row.
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the response replace the current list.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number is raised before the request; onError lowers it again. For example, if
        // page 3 fails, pageIndex returns to 2 and the next load-more asks for page 3 again.
        pageIndex++;
        getData();
    }

    /**
     * Builds the request body: contentType 3, selectType from type, state 1, the page index, page
     * size 10, and coordinates when a cached location exists. The latitude is sent under the key
     * "dimension". A JSONException is only printed, so the request still goes out with the fields
     * added before it.
     */
    private void getData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("contentType", 3);
            jsonObject.put("selectType", type);
            jsonObject.put("state", 1);
            // Reads the Location stored in ACache under "city"; when it is absent, no coordinates
            // are sent.
            Location city = (Location) ACache.get(context).getAsObject("city");
            if (null != city) {
                jsonObject.put("longitude", city.longitude);
                jsonObject.put("dimension", city.latitude);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/circles/v1/pcOrApp-getCircleList");
        // FIRSTREMOTE asks the network first and falls back to the disk cache. The key includes
        // selectType so each tab keeps its own cache.
        request.upJson(jsonObject.toString())
                .cacheKey("circle" + type)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(CircleBean.class)
                .subscribe(new ProgressSubscriber<CircleBean>(context, false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // When page 1 fails, the list is emptied and the refresh indicator
                        // stopped; on later pages the counter is rolled back and load-more
                        // stopped, which keeps the rows already loaded.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        } else {
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(CircleBean circleBean) {
                        // Page 1 clears the list before appending, so a refresh replaces the
                        // content. When the response has no data, the empty view appears only if
                        // nothing is loaded.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (circleBean == null || circleBean.getDatas() == null) {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                            return;
                        }

                        int count = circleBean.getDatas().size();
                        if (count > 0) {
                            xloading.showContent();
                            for (int i = 0; i < count; i++) {
                                CircleBean.DatasBean datasBean = circleBean.getDatas().get(i);
                                int contentType = 0;
                                int imagesCount = 0;
                                // Original posts (circle type 1) use their own content type and
                                // media count; other posts use the forwarded content's values, or
                                // 0 and 0 when forwardContent is null.
                                if (datasBean.getCircleType() == 1) {
                                    contentType = datasBean.getContentType();
                                    imagesCount = datasBean.getImageOrVideoUrls() == null ? 0 : datasBean.getImageOrVideoUrls().size();
                                } else {
                                    CircleBean.DatasBean.ForwardContentBean forwardContent = datasBean.getForwardContent();
                                    if (forwardContent != null) {
                                        contentType = forwardContent.getContentType();
                                        imagesCount = forwardContent.getImageOrVideoUrls().size();
                                    }
                                }


                                // Video (content type 2) and any media count other than one give
                                // ITEM_CONTENT; exactly one image gives ITEM_IMAGE_ONE. For
                                // example, a forwarded image post with one URL becomes
                                // ITEM_IMAGE_ONE, and one with three URLs becomes ITEM_CONTENT.
                                if (contentType == 2) {//视频
                                    datasBean.setItemType(CircleBean.DatasBean.ITEM_CONTENT);
                                } else {
                                    if (imagesCount == 1) {
                                        datasBean.setItemType(CircleBean.DatasBean.ITEM_IMAGE_ONE);
                                    } else {
                                        datasBean.setItemType(CircleBean.DatasBean.ITEM_CONTENT);
                                    }
                                }
                                list.add(datasBean);
                            }
                            contentLayout.finishLoadMore();
                            adapter.notifyDataSetChanged();

                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared player so a video does not keep playing after the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so coming back from the detail, comment or forward
        // screens shows fresh data and drops any appended pages.
        pageIndex = 1;
        getData();
    }

    /**
     * Public hook that reloads from page 1, the same as a pull-to-refresh but without the refresh
     * gesture.
     */
    public void updateFragment() {
        pageIndex = 1;
        getData();
    }
}
