/*
 * Offers two entries that both open MessageCommentActivity and differ only in the type extra they
 * pass; initData loads nothing.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.MessageCommentActivity;
import com.elveza.commonlib.base.BaseListFragment;

/**
 * 回复我和留言
 */
public class MessageReplyFragment extends BaseListFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_reply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }



    /**
     * reply_layout sends type 1 and leave_layout sends type 0; an id matching neither case falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.reply_layout, R.id.leave_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reply_layout:
                Router.newIntent(context)
                        .putInt("type",1)
                        .to(MessageCommentActivity.class)
                        .launch();
                break;
            case R.id.leave_layout:
                Router.newIntent(context)
                        .putInt("type",0)
                        .to(MessageCommentActivity.class)
                        .launch();
                break;
        }
    }
}
