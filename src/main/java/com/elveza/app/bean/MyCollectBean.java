/*
 * Models a page of collections as days. Each DatasBean holds a day's date and its collections.
 * Each collection also implements the library's MultiItemEntity with a fixed type 1, so it can
 * share a mixed list with MyCollectTimeBean day headings of type 0. Its checked and parentId
 * fields are transient list state, not part of what is serialized.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of my collections, grouped by the day they were collected.
 */
public class MyCollectBean implements Serializable {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /** The collections of one day. */
    public static class DatasBean implements Serializable {
        /**
         * Kept as text; this class never parses it.
         */
        private String collectionTime;
        private List<MyCollectionInfoBean> myCollectionInfo;

        public String getCollectionTime() {
            return collectionTime;
        }

        public List<MyCollectionInfoBean> getMyCollectionInfo() {
            return myCollectionInfo;
        }

        /** One collection (a row of type 1 under its day): what was collected and whether it is ticked. */
        public static class MyCollectionInfoBean implements Serializable, MultiItemEntity {
            private String id;
            private String title;
            private String cover;
            /**
             * transient keeps Java serialization from writing it, so a deserialized copy starts
             * unticked.
             */
            private transient boolean checked;
            /**
             * Also transient, so after deserialization it reads 0 and must be set again before it
             * is relied on.
             */
            private transient int parentId;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            @Override
            public int getItemType() {
                // The same for every collection. It must differ from the 0 of MyCollectTimeBean,
                // or headings and collections would share one row layout.
                return 1;
            }
        }
    }
}
