/*
 * Collects a star rating and a text for an order or a book, then has BaseCommentPresent post them.
 * The order id, reviewed item id and type come from the intent. On a successful post,
 * postCommentResult returns RESULT_OK to the caller and closes the screen; the other CommentV
 * callbacks stay empty.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.interfaces.CommentV;

/**
 * Writes a review with stars of an order (activity 15, site 16, exhibition hall 23) or of a book
 * (27, isBook): extras "orderId", "id" (the reviewed item) and "type". It goes to the server as an
 * order comment (BaseCommentPresent.postComment with the orderId) and shows in the item's ratings.
 */
@Route(path = "/evaluate/go")
public class GoEvaluateActivity extends BaseActivity<BaseCommentPresent> implements CommentV {

    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.content_et)
    EditText contentEt;

    private String orderId;
    private String id;
    /**
     * Defaults to 0 when the "type" extra is absent.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_evaluate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        // The "isBook" extra only changes the title; the request is the same either way.
        toolbar.setTitle(getIntent().getBooleanExtra("isBook", false) ? "写书评" : "评价");
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Login is checked before any input, so a logged-out user sees the login prompt rather
        // than a validation toast.
        if (!isLogin()) {
            showNoLogin();
            return;
        }
        // The cast drops any half star, so 3.5 becomes 3 and a lone half star becomes 0 and is
        // refused as no rating.
        int stars = (int) ratingBar.getRating();
        String content = contentEt.getText().toString().trim();
        if (stars == 0) {
            showToast("请选择评分");
        } else if (content.isEmpty()) {
            showToast("评价内容不能为空");
        } else {
            // The rating is sent as a whole number, together with the order id, the type and the
            // item id.
            getP().postComment(activity, orderId, type, id, null, content, stars);
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        showToast("评价成功");
        // Lets a screen that started this one for a result see that the review was posted.
        setResult(RESULT_OK);
        finish();
    }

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
