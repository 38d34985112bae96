/*
 * Shows one text chapter at a time and steps through the book's chapter list with the previous and
 * next buttons. initData reads the intent extras, finds where the starting chapter sits in the
 * list and requests it. onViewClicked moves the shared index by one and requests that neighbour.
 * loadChapter posts the chapter id and fills the title and text views when the answer arrives. The
 * index changes before the answer comes back, so it tracks the chapter asked for, which may not
 * yet be the one on screen.
 */
package com.elveza.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads a text book: the chapter "id" from the server, with the previous and next chapters of the
 * book's list ("songInfos"); the toolbar shows "bookname".
 */
public class TxtReadActivity extends BaseActivity {
    @BindView(R.id.chapter_tv)
    TextView chapterTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    /**
     * Chapter list from the intent, or an empty list when the extra is absent; with an empty list
     * either button only shows its end-of-book toast.
     */
    private ArrayList<SongInfo> songInfos;
    /**
     * Position in songInfos of the current chapter; it stays 0 when the starting id is not in the
     * list.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.book_txt_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("bookname"));
        songInfos = getIntent().getParcelableArrayListExtra("songInfos");
        if (songInfos == null) {
            songInfos = new ArrayList<>();
        }
        String id = getIntent().getStringExtra("id");
        // The loop has no break, so if several entries share the id, the last match sets the
        // index.
        for (int i = 0; i < songInfos.size(); i++) {
            if (songInfos.get(i).getSongId().equals(id)) {
                index = i;
            }
        }
        loadChapter(id);
    }

    @OnClick({R.id.prev_tv, R.id.next_tv})
    public void onViewClicked(View view) {
        // Next adds one and prev subtracts one, so from index 3 next asks for 4 and prev asks for
        // 2.
        int to = index + (view.getId() == R.id.next_tv ? 1 : -1);
        // Below 0 shows the first-chapter toast and past the end shows the last-chapter toast; the
        // index is left unchanged in both cases.
        if (to < 0 || to >= songInfos.size()) {
            showToast(to < 0 ? "已经是第一章" : "已经是最后一章");
        } else {
            // The index is committed before the request, so pressing the same button twice quickly
            // skips ahead by two.
            index = to;
            loadChapter(songInfos.get(to).getSongId());
        }
    }

    private void loadChapter(String id) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appChapterInfo").upJson(json.toString())
                .execute(CatalogueBean.DatasBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean.DatasBean>(activity) {
                    @Override
                    public void onSuccess(CatalogueBean.DatasBean chapter) {
                        // A null answer leaves the previous chapter's title and text on screen.
                        if (chapter != null) {
                            chapterTv.setText(chapter.getTitle());
                            contentTv.setText(chapter.getContent());
                        }
                    }
                });
    }
}
