/*
 * Shows one page-by-page list of comments and lets the user like them, open reply threads and post
 * new text. Three modes come from intent extras: book comments (isBook), top-level messages
 * (isReply), or the replies under one comment (neither flag). The presenter fetches each page for
 * the current mode and calls back into loadCommentData, which fills the shared list using
 * pageIndex. Refresh resets pageIndex to 1 and load-more raises it, so every fetch must go through
 * those two counters. Posting goes through a bottom dialog whose success callback,
 * postCommentResult, reloads page 1.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.qqface.QDQQFaceManager;
import com.qmuiteam.qmui.qqface.QQFace;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.QQFaceAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The same class is launched for a reply thread from onItemClick and onItemChildClick, with
 * isReply set to false and the tapped comment's id.
 */
@Route(path = "/comment/list")
public class CommentReplyActivity extends BaseActivity<BaseCommentPresent> implements CommentV,
        BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Built in initRecyclerView around the list field, so rows only exist after that call.
     */
    private CommentAdapter adapter;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.replay_content)
    EditText replayContent;
    @BindView(R.id.reply_face_iv)
    ImageView replyFaceIv;

    /**
     * Rows currently shown. loadCommentData writes to it, and the click handlers read it by
     * adapter position.
     */
    private List<CommentBean.comment> list;
    /**
     * Page to fetch next. onRefresh and postCommentResult set it to 1, onLoadMore adds 1, and
     * loadCommentData checks it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * True shows top-level messages. False, with isBook also false, shows replies under commentId.
     * It also picks the flag that postComment receives.
     */
    private boolean isReply = false;
    private String headIcon;
    private String objectId;
    private String commentId;
    private String landlordUserId;
    private CommentBean.comment comment;
    /**
     * Book mode takes priority over isReply in initData and in the compose-field click.
     */
    private boolean isBook;

    private int type;
    @BindView(R.id.head_img)
    ImageView headImg;

    @Override
    public void initData(Bundle savedInstanceState) {
        isReply = getIntent().getBooleanExtra("isReply", false);
        isBook = getIntent().getBooleanExtra("isBook", false);
        type = getIntent().getIntExtra("type", 0);
        objectId = getIntent().getStringExtra("objectId");
        commentId = getIntent().getStringExtra("commentId");
        landlordUserId = getIntent().getStringExtra("landlordUserId");
        initRecyclerView();
        // Book mode asks for type index 2 with an empty comment id. Message mode uses the
        // presenter's three-argument overload. Reply mode asks for type index 1 under commentId.
        if (isBook) {
            toolbar.setTitle("全部评论");
            replayContent.setText("留言");
            getP().getComment(activity, objectId, "", pageIndex, Constants.COMMENT_TYPE[2]);
        } else {
            if (isReply) {
                toolbar.setTitle("留言");
                getP().getComment(activity, objectId, pageIndex);
            } else {
                toolbar.setTitle("回复");
                getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
            }
        }
    }

    /**
     * The list is created before the adapter because the adapter is built from it. Registering
     * this activity as refresh, load-more and item listener is what routes those events to the
     * overrides below. The signed-in user's icon is cached in headIcon for reuse in the compose
     * dialog.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list, isReply, isBook);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        PersonBean person = UserManager.getInstance().getUserInfo();
        if (null != person) {
            headIcon = person.getIcon();
            GlideImageLoader.getInstance().displayHeadImage(activity, headIcon, headImg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        final CommentBean.comment item = list.get(position);
        if (null == item) {
            return;
        }

        if (TokenManager.getInstance().isLogin()) {
            if (isReply) {
                Router.newIntent(activity)
                        .putInt("type", type)
                        .putString("commentId", item.commentId)
                        .putString("landlordUserId", item.replyUserId)
                        .putString("objectId", objectId)
                        .putBoolean("isReply", false)
                        .to(CommentReplyActivity.class).launch();
            }
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        final CommentBean.comment bean = list.get(position);
        if (null == bean) return;

        switch (view.getId()) {
            case R.id.like:
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The box has already toggled when the request starts, so success reads the
                    // new checked state. Example: likeNo 3 with the box now checked becomes 4 and
                    // isLike 1. Unchecked with likeNo 0 leaves both fields unchanged because of
                    // the nums >= 1 guard.
                    CommentRequest.postLike(activity, bean.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean requestSuccess) {
                            if (requestSuccess) {
                                int nums = bean.likeNo;
                                if (!checkBox.isChecked()) {
                                    if (nums >= 1) {
                                        bean.likeNo = (--nums);
                                        bean.isLike = (0);
                                    }
                                } else {
                                    bean.likeNo = (++nums);
                                    bean.isLike = (1);
                                }
                                CommentReplyActivity.this.adapter.notifyItemChanged(position);
                            } else {
                                // Any failure puts the box back to the comment's stored like
                                // state.
                                checkBox.setChecked(bean.isLike == 1);
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Without a login the like is not sent, so the toggle is undone before the
                    // login prompt.
                    checkBox.setChecked(false);
                    showNoLogin();
                }

                break;
            // Opening a reply thread needs no login check, unlike a row tap.
            case R.id.reply_count:
                Router.newIntent(activity)
                        .putInt("type", type)
                        .putString("commentId", bean.commentId)
                        .putString("landlordUserId", bean.replyUserId)
                        .putString("objectId", objectId)
                        .putBoolean("isReply", false)
                        .to(CommentReplyActivity.class).launch();
                break;
        }
    }

    @OnClick({R.id.replay_content, R.id.reply_face_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reply_face_iv:
                break;
            case R.id.replay_content:
                // Book mode does not write here. It opens the evaluate route with objectId as both
                // id and orderId, type 27 and isBook, then finishes this screen.
                if (TokenManager.getInstance().isLogin()) {
                    if (isBook) {
                        ARouter.getInstance().build("/evaluate/go")
                                .withString("id", objectId)
                                .withString("orderId", objectId)
                                .withInt("type", 27)
                                .withBoolean("isBook", true)
                                .navigation();
                        finish();
                    } else {
                        showWriteComment();
                    }
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Builds a fresh bottom dialog on each call. Its face icon opens the emoji picker, which
     * writes into the same commentEt. Publish posts the trimmed text with flag 0 in message mode
     * and 1 in reply mode, with objectId, commentId, landlordUserId and type.
     */
    private void showWriteComment() {
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0f);
        EditText commentEt = (EditText) dialogUtil.getView(R.id.comment_et);
        dialogUtil.setWH(-1, -2);
        dialogUtil.setOnclickListener(R.id.reply_face_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQQFaceDialog(commentEt);
            }
        });
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEt.getText().toString().trim();

                if (!isLogin()) {
                    showNoLogin();
                } else {
                    if (null == content) {
                        showToast("留言内容不能为空");
                        return;
                    }
                    // Whitespace-only input is trimmed to "" and rejected with the same toast as
                    // empty input.
                    if (!"".equals(content)) {
                        if (isReply) {
                            getP().postComment(activity, objectId, commentId, landlordUserId, "",
                                    content, 0, type, 0);
                        } else {
                            getP().postComment(activity, objectId, commentId, landlordUserId, "",
                                    content, 1, type, 0);
                        }
                    } else {
                        showToast("留言内容不能为空");
                    }
                }
                // Runs on every publish tap, including the not-logged-in and empty-text branches,
                // so the typed text is lost in those cases too.
                dialogUtil.close();
            }
        });

        GlideImageLoader.getInstance().displayHeadImage(activity, headIcon,
                (ImageView) dialogUtil.getView(R.id.head_img));
        dialogUtil.show();
        // The keyboard is requested only after show(), once the dialog's field is on screen.
        QMUIKeyboardHelper.showKeyboard((EditText) dialogUtil.getView(R.id.comment_et), true);
    }

    /**
     * Shows every face from the face manager in a seven-column grid. Picking one closes this
     * picker and appends the face's name to commentEt in the compose dialog.
     */
    private void showQQFaceDialog(EditText commentEt) {
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_qqface);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.getDialog().setCancelable(true);
        dialogUtil.getDialog().setCanceledOnTouchOutside(true);
        PRecyclerView recyclerView = (PRecyclerView) dialogUtil.getView(R.id.recyclerview);
        recyclerView.gridLayoutManager(activity, 7);
        recyclerView.addItemDecoration(new DividerGradeItemDecoration(activity));
        List<QQFace> qqFaceList = QDQQFaceManager.getInstance().getQQFaceList();
        QQFaceAdapter qqFaceAdapter = new QQFaceAdapter(R.layout.list_qqface_img_item, qqFaceList);
        recyclerView.setAdapter(qqFaceAdapter);
        qqFaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialogUtil.close();
                String name = qqFaceList.get(position).getName();
                // The old text is trimmed before the name is added. For example, "hi " followed by
                // a face named X becomes "hiX". The cursor then moves to the end.
                commentEt.setText(commentEt.getText().toString().trim() + name);
                commentEt.setSelection(commentEt.getText().length());
                QMUIKeyboardHelper.showKeyboard(commentEt, true);
            }
        });
        dialogUtil.setWH(-1, -2);
        dialogUtil.show();
        QMUIKeyboardHelper.showKeyboard(commentEt, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        // Unlike initData, isReply is tested before isBook here and in onLoadMore. When both
        // extras are true, these paths use the three-argument fetch.
        if (isReply) {
            getP().getComment(activity, objectId, pageIndex);
        } else if (isBook) {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[2]);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        if (isReply) {
            getP().getComment(activity, objectId, pageIndex);
        } else if (isBook) {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[2]);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    @Override
    public void loadCommentData(CommentBean bean) {
        if (null != bean ) {
            List<CommentBean.comment> items = bean.datas;
            if (items.size() > 0) {
                if (pageIndex == 1) {
                    list.clear();
                    adapter.addData(bean.datas);
                } else {
                    for (CommentBean.comment item : items ) {
                        list.add(item);
                    }
                }
            }
        }
        // Both spinners are stopped on every callback, whether or not data arrived, so neither
        // stays spinning after an empty page.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postCollectResult() {

    }

    @Override
    public void postLikeResult() {

    }

    @Override
    public void postCommentResult(CommentBean.comment item) {
        // The reload starts again from page 1, so loadCommentData replaces the rows.
        pageIndex = 1;
        // The reload after posting a message asks for type index 0 with an empty comment id.
        // initData uses the three-argument overload for the same flag.
        if (isReply) {
            showToast("留言发布成功");
            getP().getComment(activity, objectId, "", pageIndex, Constants.COMMENT_TYPE[0]);
        } else {
            showToast("回复成功");
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    @Override
    public void postAttentionResult() {

    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply_list;
    }

}
