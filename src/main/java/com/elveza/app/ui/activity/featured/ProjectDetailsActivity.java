/*
 * Shows one intangible-cultural-heritage project, fetched by the id passed in the launching
 * intent. initData configures the WebView and calls getDetails, whose success callback stores
 * detailsBean and fills the title, counts, images and HTML body. The like, collect and attention
 * clicks call the presenter's post methods, and the CommentV result methods flip the local flags
 * and redraw the views. Counts shown after a toggle are worked out from the values loaded with the
 * page, so the three flags and detailsBean together hold the page's state.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.app.bean.ProjectDetailsBean;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * 非遗项目详情
 */

public class ProjectDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV {


    @BindView(R.id.back)
    ImageView back;

    /**
     * Null until getDetails succeeds. The attention, like and collect clicks check it, so
     * postLikeResult and postCollectResult read it without a check.
     */
    ProjectDetailsBean detailsBean;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.attention_iv)
    ImageView attentionIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.browse_count_tv)
    TextView browseCountTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;

    @BindView(R.id.webView)
    WebView webView;
    private String id;
    /**
     * Current on/off state of like, collect and attention as drawn on screen; seeded from the
     * server's flags in getDetails and flipped by each result method.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_project_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id extra is the key for getDetails and also the target id for the like and collect
        // posts; it is null if the intent carries no such extra.
        id = getIntent().getStringExtra("id");
        setSettings(webView.getSettings());
        getDetails();
    }

    private void setSettings(WebSettings settings) {
        // JavaScript and DOM storage are enabled so the HTML body supplied by the server can run
        // its scripts and use web storage.
        settings.setJavaScriptEnabled(true);
        // 设置与Js交互的权限
        settings.setBuiltInZoomControls(true);
        // 设置出现缩放工具
        settings.setDisplayZoomControls(false);// 设置不使用默认缩放控制按钮
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        //HTML5中DOM storage API提供了更加丰富的存储功能,包括sessionStorage会话存储,localStorage本地存储和应用程序缓存.
        settings.setDatabaseEnabled(true);
        // Overview mode together with the wide viewport lets a wide page fit the screen width when
        // it first loads.
        settings.setLoadWithOverviewMode(true);
        //通过此方法设置页面是否以概览模式加载.
        settings.setUseWideViewPort(true);
    }

    @OnClick({R.id.back, R.id.like_tv, R.id.collect_tv, R.id.attention_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    // Attention targets the venue id from the loaded bean, so the tap does nothing
                    // until getDetails has succeeded.
                    if (detailsBean != null) {
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                    }
                } else showNoLogin();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                // The box is unchecked at once, so its checked look comes back only through
                // postLikeResult; a tap while logged out or before the details arrive leaves it
                // unchecked.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Like and collect send the project id from the intent with type code 2,
                        // while attention sends the venue id with code 1.
                        getP().postLike(activity, id, 2);
                    }
                } else showNoLogin();
                break;
            case R.id.collect_tv:
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Besides the id, collect sends the title, venue name, current collect
                        // count and cover image taken from the loaded bean.
                        getP().postCollect(activity, id, 2, detailsBean.getTitle(), detailsBean.getVenueName(),
                                detailsBean.getCollectCount(), detailsBean.getFrontCover());
                    }
                } else showNoLogin();
                break;
        }
    }


    private void getDetails() {
        // The request body is the single-field object {"id": id}; the JSONException catch only
        // logs.
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProject")
                .upJson(object.toString())
                .execute(ProjectDetailsBean.class)
                .subscribe(new ProgressSubscriber<ProjectDetailsBean>(activity) {

                    @Override
                    public void onSuccess(ProjectDetailsBean bean) {
                        // A null bean leaves the page blank and detailsBean null, which keeps the
                        // three toggle clicks inert.
                        if (null != bean)
                            try {
                                // Stored before any view update, so the toggles work even if a
                                // later line throws; an exception anywhere in this block is
                                // swallowed and the remaining fields stay unset.
                                detailsBean = bean;
                                titleTv.setText(bean.getTitle());
                                timeTv.setText(bean.getPublishTime());
                                // Appending "" turns the int into a string, since setText with a
                                // bare int would be taken as a string resource id.
                                browseCountTv.setText(bean.getViewCount() + "");
                                nameTv.setText(bean.getVenueName());
                                SystemUtils.loadWebData(webView, bean.getContent());
                                likeTv.setText(bean.getLikeCount() + "");
                                collectTv.setText(bean.getCollectCount() + "");
                                GlideImageLoader.getInstance().displayHeadImage(activity, bean.getVeneuLogo(), headImg);
                                GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImg);
                                likeTv.setText(bean.getLikeCount() + "");
                                collectTv.setText(bean.getCollectCount() + "");
                                // The server marks liked, collected and followed with 1; any other
                                // value counts as not set.
                                isLike = bean.getIsLike() == 1;
                                isCollect = bean.getIsCollect() == 1;
                                isAttention = bean.getIsAttention() == 1;
                                // Only the true case is applied; for false the checkbox or icon
                                // keeps whatever the layout drew.
                                if (isLike)
                                    likeTv.setChecked(true);
                                if (isCollect)
                                    collectTv.setChecked(true);
                                if (isAttention) {
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                                }
                            } catch (Exception e) {

                            }
                    }

                    // This override does nothing, so after a failed request detailsBean stays null
                    // and the toggle clicks stay inert.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void postLikeResult() {
        // The count is derived from the loaded count and the loaded flag, not from the text now
        // shown. Example: loaded with isLike 1 and likeCount 10, unliking shows 9 and liking again
        // shows 10; loaded with isLike 0 and 10, liking shows 11 and unliking shows 10.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText(detailsBean.getLikeCount() - 1 + "");
            else
                likeTv.setText(detailsBean.getLikeCount() + "");
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText(detailsBean.getLikeCount() + "");
            else
                likeTv.setText(detailsBean.getLikeCount() + 1 + "");
        }
    }

    @Override
    public void postCollectResult() {
        // Same rule as postLikeResult, using the collect fields: loaded with isCollect 0 and
        // collectCount 4, collecting shows 5 and uncollecting shows 4 again.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollect() != 0)
                collectTv.setText(detailsBean.getCollectCount() - 1 + "");
            else
                collectTv.setText(detailsBean.getCollectCount() + "");
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollect() != 0)
                collectTv.setText(detailsBean.getCollectCount() + "");
            else
                collectTv.setText(detailsBean.getCollectCount() + 1 + "");
        }

    }

    @Override
    public void postAttentionResult() {
        // Only the flag and the icon change; no follower count is kept on this page.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public void loadCommentData(CommentBean commentBean) {

    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    @Override
    public BaseCommentPresent newP() {
        // Creates the BaseCommentPresent whose postLike, postCollect and postAttention the click
        // handler reaches through getP().
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after super, so the setting is applied again each time the page
        // comes back to the front.
        fitsSystemWindows(false);
    }
}
