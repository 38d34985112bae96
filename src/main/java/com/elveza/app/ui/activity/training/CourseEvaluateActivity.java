/*
 * Collects one review for an item plus optional reviews for its teachers or clubs, and posts them
 * all through the comment presenter. initData reads the ids and types from the intent and calls
 * addChild once per teacher or club, and addChild keeps childIds and childBars in matching order.
 * onViewClicked checks the main stars and text, then sends one comment for the item and one for
 * each child given at least one star, counting the requests in pending. postCommentResult counts
 * the replies down and closes the screen with RESULT_OK when the last one arrives.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCultureBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews a finished course (type 17) with its teachers (childType 18, extra "teacher"), or a
 * culture delivery (type 22) with its clubs (childType 14, extra "clubs"): stars and a text for the
 * item ("id") and stars for each teacher or club, all as comments of the order "orderId".
 */
public class CourseEvaluateActivity extends BaseActivity<BaseCommentPresent> implements CommentV {

    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.child_layout)
    LinearLayout childLayout;

    private String id;
    private String orderId;
    private int type;
    private int childType;
    /**
     * Parallel to childBars: index i here is the id for the RatingBar at index i there, because
     * addChild always appends to both lists together.
     */
    private final List<String> childIds = new ArrayList<>();
    private final List<RatingBar> childBars = new ArrayList<>();
    /**
     * Number of postComment calls still waiting for a result; onViewClicked sets it before any
     * request is sent and postCommentResult decrements it.
     */
    private int pending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_evaluate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("评价");
        id = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra("type", 0);
        childType = getIntent().getIntExtra("childType", 0);
        ArrayList<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> teachers =
                getIntent().getParcelableArrayListExtra("teacher");
        if (teachers != null) {
            for (MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean teacher : teachers) {
                addChild(teacher.getId(), teacher.getName(), teacher.getPhoto());
            }
        }
        ArrayList<MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues> clubs =
                getIntent().getParcelableArrayListExtra("clubs");
        if (clubs != null) {
            for (MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues club : clubs) {
                addChild(club.getId(), club.getTitle(), club.getCover());
            }
        }
    }

    /**
     * Inflates with childLayout as the parent for layout params but with attachToRoot false, so
     * the explicit addView below is the only place the row gets attached.
     */
    private void addChild(String childId, String name, String img) {
        View row = getLayoutInflater().inflate(R.layout.list_evaluate_child_item, childLayout, false);
        ((TextView) row.findViewById(R.id.name_tv)).setText(name);
        GlideImageLoader.getInstance().displayHeadImage(activity, img, (ImageView) row.findViewById(R.id.img));
        childLayout.addView(row);
        childIds.add(childId);
        childBars.add((RatingBar) row.findViewById(R.id.ratingbar));
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (!isLogin()) {
            showNoLogin();
            return;
        }
        // The cast truncates the float rating, so 2.5 stars becomes 2, and anything below one star
        // becomes 0, which counts as no rating.
        int stars = (int) ratingBar.getRating();
        String content = contentEt.getText().toString().trim();
        if (stars == 0) {
            showToast("请选择评分");
        } else if (content.isEmpty()) {
            showToast("评价内容不能为空");
        } else {
            // Starts at 1 for the item's own comment, and the loop adds one for each rated child;
            // for example, two teachers rated and one left empty gives pending 3.
            pending = 1;
            getP().postComment(activity, orderId, type, id, null, content, stars);
            // Each teacher or club the user rated gets the same text with its own stars.
            for (int i = 0; i < childIds.size(); i++) {
                int childStars = (int) childBars.get(i).getRating();
                // Children left at zero stars get no request and are not counted in pending.
                if (childStars > 0) {
                    pending++;
                    getP().postComment(activity, orderId, childType, childIds.get(i), null, content, childStars);
                }
            }
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        // Only the reply to the last outstanding post closes the screen; with pending at 3, the
        // first two replies only decrement it.
        if (--pending == 0) {
            showToast("评价成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The remaining CommentV callbacks have empty bodies because this screen only posts comments.
     */
    @Override
    public void loadCommentData(CommentBean commentBean) {
    }

    @Override
    public void postLikeResult() {
    }

    @Override
    public void postCollectResult() {
    }

    @Override
    public void postAttentionResult() {
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }
}
