/*
 * Loads images into ImageViews through Glide and also serves as the banner library's image loader
 * by extending its ImageLoader. Most display methods first turn a String path without "http" into
 * a full address by putting Constants.IMG_URL in front of it. getInstance lazily builds both the
 * singleton and a shared static RequestOptions; the methods that use those options without calling
 * initOptions themselves depend on an earlier getInstance call. savaBitmap separately writes raw
 * bytes to a file under Constants.IMAGE_CACHE_PATH when external storage is mounted.
 */
package com.elveza.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.commonlib.R;
import com.elveza.commonlib.common.Constants;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideImageLoader extends ImageLoader {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GlideImageLoader instance;
    /**
     * Stays null until initOptions runs; it is shared by displayImage, displayRoundImage,
     * displayDimImage and the crossfade displayImage overload.
     */
    private static RequestOptions options;

    /**
     * Calling initOptions here guarantees the shared options exist before any caller gets the
     * instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        initOptions();
        return instance;
    }

    /**
     * The options are built once: centre crop, the same default drawable as placeholder and error,
     * high priority, memory cache skipped, hardware bitmaps disallowed, and all variants cached on
     * disk.
     */
    private static void initOptions() {
        if (options == null) {
            options = new RequestOptions()
            .centerCrop()
                    .placeholder(R.drawable.img_defulte)
                    .error(R.drawable.img_defulte)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .disallowHardwareConfig()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            // Only Strings are rewritten; for example, "img/a.png" becomes Constants.IMG_URL +
            // "img/a.png", while other models such as a File or Uri pass through unchanged.
            if(path instanceof String){
                if(!((String) path).contains("http")) {
                    path = Constants.IMG_URL + path;
                }
            }
            Log.d("Path", "displayImage: " + path);
            // Repeating initOptions here lets this overload work even when the loader was built
            // with the constructor instead of getInstance.
            initOptions();
            Glide.with(context).load(path).apply(options).into(imageView);
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Loads with the shared centre-crop options and applies no rounding transform; the Activity
     * sets the scope of Glide's request lifecycle.
     */
    public void displayRoundImage(Activity context, String path, ImageView imageView) {
        try {
            // A non-null String always passes this test, so only the "http" check decides the
            // prefix; a null path fails the test and is loaded as null.
            if(path instanceof String){
                if(!path.contains("http")) {
                    path = Constants.IMG_URL + path;
                }
            }
            Glide.with(context).load(path).apply(options).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayHeadImage(Context context, String path, ImageView imageView) {
        try {
            // Both branches build the same per-call options, with the head drawable as placeholder
            // and error and without disallowHardwareConfig.
            RequestOptions options;
            if(path instanceof String){
                if(!path.contains("http")) {
                    path = Constants.IMG_URL + path;
                }
                options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
            }else{
               options = new RequestOptions()
                       .centerCrop()
                       .placeholder(R.drawable.head)
                       .error(R.drawable.head)
                       .priority(Priority.HIGH)
                       .skipMemoryCache(true)
                       .centerCrop()
                       .diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            Glide.with(context).load(path).apply(options).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayLoginLogo(Context context, String path, ImageView imageView, @DrawableRes int res) {
        try {
            if(path instanceof String){
                if(!path.contains("http")) {
                    path = Constants.IMG_URL + path;
                }
            }
            // Only an error drawable is set, so there is no placeholder or crop, and the caller's
            // res shows only when the load fails.
            RequestOptions options = new RequestOptions()
                            .error(res);

            Glide.with(context).load(path).apply(options).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayDimImage(Context context, Object path, ImageView imageView) {
        try {
            if(path instanceof String){
                if(!((String) path).contains("http")) {
                    path = Constants.IMG_URL + path;
                }
            }
            // The shared options go first, and the second apply adds the blur bitmap transform on
            // top; the image crossfades in.
            Glide.with(context).load(path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(23,1)))
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayImage(Context context, Object path, ImageView imageView, boolean anim) {
        try {
            // The path is loaded as given, with no URL prefixing, and always crossfades in using
            // the shared options.
            Glide.with(context).load(path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayPublishImage(Context context,int drawable,  ImageView imageView) {
        try {
            // These per-call options keep the memory cache enabled, unlike the shared ones, and
            // use the given drawable only as the error image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(drawable)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .centerCrop();
            Glide.with(context).load("").apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes data to IMAGE_CACHE_PATH/paht, replacing any existing file of that name.
     */
    public void savaBitmap(Context context, String paht, byte[] data) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fosPhoto = null;
            try {
                File fileDirect = new File(Constants.IMAGE_CACHE_PATH);
                // Missing directories are created so that FileOutputStream can open the file.
                if (!fileDirect.exists()) {
                    fileDirect.mkdirs();
                }
                String pathFile = Constants.IMAGE_CACHE_PATH + "/" + paht;
                fosPhoto = new FileOutputStream(pathFile);
                fosPhoto.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, whether or not the write threw.
                if (fosPhoto != null) {
                    try {
                        fosPhoto.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // When storage is not mounted, nothing is written and a short toast is shown instead.
            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }

}
