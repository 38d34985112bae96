/*
 * Lets the user choose a cover, then sends the whole work as one JSON body and reacts to the state
 * code in the answer. For type 1 the uploaded pictures are offered in a strip and the first is
 * preset; otherwise the strip is hidden and a cover must be picked. A picked picture goes through
 * UploadUtil, and its result comes back on the event bus, where its relative path becomes the
 * cover. Publishing is refused while cover is empty.
 */
package com.elveza.app.ui.activity.production;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.elveza.app.R;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.adapter.ImgAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of publishing a work: its cover (one of its uploaded pictures, or a picture picked
 * and uploaded here, which a video needs), then the work is posted to
 * /api/artswap/v1/app-publishResource with what PublishProductionActivity passed on.
 */
public class SettingCoverActivity extends BaseActivity {
    /**
     * Request code that marks the picker result to be handled in onActivityResult.
     */
    private static final int PICK_COVER = 1003;
    /**
     * Tag given to the cover upload; only upload events carrying it are read as a new cover.
     */
    private static final int COVER_TAG = 3;

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.img_recyclerview)
    PRecyclerView imgRecyclerview;

    private int type;
    private ArrayList<String> imgList;
    private String cover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_cover;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("设置封面");
        // Type defaults to 1, the pictures case, when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        imgList = getIntent().getStringArrayListExtra("imgList");
        if (type == 1) {
            ImgAdapter adapter = new ImgAdapter(R.layout.publish_production_img_item, imgList);
            imgRecyclerview.horizontalLayoutManager(activity);
            imgRecyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener((a, view, position) -> setCover(imgList.get(position)));
            // Presets the first picture as cover, so imgList must hold at least one entry when
            // type is 1.
            setCover(imgList.get(0));
        } else {
            imgRecyclerview.setVisibility(View.GONE);
        }
        // Events are kept only when they carry the cover tag, use this screen's local class name
        // as key and have a non-empty result list. The first result's relative path is used.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
            if (event.getTag() == COVER_TAG && getLocalClassName().equals(event.getmKey())
                    && event.getData() != null && !event.getData().isEmpty()) {
                setCover(event.getData().get(0).getRelativePath());
            }
        });
    }

    private void setCover(String path) {
        cover = path;
        GlideImageLoader.getInstance().displayImage(activity, path, coverImg);
    }

    @OnClick({R.id.pick_cover_btn, R.id.publish_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pick_cover_btn) {
            SelectPictureUtils.selectOneImg(activity, PICK_COVER);
        } else if (TextUtils.isEmpty(cover)) {
            showToast("请设置封面!");
        } else {
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives no data and is ignored.
        if (requestCode == PICK_COVER && data != null) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (!media.isEmpty()) {
                // The compressed file is uploaded when there is one; otherwise the original path
                // is used.
                String path = media.get(0).getCompressPath();
                UploadUtil.upload(activity, 1, Collections.singletonList(TextUtils.isEmpty(path) ? media.get(0).getPath() : path), COVER_TAG);
            }
        }
    }

    private void publish() {
        Intent intent = getIntent();
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("sourceType", type);
            json.put("title", intent.getStringExtra("title"));
            json.put("content", intent.getStringExtra("content"));
            json.put("classification", intent.getStringExtra("classification"));
            json.put("label", intent.getStringExtra("label"));
            json.put("frontCover", cover);
            // Only type 1 sends its pictures; any other type sends an empty imageList.
            json.put("imageList", type == 1 ? new JSONArray(imgList) : new JSONArray());
            json.put("videoUrl", intent.getStringExtra("videoUrl"));
            json.put("duration", intent.getStringExtra("duration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/app-publishResource")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject answer;
                        try {
                            // A body that is not JSON counts as a failed publish.
                            answer = new JSONObject(s);
                        } catch (JSONException e) {
                            showToast("发布失败");
                            return;
                        }
                        switch (answer.optInt("state")) {
                            case 1:
                                showToast("发布成功");
                                // back to the works list, closing the publish screens above it
                                startActivity(new Intent(activity, ProductionListActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                                break;
                            // States 107 and 109 both lead to the login prompt.
                            case 107:
                            case 109:
                                showNoLogin();
                                break;
                            default:
                                // Other states show the server msg, or the generic failure text
                                // when msg is empty.
                                showToast(TextUtils.isEmpty(answer.optString("msg")) ? "发布失败" : answer.optString("msg"));
                                break;
                        }
                    }
                });
    }
}
