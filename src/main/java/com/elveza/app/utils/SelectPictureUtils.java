/*
 * Opens the PictureSelector gallery or camera from an activity with fixed settings. The picture
 * pickers allow the in-grid camera, preview and compression, and save camera shots under
 * IMAGE_CACHE_PATH, while the video picker sets none of these. Each call ends in forResult, so the
 * chosen media reach the activity's onActivityResult.
 */
package com.elveza.app.utils;

import android.app.Activity;

import com.elveza.commonlib.common.Constants;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * The picture picker as the screens open it; the result comes back to onActivityResult under the
 * given request code (PictureSelector.obtainMultipleResult).
 */
public class SelectPictureUtils {

    /** One picture, compressed. */
    public static void selectOneImg(Activity activity, int requestCode) {
        // Exactly one image: min and max are both 1 in SINGLE mode, shown in a four-column grid.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .forResult(requestCode);
    }

    /** Up to nine pictures, compressed. */
    public static void selectMoreImg(Activity activity, int requestCode) {
        // Between one and nine images in MULTIPLE mode, with the same grid, camera, preview and
        // compression as the single picker.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .forResult(requestCode);
    }

    /** One video. */
    public static void selectVideo(Activity activity, int requestCode) {
        // Exactly one video with preview, and no camera entry, output path or compression set.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .forResult(requestCode);
    }

    /** A photo from the camera, answered under PictureConfig.CHOOSE_REQUEST. */
    public static void takePhotos(Activity activity) {
        // Goes straight to the camera without the gallery, saving the compressed shot to the same
        // cache path as gallery camera shots. The caller must match the fixed request code, since
        // none is passed in.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
