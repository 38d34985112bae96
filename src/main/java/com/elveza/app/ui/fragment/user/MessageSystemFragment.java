/*
 * Lists system messages in a vertical list by handing its own list and a MessageAdapter to
 * MessageLoader with no type filter. The single load happens in initData. There is no refresh or
 * paging here, so the loader's one 50-item page is all that is shown.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;

import com.elveza.app.R;
import com.elveza.app.adapter.MessageAdapter;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 通知: the system notifications sent to me, newest first.
 */
public class MessageSystemFragment extends BaseListFragment {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * Final and bound to the adapter; MessageLoader fills this same instance.
     */
    private final List<Map<String, String>> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_system;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MessageAdapter adapter = new MessageAdapter(list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // -1 makes MessageLoader leave the type field out of the request.
        MessageLoader.load(context, "/api/publics/v1/pcOrApp-getSystemMessageList", -1, list, adapter);
    }
}
