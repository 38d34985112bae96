// Stand-in for PictureSelector's selection model (the gallery/camera picker screens can't be had
// here). forResult picks, instead of a user, the files of the asked kind (image or video, by
// extension) in name order from the folder given by the setting stub_picker_folder (a string
// resource: an absolute path, or a path under the app's external files dir; created if missing),
// up to maxSelectNum (1 for SINGLE or the camera). With compress(true) each picked image is copied
// into the picker's cache folder and the copy is the compress path. The list goes to the calling
// Activity's onActivityResult(requestCode, RESULT_OK, data) on the main thread; fewer files than
// minSelectNum give RESULT_CANCELED, as a user can't confirm such a choice. The options that only
// shape the gallery screen change nothing.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public void forResult(final int requestCode) {
        final Intent data = new Intent();
        ArrayList<LocalMedia> picked = pick();
        data.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked);
        final int resultCode = picked.isEmpty() || picked.size() < minSelectNum
                ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("the result can't be handed to " + activity, e);
                }
            }
        });
    }

    private ArrayList<LocalMedia> pick() {
        String kind = mimeType == PictureMimeType.ofVideo() ? "video/" : "image/";
        int max = camera || selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        File[] files = folder(activity).listFiles();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        if (files == null) {
            return picked;
        }
        Arrays.sort(files);
        for (File file : files) {
            String type = file.isFile() ? PictureMimeType.fileType(file.getName()) : null;
            if (type != null && type.startsWith(kind) && picked.size() < max) {
                boolean video = kind.equals("video/");
                picked.add(new LocalMedia(file.getPath(), compress && !video ? compressedCopy(file) : null,
                        type, video ? duration(file) : 0));
            }
        }
        return picked;
    }

    private static File folder(Context context) {
        int id = context.getResources().getIdentifier("stub_picker_folder", "string", context.getPackageName());
        String setting = id == 0 ? "" : context.getString(id);
        File folder = setting.startsWith("/") ? new File(setting) : new File(context.getExternalFilesDir(null), setting);
        folder.mkdirs();
        return folder;
    }

    private String compressedCopy(File file) {
        File dir = PictureFileUtils.cacheDir(activity);
        dir.mkdirs();
        File copy = new File(dir, file.getName());
        try {
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getPath();
        } catch (IOException e) {
            return file.getPath();
        }
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }
}
