/*
 * Holds the mall's front page as Gson reads it: a list of banner books and a list of good books,
 * each with its own nested entry class. The nested BookListBean is a different class from the
 * top-level BookListBean of the same name. HomeBannerAdapter uses the nested one, while
 * HomeRecommendAdapter uses the top-level one.
 */
package com.elveza.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The book mall's front page (/api/bookinfo/v1/app-appBookIndex): the banner books and the good
 * books.
 */
public class BookeMallBean implements Serializable {
    /**
     * Feeds HomeBannerAdapter; null when the key is missing.
     */
    private List<BookListBean> bookList;
    /**
     * Feeds HomeGoodAdapter, which calls size on it, so the caller has to supply a list even if
     * this is null.
     */
    private List<GoodBookBean> goodBook;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public List<GoodBookBean> getGoodBook() {
        return goodBook;
    }

    /** A banner book. */
    public static class BookListBean implements Serializable {
        /**
         * The key here is bookId, not the id used by BookListBean.DatasBean.
         */
        private String bookId;
        private String bookName;
        private String cover;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }
    }

    /** A good book of the list under the banner and menu. */
    public static class GoodBookBean implements Serializable {
        private String bookId;
        private String bookName;
        private String author;
        private String cover;
        /**
         * The JSON key "abstract" is a Java keyword, so it is mapped onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;

        public String getBookId() {
            return bookId;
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

        public String getAbstractX() {
            return abstractX;
        }
    }
}
