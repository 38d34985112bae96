package com.elveza.commonlib.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;

/**
 * A screen with comments, likes, collects and follows: BaseCommentPresent answers it here when a
 * request succeeds.
 */
public interface CommentV extends IView<BaseCommentPresent> {
    void loadCommentData(CommentBean commentBean);

    void postCommentResult(CommentBean.comment comment);

    void postLikeResult();

    void postCollectResult();

    void postAttentionResult();
}
