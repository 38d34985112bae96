package com.elveza.commonlib.bean.event;

import com.elveza.commonlib.bean.UploadBean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of an upload (UploadUtil) on BusProvider: the caller's tag, the uploaded files and
 * the local class name of the screen that asked, so that a screen can skip others' uploads.
 */
public class UploadEvent implements Serializable {
    private int tag;
    private List<UploadBean> data;
    private String mKey;

    public UploadEvent(int tag, List<UploadBean> data) {
        this.tag = tag;
        this.data = data;
    }

    public UploadEvent(int tag, List<UploadBean> data, String mKey) {
        this(tag, data);
        this.mKey = mKey;
    }

    public int getTag() {
        return tag;
    }

    public List<UploadBean> getData() {
        return data;
    }

    public String getmKey() {
        return mKey;
    }
}
