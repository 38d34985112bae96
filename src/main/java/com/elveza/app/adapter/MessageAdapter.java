package com.elveza.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;
import java.util.Map;

/**
 * My messages (notifications, comments and replies to me): who or what, the text, the time.
 */
public class MessageAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public MessageAdapter(List<Map<String, String>> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.title_tv, item.get("title"));
        helper.setText(R.id.content_tv, item.get("content"));
        helper.setText(R.id.time_tv, item.get("time"));
    }
}
