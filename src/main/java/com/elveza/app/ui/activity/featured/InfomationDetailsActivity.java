/*
 * Shows one heritage news item. It reads an "id" extra, posts it as JSON to the dynamic-details
 * endpoint, fills the header views and loads the HTML body into the page. A logged-in user can
 * then follow the venue, collect the item and like it. Three local booleans hold the current
 * follow, collect and like state: the server's 0/1 flags seed them, and they flip only when a
 * toggle request succeeds. After a toggle, the count shown is worked out from the server's
 * original count and flag, not by adding up clicks.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * 非遗资讯详情
 */
public class InfomationDetailsActivity extends BaseWebActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.browse_count_tv)
    TextView browseCountTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.attention_iv)
    ImageView attentionIv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * All three start false. onSuccess overwrites them from the server flags, and each one changes
     * afterwards only inside a successful toggle callback.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Comes from the Intent extra "id". It is sent in the details request and again as the target
     * of the collect and like posts.
     */
    private String id;
    /**
     * Stays null until the details request succeeds. The follow, collect and like handlers check
     * it before they read venueId, title or the counts.
     */
    private InfomationBean.infomation detailsBean;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_infomation_details2;
    }

    @Override
    public void initData(Bundle bundle) {
        id = getIntent().getStringExtra("id");
        getData();
    }

    /**
     * Posts {"id": id} and binds a ProgressSubscriber to this activity. All view updates happen in
     * onSuccess, once the response has been parsed into an infomation object.
     */
    private void getData(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        // If put fails, the trace is printed and the request is still sent, without the id.
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getDynam")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.infomation.class)
                .subscribe(new ProgressSubscriber<InfomationBean.infomation>(activity) {
                    @Override
                    public void onSuccess(InfomationBean.infomation info) {
                        detailsBean = info;
                        titleTv.setText(info.title);
                        timeTv.setText(info.publishTime);
                        // Each count is joined to "" so that setText gets a String. An int passed
                        // on its own would select the setText overload that takes a resource id.
                        browseCountTv.setText(info.viewCount+"");
                        nameTv.setText(info.venueName);
                        GlideImageLoader.getInstance().displayHeadImage(activity,info.veneuLogo,headImg);
                        // The HTML content is handed to loadData, which comes from
                        // BaseWebActivity, rather than being set on a text view.
                        loadData(info.content);
                        // Any nonzero flag counts as true, and only 0 counts as false.
                        isCollect = info.isCollect == 0?false:true;
                        isLike = info.isLike == 0?false:true;
                        isAttention = info.isAttention == 0?false:true;
                        // Only the true case is applied. A box whose flag is 0 keeps whatever
                        // checked state it already has.
                        if (isLike)
                            likeTv.setChecked(true);
                        if (isCollect)
                            collectTv.setChecked(true);
                        if (isAttention)
                            attentionIv.setImageResource(R.drawable.icon_attention_yes);
                        likeTv.setText(info.likeCount+"");
                        collectTv.setText(info.collectCount+"");
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @OnClick({R.id.attention_iv, R.id.back, R.id.collect_tv, R.id.like_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attention_iv:
                //关注
                if (TokenManager.getInstance().isLogin()){
                    // Following needs the venue id from the loaded details, so a click before load
                    // sends nothing.
                    if (detailsBean == null)
                        break;
                    // Posts the venue id. Only a successful result flips isAttention and swaps the
                    // icon between the yes and no drawables; a failure keeps the state and shows a
                    // toast.
                    CommentRequest.postAttention(activity, detailsBean.venueId, 1, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                if (isAttention){
                                    isAttention = false;
                                    attentionIv.setImageResource(R.drawable.icon_attention_no);
                                }else {
                                    isAttention = true;
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                                }
                            }else {
                                showToast("关注失败");
                            }
                        }
                    });
                }else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.collect_tv:
                //收藏
                if (TokenManager.getInstance().isLogin()){
                    // The click has already toggled the box, so with no details loaded yet it is
                    // set back to isCollect and no request goes out.
                    if (detailsBean == null){
                        collectTv.setChecked(isCollect);
                        break;
                    }
                    // Sends the item id, its title, two empty strings and the server's collect
                    // count. The success callback reads the same detailsBean to work out the new
                    // count.
                    CommentRequest.postCollect(activity, id, 3,detailsBean.title,"", detailsBean.collectCount,"", new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                // The count is worked out from the server baseline. Take
                                // collectCount 5 with isCollect 0: collecting shows 6 and
                                // uncollecting shows 5 again. Take collectCount 5 with isCollect
                                // 1, where the 5 already includes this user: uncollecting shows 4
                                // and collecting again shows 5.
                                if (isCollect){
                                    isCollect = false;
                                    collectTv.setChecked(false);
                                    if (detailsBean.isCollect!=0){
                                        collectTv.setText(detailsBean.collectCount-1+"");
                                    }else {
                                        collectTv.setText(detailsBean.collectCount+"");
                                    }
                                }else {
                                    isCollect = true;
                                    collectTv.setChecked(true);
                                    if (detailsBean.isCollect!=0){
                                        collectTv.setText(detailsBean.collectCount+"");
                                    }else {
                                        collectTv.setText(detailsBean.collectCount+1+"");
                                    }
                                }
                            }else {
                                // A click has already toggled the CheckBox before this runs. On
                                // failure the box is set back to the stored state.
                                collectTv.setChecked(isCollect);
                                showToast("收藏失败");
                            }
                        }
                    });
                }else {
                    // The click toggled the box even though the user is logged out, so it is
                    // forced unchecked before the login prompt appears.
                    collectTv.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                //点赞
                if (TokenManager.getInstance().isLogin()){
                    // Same guard as for collect: undo the toggle that the click made and send
                    // nothing until the details have loaded.
                    if (detailsBean == null){
                        likeTv.setChecked(isLike);
                        break;
                    }
                    CommentRequest.postLike(activity, id, 3, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                // Same baseline rule as for collect. For example, likeCount 10
                                // with isLike 1 shows 9 after unliking and 10 after liking again.
                                if (isLike){
                                    isLike = false;
                                    likeTv.setChecked(false);
                                    if (detailsBean.isLike != 0){
                                        likeTv.setText(detailsBean.likeCount-1+"");
                                    }else {
                                        likeTv.setText(detailsBean.likeCount+"");
                                    }
                                }else {
                                    isLike = true;
                                    likeTv.setChecked(true);
                                    if (detailsBean.isLike!=0){
                                        likeTv.setText(detailsBean.likeCount+"");
                                    }else {
                                        likeTv.setText(detailsBean.likeCount+1+"");
                                    }
                                }
                            }else {
                                // On failure the box returns to the stored isLike value, which
                                // undoes the click's toggle.
                                likeTv.setChecked(isLike);
                                showToast("点赞失败");
                            }
                        }
                    });
                }else {
                    // A logged-out click leaves the like box unchecked and shows the login prompt.
                    likeTv.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }
}
