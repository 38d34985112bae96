/*
 * Feeds the chapter list into a single MediaPlayer. play(position) resets it, loads that chapter's
 * URL and prepares it asynchronously; onPrepared starts playback, and onCompletion moves on to the
 * next chapter until the last one ends. index is the chapter being played: the rows read it to
 * mark that chapter, and prev/next step from it. prepared blocks the play button while a chapter
 * is still loading. The player is released in onDestroy.
 */
package com.elveza.book;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Listens to an audio book: plays its chapters ("songInfos") in turn with the device's media
 * player, from the first one ("acFlag" 0, from the details page) or from the tapped one ("acFlag"
 * 1, "position", from the catalogue). The comment count ("commenNum") opens the book's ("bookId")
 * comments.
 */
public class AudioReadActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    @BindView(R.id.chapter_tv)
    TextView chapterTv;
    @BindView(R.id.play_tv)
    TextView playTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    private ArrayList<SongInfo> songInfos;
    private MediaPlayer mediaPlayer;
    /**
     * -1 until the first play call, so with an empty list next computes 0 and prev -2, and both
     * end in a boundary toast.
     */
    private int index = -1;
    private boolean prepared;

    @Override
    public int getLayoutId() {
        return R.layout.book_audio_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("bookname"));
        commentTv.setText("评论 " + getIntent().getIntExtra("commenNum", 0));
        songInfos = getIntent().getParcelableArrayListExtra("songInfos");
        if (songInfos == null) {
            songInfos = new ArrayList<>();
        }
        BaseQuickAdapter<SongInfo, BaseViewHolder> adapter = new BaseQuickAdapter<SongInfo, BaseViewHolder>(R.layout.book_catalogue_item, songInfos) {
            @Override
            protected void convert(BaseViewHolder helper, SongInfo item) {
                helper.setText(R.id.title_tv, item.getSongName());
                // Only the row whose adapter position equals index gets the playing label, which
                // is why play refreshes the whole list after changing index.
                helper.setText(R.id.read_num_tv, helper.getAdapterPosition() == index ? "播放中" : "");
            }
        };
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        if (!songInfos.isEmpty()) {
            // acFlag 1 starts at the passed position (default 0); any other value starts at the
            // first chapter.
            play(getIntent().getIntExtra("acFlag", 0) == 1 ? getIntent().getIntExtra("position", 0) : 0);
        }
    }

    private void play(int position) {
        index = position;
        // Cleared before reset so play/pause taps are ignored until onPrepared sets it again.
        prepared = false;
        SongInfo song = songInfos.get(position);
        chapterTv.setText(song.getSongName());
        playTv.setText("播放");
        recyclerView.getAdapter().notifyDataSetChanged();
        try {
            // reset returns the player to its idle state, which setDataSource needs when a chapter
            // was already loaded; a failure in any of these three calls ends in a toast and leaves
            // prepared false.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getSongUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            showToast("无法播放");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        playTv.setText("暂停");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After the last chapter the player just stops and the button goes back to the play label.
        if (index + 1 < songInfos.size()) {
            play(index + 1);
        } else {
            playTv.setText("播放");
        }
    }

    @OnClick({R.id.play_tv, R.id.prev_tv, R.id.next_tv, R.id.comment_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.play_tv) {
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playTv.setText("播放");
            } else if (prepared) {
                mediaPlayer.start();
                playTv.setText("暂停");
            }
        } else if (id == R.id.comment_tv) {
            ARouter.getInstance().build("/comment/list").withString("objectId", getIntent().getStringExtra("bookId"))
                    .withInt("type", 2).withBoolean("isBook", true).navigation();
        } else {
            // Next adds 1 to index and prev subtracts 1; for example, on chapter 0 prev gives -1,
            // and only the first-chapter toast is shown.
            int to = index + (id == R.id.next_tv ? 1 : -1);
            if (to < 0 || to >= songInfos.size()) {
                showToast(to < 0 ? "已经是第一章" : "已经是最后一章");
            } else {
                play(to);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
