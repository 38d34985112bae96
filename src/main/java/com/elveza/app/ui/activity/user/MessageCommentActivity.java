/*
 * Sets the title from the type extra, with 1 meaning replies and any other value the comment view.
 * It then builds the adapter and hands the endpoint, the type, the list and the adapter to
 * MessageLoader.load, so loading and display work on the same rows.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;

import com.elveza.app.R;
import com.elveza.app.adapter.MessageAdapter;
import com.elveza.app.ui.fragment.user.MessageLoader;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * Comments addressed to me (extra type 0: 留言 on what I published) or replies to my comments
 * (type 1), newest first.
 */
public class MessageCommentActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * The same instance is passed to both MessageAdapter and MessageLoader.load, so both work on
     * one set of rows.
     */
    private final List<Map<String, String>> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_system;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra defaults to 0, the comment view.
        int type = getIntent().getIntExtra("type", 0);
        toolbar.setTitle(type == 1 ? "回复我的" : "留言");
        MessageAdapter adapter = new MessageAdapter(list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        MessageLoader.load(activity, "/api/publics/v1/pcOrApp-getMyCommentList", type, list, adapter);
    }
}
