/*
 * Shows one live broadcast. initData posts the id from the launching Intent to the live detail
 * endpoint, and on success fills the title and info lines and starts the stream in the player. The
 * player is released in onStop, and back presses go to the player manager first.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.LiveHomeBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.json.JSONException;

/** 直播: a live {id} – its title, venue and viewers, its stream in the player. */
public class LiveDetailsActivity extends BaseActivity {

    @BindView(R2.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.info_tv)
    TextView infoTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("直播");
        BaseJsonObject object = new BaseJsonObject();
        try {
            // A JSONException is only printed, so the request is still sent, then without the id.
            object.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLive")
                .upJson(object.toString())
                .execute(LiveHomeBean.LiveDataBean.class)
                .subscribe(new ProgressSubscriber<LiveHomeBean.LiveDataBean>(activity) {
                    @Override
                    public void onSuccess(LiveHomeBean.LiveDataBean live) {
                        titleTv.setText(live.getTitle());
                        // This reads, for example, "venue name · 120人观看".
                        infoTv.setText(live.getVenueName() + " · " + live.getViewCount() + "人观看");
                        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
                        // The cover image is loaded into the controller's own image view before
                        // the controller is handed to the player.
                        GlideImageLoader.getInstance().displayImage(activity, live.getFrontCover(), controller.imageView());
                        videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                        videoplayer.setController(controller);
                        // The stream address is the response's liveUrl appended to the
                        // Constants.IMG_URL prefix.
                        videoplayer.setUp(Constants.IMG_URL + live.getLiveUrl(), null);
                        videoplayer.start();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the current player through the manager each time the screen stops being
        // visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
