/*
 * The e-book details page's presenter, which sends five POST requests. Each one posts a JSON body,
 * reads the answer into a bean and passes it to a callback on the view through getV(), so the view
 * has to still be attached when the answer arrives. Most bodies come from json(), which adds
 * paging. The chapter-list request builds its body without paging keys. Only getBookInfo and
 * addBookCase use the one-argument ProgressSubscriber.
 */
package com.elveza.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.bean.BookDetailsBean;
import com.elveza.book.bean.BookListBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

/**
 * The e-book details page's requests: the book, its reviews, similar books, its chapters, and
 * adding it to the user's bookcase.
 */
public class DetailsPresent extends XPresent<EBookDetailsActivity> {

    /**
     * Builds the key and value plus pageIndex 1 and pageSize 10. For example, json("id", "42")
     * gives {"id":"42","pageIndex":1,"pageSize":10}. On a JSONException the stack trace is printed
     * and the partly filled object is still returned.
     */
    private static BaseJsonObject json(String key, String value) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put(key, value);
            json.put("pageIndex", 1);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void getBookInfo(String bookId) {
        // The book-info body carries the paging keys too, because it is built by the same helper.
        HttpManager.post("/api/bookinfo/v1/app-appBookInfo").upJson(json("id", bookId).toString())
                .execute(BookDetailsBean.class)
                .subscribe(new ProgressSubscriber<BookDetailsBean>(getV()) {
                    @Override
                    public void onSuccess(BookDetailsBean bean) {
                        getV().loadBookInfo(bean);
                    }
                });
    }

    /** The first page of the book's reviews, the ones the "all comments" screen lists too. */
    public void getComment(String bookId) {
        // Starts from the helper's objectId and paging keys, then adds the comment type and
        // selectType.
        BaseJsonObject json = json("objectId", bookId);
        try {
            // The type is the third entry of Constants.COMMENT_TYPE.
            json.put("type", Constants.COMMENT_TYPE[2]);
            json.put("selectType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList").upJson(json.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(getV(), false) {
                    @Override
                    public void onSuccess(CommentBean bean) {
                        getV().loadCommentData(bean);
                    }
                });
    }

    /** Books like this one. */
    public void getGoodBookList(String bookId) {
        HttpManager.post("/api/bookinfo/v1/app-appLikeBookList").upJson(json("bookId", bookId).toString())
                .execute(BookListBean.class)
                .subscribe(new ProgressSubscriber<BookListBean>(getV(), false) {
                    @Override
                    public void onSuccess(BookListBean bean) {
                        // A null answer is passed on as a null list, so loadGoodList has to handle
                        // null.
                        getV().loadGoodList(bean == null ? null : bean.getDatas());
                    }
                });
    }

    /** All the book's chapters (the readers' playlist). */
    public void getCatalogueListData(String bookId) {
        // Only the bookId goes in here, with no page index or size.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("bookId", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appChapterList").upJson(json.toString())
                .execute(CatalogueBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean>(getV(), false) {
                    @Override
                    public void onSuccess(CatalogueBean bean) {
                        getV().loadCatalogueListData(bean);
                    }
                });
    }

    public void addBookCase(String bookId) {
        HttpManager.post("/api/bookinfo/v1/app-addBookcase").upJson(json("bookId", bookId).toString())
                .execute(Boolean.class)
                .subscribe(new ProgressSubscriber<Boolean>(getV()) {
                    @Override
                    public void onSuccess(Boolean added) {
                        // A null answer counts as not added.
                        getV().addBookCallback(added != null && added);
                    }
                });
    }
}
