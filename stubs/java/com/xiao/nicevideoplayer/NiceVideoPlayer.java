// Stand-in for NiceVideoPlayer (the video player and its native decoder can't be had here): a
// view that shows its controller (cover image) and keeps the URL, headers and playing state, but
// decodes nothing. While "playing" the position runs with the clock. Only one player plays at a
// time: NiceVideoPlayerManager holds it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    private int playerType = TYPE_IJK;
    private int ort;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean playing;
    private long position;
    private long startedAt;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** Kept: the stand-in has no full-screen mode to turn. */
    public void setort(int ort) {
        this.ort = ort;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    /** Plays from where it was; nothing to play without a URL. */
    public void start() {
        if (url == null || playing) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        playing = true;
        startedAt = SystemClock.uptimeMillis();
    }

    public void start(long position) {
        this.position = position;
        start();
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void release() {
        playing = false;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }
}
