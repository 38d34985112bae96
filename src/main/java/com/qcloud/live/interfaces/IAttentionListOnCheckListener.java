package com.qcloud.live.interfaces;

/** The like box of a row of the followed venues' updates changed: its new state and the row. */
public interface IAttentionListOnCheckListener {
    void OnCheck(boolean isCheck, int position);
}
