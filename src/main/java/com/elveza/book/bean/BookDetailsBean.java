/*
 * Holds one book's details as Gson reads them from the book-info answer. There are only getters,
 * so every field is set by deserialization. A key missing from the answer leaves its field at null
 * or 0.
 */
package com.elveza.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** An e-book's details (/api/bookinfo/v1/app-appBookInfo). */
public class BookDetailsBean implements Serializable {
    private String bookName;
    private String author;
    private String cover;
    private int chapterNo;
    private float star;
    private int commentNo;
    private int browseNo;
    /**
     * The JSON key "abstract" is a Java keyword, so it is mapped onto abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Null when the answer has no labelList key.
     */
    private List<String> labelList;
    /** 1 when the book is in the user's bookcase. */
    private int isMyBookcase;
    /** 0 text, 1 PDF, 2 audio, 3 video. */
    private int bookFormat;

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public float getStar() {
        return star;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public int getBrowseNo() {
        return browseNo;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    /**
     * Compare this with 1; any other value means the book is not in the bookcase.
     */
    public int getIsMyBookcase() {
        return isMyBookcase;
    }

    public int getBookFormat() {
        return bookFormat;
    }
}
