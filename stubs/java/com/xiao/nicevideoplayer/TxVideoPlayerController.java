// Stand-in for NiceVideoPlayer's TxVideoPlayerController (the video player can't be had here):
// the player's face, a cover image and the video's length.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private String length;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView imageView() {
        return cover;
    }

    /** Milliseconds. */
    public void setLength(long length) {
        this.length = String.valueOf(length);
    }

    public void setLength(String length) {
        this.length = length;
    }
}
