/*
 * One page of books as Gson reads it: a total and the datas list. Only datas has a getter, and
 * each entry carries what a book row needs plus its id and format.
 */
package com.elveza.book.bean;

import java.io.Serializable;
import java.util.List;

/** A page of books (searches, kinds, similar books, my bookcase). */
public class BookListBean implements Serializable {
    private int total;
    private List<DatasBean> datas;

    /**
     * Null when the answer lacks datas, which is why HomeRecommendAdapter and DetailsPresent check
     * it before use.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String bookName;
        private String author;
        private String cover;
        /** 0 text, 1 PDF, 2 audio, 3 video. */
        private int bookFormat;
        private int browseNo;

        /**
         * The id that the recommended row sends to the details screen.
         */
        public String getId() {
            return id;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        /**
         * BookDetailsLikeAdapter.typeOf turns this into the details page's type.
         */
        public int getBookFormat() {
            return bookFormat;
        }

        public int getBrowseNo() {
            return browseNo;
        }
    }
}
