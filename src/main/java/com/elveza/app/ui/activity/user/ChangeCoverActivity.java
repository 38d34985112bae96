/*
 * Lets the user choose a profile cover from five bundled images or from picked photos, uploads it,
 * and saves the uploaded path as the account cover. A bundled or gallery image is first previewed
 * in a full-screen dialog with the user's nickname and avatar, and confirming uploads it with tag
 * 101. Picks returned under PictureConfig.CHOOSE_REQUEST are uploaded without a preview. Bundled
 * drawables have no file, so they are written to cover.jpg in the image cache directory first.
 * rxBus receives the uploaded relative path, stores it in coverUrl and calls setCover; a state-1
 * reply updates the cached user info and returns the path to the caller with result code 101.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCoverActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Drawable IDs of the bundled covers in grid order; a clicked position indexes straight into
     * this list.
     */
    private List<Integer> list;
    /**
     * Latest preview dialog; each showConfrimDialog call replaces it, and the confirm listeners
     * close whichever one is current.
     */
    private DialogUtil dialog;
    /**
     * Holds a local path after a CHOOSE_REQUEST pick, then the server's relative path once the
     * upload event arrives; the success handler in setCover reads it.
     */
    private String coverUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("更换封面");

        initRecyclerView();
        rxBus();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        list.add(R.drawable.person_hom1);
        list.add(R.drawable.person_hom2);
        list.add(R.drawable.person_hom3);
        list.add(R.drawable.person_hom4);
        list.add(R.drawable.person_hom5);

        ImgAdapter mAdapter = new ImgAdapter(R.layout.list_img_item, list);
        // Two-column grid of the bundled covers.
        recyclerView.gridLayoutManager(activity,2);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity)); //添加分割线
        recyclerView.setAdapter(mAdapter); //设置adpater
        // The activity itself is the listener, so taps reach onItemClick below.
        mAdapter.setOnItemClickListener(this); // 设置子条目点击事件
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_cover;
    }

    /**
     * Request code for the gallery pick; onActivityResult sends its result to the preview dialog.
     */
    private final int IMG = 1001;
    private final int CAMER = 1002;

    @OnClick({R.id.photo_layout, R.id.scan_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_layout:
                SelectPictureUtils.selectOneImg(activity, IMG);
                break;
            case R.id.scan_layout:
                SelectPictureUtils.takePhotos(activity);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // list.get returns an Integer, which unboxes to int, so the drawable overload of
        // showConfrimDialog is chosen, not the String one.
        showConfrimDialog(list.get(position));
    }

    /**
     * 查看图片的Dialog
     */
    private void showConfrimDialog(String img) {
        // The String overload shows a local file path and uploads that same path on confirm, with
        // no conversion step.
        dialog = new DialogUtil(activity, true);
        dialog.setContentView(R.layout.dialog_setting_person_home);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWH(-1, -1);
        GlideImageLoader.getInstance().displayImage(activity, img, (ImageView) dialog.getView(R.id.cover_img), true);
        // getUserInfo is used without a null check, so a user must already be stored in
        // UserManager before a preview opens.
        dialog.setText(R.id.nickname_tv, UserManager.getInstance().getUserInfo().getNickName());
        GlideImageLoader.getInstance().displayHeadImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) dialog.getView(R.id.head_img));
        dialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                List<String> list = new ArrayList<>();
                list.add(img);
                UploadUtil.upload(activity, 1, list, 101);
            }
        });
        dialog.show();
    }

    private void showConfrimDialog(int img) {
        dialog = new DialogUtil(activity, true);
        dialog.setContentView(R.layout.dialog_setting_person_home);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWH(-1, -1);
        // The bundled cover is shown directly by resource ID, so no file is needed for the
        // preview.
        dialog.setImageResource(R.id.cover_img, img);
        dialog.setText(R.id.nickname_tv, UserManager.getInstance().getUserInfo().getNickName());
        GlideImageLoader.getInstance().displayHeadImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) dialog.getView(R.id.head_img));
        dialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                List<String> list = new ArrayList<>();
                // A drawable has no path to upload, so it is decoded and written to the cache. A
                // null path from saveFile stops here with a toast and no upload.
                Bitmap bitmap = saveDrawableById(img);
                String filePathStr = saveFile(bitmap);
                if (filePathStr == null) {
                    Toast.makeText(ChangeCoverActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                list.add(filePathStr);
                UploadUtil.upload(activity, 1, list, 101);
            }
        });
        dialog.show();
    }

    private void setCover(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cover", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the uploaded relative path as the new cover; called only from the upload event
        // with tag 101.
        HttpManager.post("/api/accounts/v1/app-setCover")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("state");
                            // Other states are ignored with no feedback. On state 1 the cached
                            // PersonBean is updated, so later reads from UserManager return the
                            // new cover.
                            if (status == 1) {
                                PersonBean userInfo = UserManager.getInstance().getUserInfo();
                                // Uses the coverUrl field, not the url parameter; rxBus passes the
                                // same value as both.
                                userInfo.setCover(coverUrl);
                                UserManager.getInstance().setUserInfo(userInfo);
                                Intent intent = new Intent();
                                intent.putExtra("cover", coverUrl);
                                // Result code 101 with the cover extra gives the new path to the
                                // activity that started this one.
                                setResult(101, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void rxBus() {
        BusProvider.getBus() // 开启RxBus对事件的监听，注册一个Consumer
                .toObserverable(UploadEvent.class)
                .subscribe(event -> {
                    int tag = event.getTag();
                    List<UploadBean> data = event.getData();
                    if (data != null && data.size()>0){
                        switch (tag){
                            // 101 is the tag passed by every UploadUtil.upload call in this class;
                            // tags 1 and 2 from the certification screen are ignored here.
                            case 101:
                                coverUrl = data.get(0).getRelativePath();
                                setCover(coverUrl);
                                break;
                        }
                    }
                });
    }


    /**
     * 将资源ID对应的Drawable转化为Bitmap并返回
     */
    public Bitmap saveDrawableById(int drawableId) {
        //  1.加载Drawable图片
        Drawable drawable = idToDrawable(drawableId);
        //  2.将Drawable转化为Bitmap
        Bitmap bitmap = drawableToBitmap(drawable);
        return bitmap;
    }

    /**
     * 加载Drawable图片，将其转化为Drawable，并返回
     */
    public Drawable idToDrawable(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        return drawable;
    }

    /**
     * 将Drawable转化为Bitmap，并返回
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException
        // here.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        return bitmap;
    }

    /**
     * 将图片保存为缓存目录下的cover.jpg，并返回其路径，失败时返回null
     */
    private String saveFile(Bitmap bm) {
        File dir = new File(Constants.IMAGE_CACHE_PATH);
        // Every save uses the single name cover.jpg, so a new save replaces the previous file.
        File myCaptureFile = new File(dir, "cover.jpg");
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            // createNewFile throws IOException when the cache directory does not exist; the catch
            // below then returns null.
            myCaptureFile.createNewFile();
            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            // Quality 100 is the highest JPEG setting. compress returns false on failure, which is
            // checked only after the stream is closed.
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (!saved) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myCaptureFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored silently; RESULT_OK
        // without an Intent shows a toast.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (requestCode == IMG){
                    // Gallery picks go to the preview dialog, which uploads only on confirm.
                    showConfrimDialog(localMedias.get(0).getCompressPath());
                }else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // The local path is kept only briefly; the upload event replaces coverUrl with
                    // the server path before setCover reads it.
                    coverUrl = localMedias.get(0).getCompressPath();
                    List<String> list = new ArrayList<>();
                    list.add(coverUrl);
                    UploadUtil.upload(activity, 1, list, 101);
                }
            } else {
                Toast.makeText(ChangeCoverActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 自定义RecyclerView的适配器，需要继承BaseQuickAdapter
     */
    public class ImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Binds each drawable ID in the list to one grid cell.
         */
        public ImgAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // item is a drawable resource ID, passed to the image loader as is.
            GlideImageLoader.getInstance().displayImage(activity, item, (ImageView) helper.getView(R.id.img), true);
        }
    }
}
