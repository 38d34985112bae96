/*
 * Builds one multipart form from a list of local paths, sends it with HttpManager under a progress
 * dialog tied to the given activity, and turns the JSON reply into either a bus event or a toast.
 * The static method keeps no state between calls. The activity is used three times: for the
 * dialog, for the toasts, and for the class name put on the event.
 */
package com.elveza.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads local files through /api/publics/v2/upload-imageOrVideo (multipart: fileType 1 pictures,
 * 3 a video; one "file" part each). The uploaded files come back as an UploadEvent on BusProvider
 * with the caller's tag and the asking screen's local class name.
 */
public class UploadUtil {

    public static void upload(final Activity activity, int fileType, List<String> paths, final int tag) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("fileType", String.valueOf(fileType));
        MediaType mediaType = MediaType.parse(fileType == 3 ? "video/*" : "image/*");
        for (String path : paths) {
            // Null and empty paths are skipped, so paths [a.jpg, "", b.jpg] yield the fileType
            // part plus two "file" parts.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            }
        }
        HttpManager.post("/api/publics/v2/upload-imageOrVideo")
                .requestBody(builder.build())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, "上传中...") {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            JSONArray objects = object.optJSONArray("objects");
                            // Success needs both state 1 and an "objects" array; anything else,
                            // including state 1 with no array, falls through to the toast.
                            if (object.optInt("state") == 1 && objects != null) {
                                // The anonymous TypeToken subclass carries the List<UploadBean>
                                // element type, which Gson would otherwise lose to erasure.
                                List<UploadBean> data = new Gson().fromJson(objects.toString(),
                                        new TypeToken<List<UploadBean>>() {
                                        }.getType());
                                BusProvider.getBus().post(new UploadEvent(tag, data, activity.getLocalClassName()));
                            } else {
                                String msg = object.optString("msg");
                                Toast.makeText(activity, TextUtils.isEmpty(msg) ? "上传失败" : msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
