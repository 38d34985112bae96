/*
 * Composes and posts a circle entry made of text, up to nine images or one video, with a
 * visibility level and an address. The grid's list starts with an empty placeholder entry, so real
 * picks begin at index 1 and list.size() > 1 means media were chosen. The location arrives through
 * locationHandle, and PermissionSetActivity and PublishSelectAddressActivity return their choices
 * to onActivityResult, which tells them apart by result code. Publishing either sends the text
 * alone, or first uploads the files and then sends the entry with the relative paths the server
 * gave back.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.bean.Location;
import com.elveza.app.utils.LocationUitls;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc： 发布圈子帖子
 */

public class PublishCircleActivity extends BaseActivity {
    private PublishAdapter adapter;
    /**
     * Paths shown in the grid: index 0 is the empty string added in initRecyclerView, followed by
     * compressed image paths or a single video path.
     */
    private List<String> list;

    private boolean isFirst = true;
    /**
     * Visibility code sent with the post: 0 for 公开, 1 for 好友圈 and 2 for 私密. onActivityResult sets
     * it from the label that PermissionSetActivity returns.
     */
    private int releaseType = 0;

    /**
     * 是否是视频
     */
    private boolean isVideo = false;
    private String videoCoverName = "video_cover.jpg";
    /**
     * 视频封面
     */
    private String coverUrl;

    /**
     * 媒体文件类型
     */
    private String mimetype;

    /**
     * 视频路径
     */
    private String videoPath;

    private LocationUitls locationUitls;
    private QMUIBottomSheet bottomSheet;

    @BindView(R.id.location)
    TextView locationTv;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.permission_tv)
    TextView permissionTv;
    @BindView(R.id.permission_layout)
    RelativeLayout permissionLayout;
    private List<String> poiList;


    /**
     * Receives the location as a String in msg.obj. The literal 定位失败 means failure; anything else
     * is parsed as Location JSON, shown as city + district + street, and kept in locationInfo for
     * the post body and the address screen.
     */
    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String location = (String) msg.obj;
            if ("定位失败".equals(location)) {
                showToast("定位失败!");
            } else {
                XLog.d("定位结果:" + location);
                Gson gson = new Gson();

                locationInfo = gson.fromJson(location, Location.class);
                // A null view or a null parse leaves the label and poiList untouched, but
                // locationInfo is still overwritten with the parse result.
                if (locationTv != null && locationInfo != null) {
                    locationTv.setText(locationInfo.city + locationInfo.district + locationInfo.street);
                    poiList = locationInfo.poiList;
                }

            }

        }
    };
    /**
     * Last located point. The address screen's choice only changes locationTv's text and never
     * replaces this object, so the posted coordinates stay those of the located point.
     */
    private Location locationInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("发布动态");
        toolbar.addRightImageButton(R.drawable.icon_topbar_publish2, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Media take priority: with a video or any image the entry goes through
                        // the upload even if the text is empty. Without media, non-empty text is
                        // required.
                        if (isVideo || list.size() > 1) {
                            postCircle();
                        } else {
                            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                                publishText();
                            } else {
                                showToast("请填写有意思的内容!");
                            }
                        }

                    }
                });
        getPermission();
        initRecyclerView();
        //初始化定位uitls
        locationUitls = new LocationUitls();
        // The result is delivered later to locationHandle, so locationInfo stays null until then.
        locationUitls.location(activity, locationHandle);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, using the window
        // token of the currently focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {                           //隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // Code below counts this empty entry: maxNum subtracts it, list.size() > 1 tests for real
        // media, the video is read from index 1, and postCircle skips empty paths.
        list.add("");
        adapter = new PublishAdapter(
                activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {

            @Override
            public void onClickAdd(int position, PublishAdapter adapter) {
                showSelectMedia();
            }

            @Override
            public void onClickRemove(int position) {
            }
        });
        recyclerview.setLayoutManager(
                new GridLayoutManager(activity, 3));

        recyclerview.addItemDecoration(new DividerGradeItemDecoration(activity, -1));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    /***
     * 相册的选择样式
     *
     * @param maxNum      选中图片数量
     * @param previewVideo 是否预览视频
     */
    private void selectPictureOptions(int mimeType, int maxNum, boolean singleOrMult, boolean previewVideo) {
        // Opens the gallery for the given media type with between 1 and maxNum items. Results
        // arrive in onActivityResult under PictureConfig.CHOOSE_REQUEST. Compression is on, which
        // is why image picks are read through getCompressPath.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(singleOrMult)
                .previewVideo(previewVideo)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showSelectMedia() {
        final DialogUtil selectMediaDialog = new DialogUtil(activity, true);
        selectMediaDialog.setContentView(R.layout.item_cricle_select_picture);
        selectMediaDialog.getDialog().setCancelable(true);
        selectMediaDialog.getDialog().setCanceledOnTouchOutside(true);

        selectMediaDialog.getView(R.id.select_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room left out of nine images, not counting the placeholder: with the placeholder
                // and three images the list holds 4, giving 9 - 3 = 6.
                int maxNum = 9 - (list.size() - 1);
                selectPictureOptions(PictureMimeType.ofImage(), maxNum, true, false);
                selectMediaDialog.close();
            }
        });

        selectMediaDialog.getView(R.id.select_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses a video once any image is in the list, so a post holds only one kind of
                // media.
                if (list.size() > 1) {
                    showToast("图片和视频不能同时选择");
                    return;
                }
                selectPictureOptions(PictureMimeType.ofVideo(), 1, false, true);
                selectMediaDialog.close();
            }
        });

        selectMediaDialog.show();
    }

    @OnClick({R.id.location, R.id.permission_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.permission_layout:
                // The permission screen answers with result code 102, and onActivityResult matches
                // on that code, not on this request code.
                Router.newIntent(activity).requestCode(101).to(PermissionSetActivity.class).launch();
                break;
            case R.id.location:
                if (locationInfo == null) {
                    break;
                }
                // Location keeps latitude and longitude as strings, so they are parsed here before
                // being passed on to centre the suggestion search.
                LatLng latLng = new LatLng(Double.parseDouble(locationInfo.latitude), Double.parseDouble(locationInfo.longitude));
                Router.newIntent(activity)
                        .putParcelable("latLng", latLng)
                        .putString("city", locationInfo.city)
                        .to(PublishSelectAddressActivity.class).requestCode(102).launch();
                break;
        }
    }

    /**
     * Builds one multipart form for the upload endpoint. For images it sends fileType 1 with each
     * non-empty path as a file part; for a video it sends fileType 3 with the path at index 1.
     */
    private void postCircle() {
        PostRequest postRequest = HttpManager.post("/api/publics/v2/upload-imageOrVideo");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (!isVideo) {//表示是图片
            builder.addFormDataPart("fileType", "1");
            int length = list.size();
            String path;
            RequestBody requestBody;
            for (int i = 0; i < length; i++) {
                path = list.get(i);
                // Skips the placeholder, so part names start at cover1.jpg for the first real
                // image at index 1.
                if (path != null && !"".equals(path)) {
                    requestBody = RequestBody.create(MediaType.parse("image/*"), new File(path));
                    builder.addFormDataPart("file", "cover" + i + ".jpg", requestBody);
                }
            }
            postRequest.requestBody(builder.build());
            setUpload(postRequest);
        } else {
            builder.addFormDataPart("fileType", "3");
            // Index 1 is the first real entry after the placeholder, and only one video can be
            // picked.
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("video/*"), new File(list.get(1)));
            builder.addFormDataPart("file", "video.mp4", requestBody1);
            postRequest.requestBody(builder.build());
            setUpload(postRequest);
        }
    }

    /**
     * 上传图片文件
     */
    private void setUpload(PostRequest postRequest) {
        // Chains two requests. The upload response's objects array is read, and each entry's
        // relative path goes into imageOrVideosUrl in the body sent to the deploy endpoint. Only
        // the second response reaches onSuccess, shown under a progress dialog.
        postRequest.execute(String.class).flatMap(s -> {
            JSONObject object = new JSONObject(s);
            BaseJsonObject obj = new BaseJsonObject();
            // These fields match publishText except contentType and the media list. The address is
            // the label text, which may come from the address screen, the coordinates come from
            // locationInfo, and latitude is sent under the key dimension.
            obj.put("publishId", UserManager.getInstance().getUserInfo().getId());
            obj.put("content", etContent.getText().toString());
            obj.put("releaseType", releaseType);
            obj.put("address", locationTv.getText().toString());
            if (locationInfo != null) {
                obj.put("longitude", locationInfo.longitude);
                obj.put("dimension", locationInfo.latitude);
            }
            Gson gson = new Gson();
            String bean;
            UploadBean uploadBean;
            JSONArray optJSONArray = object.optJSONArray("objects");

            // contentType 2 marks a video entry and 1 an image entry, while text-only posts use 0.
            // Both branches collect the paths the same way.
            if (isVideo) {
                obj.put("contentType", 2);
                JSONArray array = new JSONArray();
                for (int z = 0; z < optJSONArray.length(); z++) {
                    bean = optJSONArray.opt(z).toString();
                    uploadBean = gson.fromJson(bean, UploadBean.class);
                    array.put(uploadBean.getRelativePath());
                }

                obj.putOpt("imageOrVideosUrl", array);
            } else {//这是图文动态
                obj.put("contentType", 1);
                JSONArray array = new JSONArray();
                for (int z = 0; z < optJSONArray.length(); z++) {
                    bean = optJSONArray.opt(z).toString();
                    uploadBean = gson.fromJson(bean, UploadBean.class);
                    array.put(uploadBean.getRelativePath());
                }

                obj.putOpt("imageOrVideosUrl", array);
            }

            return HttpManager.post("/api/circles/v1/pcOrApp-deployCircle").upJson(obj.toString())
                    .execute(String.class);
        }).subscribe(new ProgressSubscriber<String>(activity, "发布中...") {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject newObject = new JSONObject(s);
                    String msg = newObject.optString("msg");
                    int state = newObject.optInt("state", 0);
                    // state 1 means accepted: show a toast and close. Any other state shows the
                    // server's msg and keeps the screen open.
                    if (state == 1) {
                        showToast("发布成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts a text-only entry straight to the deploy endpoint, with no upload step.
     */
    private void publishText() {
        BaseJsonObject obj = new BaseJsonObject();
        try {
            obj.put("publishId", UserManager.getInstance().getUserInfo().getId());
            obj.put("content", etContent.getText().toString());
            obj.put("contentType", 0);//发布文字帖子
            obj.put("releaseType", releaseType);
            obj.put("address", locationTv.getText().toString());
            if (locationInfo != null) {
                obj.put("longitude", locationInfo.longitude);
                obj.put("dimension", locationInfo.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-deployCircle").upJson(obj.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject newObject = new JSONObject(s);
                            String msg = newObject.optString("msg");
                            int state = newObject.optInt("state", 0);
                            // Unlike the media path, msg is shown in both cases, after finishing
                            // on success.
                            if (state == 1) {
                                finish();
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on result code, not request code: 102 is the permission screen, 101 is the
        // address screen, and RESULT_OK with CHOOSE_REQUEST is the gallery.
        if (resultCode == 102) {
            String permission = data.getStringExtra("permission");
            permissionTv.setText(permission);

            // A label outside the three leaves releaseType at its previous value, though the label
            // is still shown.
            switch (permission) {
                case "公开":
                    releaseType = 0;
                    break;
                case "好友圈":
                    releaseType = 1;
                    break;
                case "私密":
                    releaseType = 2;
                    break;
            }
        } else if (resultCode == 101) {
            // Only the label text changes; locationInfo keeps the located coordinates.
            Location info = (Location) data.getSerializableExtra("locationInfo");
            if (info != null) {
                String street = info.street;
                String city = info.city;
                String district = info.district;
                String s = city + district + street;
                locationTv.setText(s);
            }

        } else if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    int length = selectList.size();
                    // The first item's type decides between video and image handling for the whole
                    // selection.
                    mimetype = selectList.get(0).getPictureType();
                    if (mimetype.contains("video")) {
                        isVideo = true;
                        videoPath = selectList.get(0).getPath();
                        if (!TextUtils.isEmpty(videoPath)) {
                            // Paths are appended after the existing entries, then the adapter gets
                            // the whole list and a cap of 1 for video.
                            for (int i = 0; i < length; i++) {
                                String videoPath1 = selectList.get(i).getPath();
                                list.add(videoPath1);
                            }
                            adapter.maxSelectNum(1);
                            adapter.addAll(list);
                        }
                    } else {
                        for (int i = 0; i < length; i++) {
                            // Compressed paths are used because compression was requested in
                            // selectPictureOptions; the adapter cap here is 9.
                            String path = selectList.get(i).getCompressPath();
                            list.add(path);
                        }
                        adapter.maxSelectNum(9);
                        adapter.addAll(list);

                    }

                }

            }
        }
    }


}
