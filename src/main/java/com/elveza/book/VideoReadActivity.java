/*
 * Plays one video chapter of a book. initData fills the header from the intent extras, sets the
 * player up with the native type and a controller, then posts the chapter id. When the answer
 * arrives it shows the title and starts playing the chapter's file. Tapping the comment count
 * routes to the book's comment list. The player follows the activity's lifecycle: it is paused in
 * onPause and released in onDestroy.
 */
package com.elveza.book;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.json.JSONException;

/**
 * Plays a video chapter ("id") of a book ("bookId", "bookname", "commenNum", "browseNo",
 * "chapterNo") in the video player; the comment count opens the book's comments.
 */
public class VideoReadActivity extends BaseActivity {
    @BindView(R.id.player)
    NiceVideoPlayer player;
    @BindView(R.id.chapter_tv)
    TextView chapterTv;
    @BindView(R.id.read_num_tv)
    TextView readNumTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;

    @Override
    public int getLayoutId() {
        return R.layout.book_video_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("bookname"));
        // With browseNo 120 and chapterNo 8 this reads "120人观看 · 共8集"; a missing extra reads as 0.
        readNumTv.setText(getIntent().getIntExtra("browseNo", 0) + "人观看 · 共" + getIntent().getIntExtra("chapterNo", 0) + "集");
        commentTv.setText("评论 " + getIntent().getIntExtra("commenNum", 0));
        // The player type and controller are set here, before the request, so both are in place
        // when the callback calls setUp and start.
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        player.setController(new TxVideoPlayerController(activity));
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appChapterInfo").upJson(json.toString())
                .execute(CatalogueBean.DatasBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean.DatasBean>(activity) {
                    @Override
                    public void onSuccess(CatalogueBean.DatasBean chapter) {
                        if (chapter != null) {
                            chapterTv.setText(chapter.getTitle());
                            // The chapter's relative url is appended to Constants.BASE_URL by
                            // plain string concatenation, with no separator added between them.
                            player.setUp(Constants.BASE_URL + chapter.getUrl(), null);
                            player.start();
                        }
                    }
                });
    }

    @OnClick(R.id.comment_tv)
    public void onViewClicked() {
        // Passes the book id, not the chapter id, as objectId, together with type 2 and the isBook
        // flag.
        ARouter.getInstance().build("/comment/list").withString("objectId", getIntent().getStringExtra("bookId"))
                .withInt("type", 2).withBoolean("isBook", true).navigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback once the screen is left.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        player.release();
        super.onDestroy();
    }
}
