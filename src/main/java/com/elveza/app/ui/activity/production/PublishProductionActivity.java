/*
 * Builds a post of either up to six images or one video, checks the form, uploads the media, and
 * on the upload event passes everything to SettingCoverActivity. The "isImg" extra read in
 * initData decides which picker the add controls open and which branch publish, publicProduction
 * and the upload handling take. Picker and label results return through onActivityResult. The
 * category dialog fills the label choices that AddLabelActivity receives, reading the category
 * list stored by loadCategory. list, videoPath, categoryId and selectLabel are the shared state
 * that publish checks before publicProduction starts the upload.
 */
package com.elveza.app.ui.activity.production;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishProductionAdapter;
import com.elveza.app.bean.LabelBean;
import com.elveza.app.ui.present.PublishProductionPresent;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图文或视频
 */
public class PublishProductionActivity extends BaseActivity<PublishProductionPresent> {

    /**
     * Request codes for the video picker and AddLabelActivity; the image picker uses 2222 at both
     * launch points, and onActivityResult tells the three results apart by these values.
     */
    private final int SELECT_VIDEO = 1001;
    private final int SELECT_LABEL = 1002;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.permission_tv)
    TextView permissionTv;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.select_category)
    TextView selectCategory;
    @BindView(R.id.select_label_layout)
    LinearLayout selectLabelLayout;
    @BindView(R.id.add_resource_iv)
    ImageView addResourceIv;
    @BindView(R.id.video_layout)
    CardView videoLayout;
    @BindView(R.id.video_img)
    ImageView videoImg;
    /**
     * Image paths shown by the adapter. initRecyclerView seeds it with one extra entry, so the
     * number of chosen images is size() - 1. Being static, it is shared by every instance and
     * rebuilt on each initData.
     */
    private static List<String> list;

    /**
     * Filled from upload results in rxBus and sent whole to the cover screen as "imgList".
     */
    private ArrayList<String> urlList;//用于封面图选择的url集合
    /**
     * Static like list. It is cleared by initRecyclerView and by the delete_video button.
     */
    private static String videoPath;
    /**
     * True selects image mode; it is also the default when the extra is absent.
     */
    private boolean isImg;
    /**
     * Lets only the first image result swap the large add button for the image strip.
     */
    private boolean isFirst = true;
    private PublishProductionAdapter adapter;
    /**
     * Holds the label options. The category dialog sets its non-selected list, and the
     * AddLabelActivity result replaces the whole object; add_label_iv needs that non-selected list
     * to be non-null.
     */
    private CategoryBean labelBean;
    private List<LabelBean.ListBean> categoryList;
    private String categoryId;//选择的分类类型
    /**
     * Comma-joined display names from the last label result, for example "a,b".
     */
    private String selectLabel;//选择的标签
    /**
     * Set from the video picker result; stays 0 in image mode.
     */
    private long videoDuration = 0;//视频时长


    @Override
    public PublishProductionPresent newP() {
        return new PublishProductionPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_production;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * initRecyclerView must run before rxBus, because the upload subscriber appends to urlList,
     * which initRecyclerView creates.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        isImg = getIntent().getBooleanExtra("isImg", true);
        Log.d(TAG, "initData: " + isImg + JSON.toJSONString(list));

        toolbar.setTitle("发布作品");
        // The right toolbar button runs the form checks in publish rather than uploading directly.
        toolbar.addRightImageButton(R.drawable.icon_topbar_next_true, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        labelBean = new CategoryBean();

        getPermission();
        initRecyclerView();
        rxBus();
        // Until categories are stored through loadCategory, categoryList is empty and the category
        // dialog has no items.
        getP().getCategroyListData();
    }

    /**
     * Resets every piece of selection state. Because list and videoPath are static, this also
     * drops anything left by an earlier instance.
     */
    private void initRecyclerView() {
        categoryList = new ArrayList<>();
        urlList = new ArrayList<>();
        list = new ArrayList<>();
        list.add("");
        videoPath = null;

        adapter = new PublishProductionAdapter(activity, R.layout.publish_production_img_item, list, new PublishProductionAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // The strip's add slot only opens the picker in image mode.
                if (isImg) {
                    // Remaining capacity is six minus the images already chosen; for example, size
                    // 3 (the extra entry plus two images) allows 4 more.
                    int maxSelectNum = 6 - (list.size() - 1);
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(maxSelectNum)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath(Constants.IMAGE_CACHE_PATH) // 自定义拍照保存路径
                            .compress(true)// 是否压缩
                            .previewEggs(true)
                            .forResult(2222);
                }
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(activity, -1));
        // Images scroll in a single horizontal row.
        recyclerView.horizontalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives the clicks wired up by PublishProductionActivity_ViewBinding for these five ids.
     */
    @OnClick({R.id.add_resource_iv, R.id.video_layout, R.id.select_category_layout, R.id.add_label_iv, R.id.delete_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_resource_iv:
                if (isImg) {
                    // The first add in image mode uses request code 2222, so its result is handled
                    // by the same branch as the strip's add slot.
                    SelectPictureUtils.selectMoreImg(activity, 2222);
                } else {
                    SelectPictureUtils.selectVideo(activity, SELECT_VIDEO);
                }
                break;
            // Tapping the video preview does nothing.
            case R.id.video_layout:
                break;
            case R.id.select_category_layout:
                showPublishTypeDialog();
                break;
            case R.id.add_label_iv:
                // The non-selected list is set only by the category dialog, so labels cannot be
                // added before a category is picked.
                if (labelBean.getNonSelectedList() != null) {
                    Intent intent = new Intent(activity, AddLabelActivity.class);
                    intent.putExtra("bean", labelBean);
                    startActivityForResult(intent, SELECT_LABEL);
                } else {
                    showToast("请选择分类");
                }
                break;
            case R.id.delete_video:
                // Returns to the empty-video state, so publish will report a missing resource
                // until another video is picked.
                videoPath = null;
                addResourceIv.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                break;
        }
    }

    //发布校验
    private void publish() {
        // Checks run in a fixed order: title, category, label, description, then media. Only the
        // first failing check shows its toast. Image mode needs size() > 1 because of the extra
        // entry in list.
        String title = titleEt.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(categoryId)) {
                if (!TextUtils.isEmpty(selectLabel)) {
                    if (!TextUtils.isEmpty(content)) {
                        if (isImg) {
                            if (list.size() > 1)
                                publicProduction();//提交数据
                            else {
                                showToast("请添加作品资源!");
                            }
                        } else {
                            if (!TextUtils.isEmpty(videoPath)) {
                                publicProduction();
                            } else {
                                showToast("请添加作品资源!");
                            }
                        }
                    } else {
                        showToast("请填写作品描述!");
                    }
                } else {
                    showToast("请选择作品标签!");
                }
            } else {
                showToast("请选择作品分类!");
            }
        } else {
            showToast("请填写标题!");
        }
    }

    //保存加载到的分类列表
    public void loadCategory(LabelBean bean) {
        // A null result keeps the previously stored list.
        if (bean != null) {
            categoryList = bean.getList();
        }
    }

    //上传资源
    private void publicProduction() {

        // The last argument is the tag echoed back in UploadEvent: 1 for the image list, 2 for a
        // one-item list holding videoPath. It selects the branch taken in rxBus.
        if (isImg) {
            UploadUtil.upload(activity, 1, list, 1);
        } else {
            List<String> fileList = new ArrayList<>();
            fileList.add(videoPath);
            UploadUtil.upload(activity, 3, fileList, 2);
        }

    }

    //监听上传
    private void rxBus() {

        // Every UploadEvent is delivered here; the key check ignores events meant for other
        // screens.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(bus -> {
            if (!getLocalClassName().equals(bus.getmKey())) {//区分哪个界面传过来的
                return;
            }
            int tag = bus.getTag();
            List<UploadBean> data = bus.getData();
            String videoUrl = "";
            String duration = "";
            if (data != null && data.size() > 0) {
                // Relative paths from both kinds of upload are appended to urlList. The cover
                // screen receives all of them, and the first item also gives videoUrl when tag is
                // 2, with the duration taken from the picker.
                if (tag == 1 || tag == 2) {
                    for (int i = 0, len = data.size(); i < len; i++) {
                        urlList.add(data.get(i).getRelativePath());
                    }

                    // For a video, 125000 ms gives 125000/60000 = 2 and 125000/1000 % 60 = 5, so
                    // duration is "02:05"; lengths of 100 minutes or more print with more than two
                    // minute digits.
                    if (tag == 2) {
                        videoUrl = data.get(0).getRelativePath();
                        // The picker gives milliseconds; a work keeps its length as "mm:ss".
                        duration = String.format("%02d:%02d", videoDuration / 60000, videoDuration / 1000 % 60);
                    }

                    // Title, content and label are read again at event time, so edits made while
                    // uploading are included.
                    Router.newIntent(activity)
                            .putInt("type", tag)
                            .putStringArrayList("imgList", urlList)
                            .putString("classification", categoryId)
                            .putString("videoUrl", videoUrl)
                            .putString("duration", duration)
                            .putString("title", titleEt.getText().toString().trim())
                            .putString("content", etContent.getText().toString().trim())
                            .putString("label", selectLabel)
                            .to(SettingCoverActivity.class)
                            .launch();
                }

                // Runs once a non-empty result for this screen has been handled, whatever its tag.
                BusProvider.getBus().unregister(this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == SELECT_LABEL) {//标签选择

            // Without result data, the previous labels and chips stay as they are.
            if (intent != null) {
                labelBean = (CategoryBean) intent.getSerializableExtra("label");
                List<CategoryBean.SelectedListBean> selectedLabel = labelBean.getSelectedList();

                int size = selectedLabel.size();
                // Chips are rebuilt from scratch so labels removed in AddLabelActivity disappear
                // here.
                selectLabelLayout.removeAllViews();
                StringBuffer labelStr = new StringBuffer();

                for (int i = 0; i < size; i++) {
                    String displayName = selectedLabel.get(i).getDisplayName();
                    labelStr.append(displayName + ",");

                    TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.select_label_view, null);
                    textView.setText("#" + displayName);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 20, 0);
                    textView.setLayoutParams(layoutParams);
                    selectLabelLayout.addView(textView);
                }

                // Drops the trailing comma added in the loop, turning "a,b," into "a,b".
                selectLabel = labelStr.toString().substring(0, labelStr.length() - 1);

            }
        } else if (requestCode == 2222) {//添加图片资源

            if (intent != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                if (isFirst) {
                    addResourceIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    isFirst = false;
                }

                for (int i = 0, len = selectList.size(); i < len; i++) {
                    // Compressed paths are appended after the existing entries, since the picker
                    // was opened with compress(true).
                    list.add(selectList.get(i).getCompressPath());
                }

                adapter.maxSelectNum(6);
                adapter.addAll(list);
            }
        } else if (requestCode == SELECT_VIDEO) {
            //处理视频
            if (intent != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                // Only the first picked item is used, for both path and duration.
                videoPath = selectList.get(0).getPath();
                videoDuration = selectList.get(0).getDuration();

                // The local path is prefixed with the file scheme for the preview image loader.
                String path = "file:///" + videoPath;

                addResourceIv.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);

                GlideImageLoader.getInstance().displayImage(activity, path, videoImg, true);
            }
        }

    }

    /**
     * Index pre-checked when the category dialog opens again; it starts at the first item.
     */
    private int selectType = 0;

    /**
     * Item titles follow categoryList order, so a tapped index maps directly back to its category.
     * Picking one shows its title, stores its id, and replaces labelBean's non-selected labels
     * with that category's label names.
     */
    private void showPublishTypeDialog() {
        int size = categoryList.size();
        String[] items = new String[size];

        for (int i = 0; i < size; i++) {
            items[i] = categoryList.get(i).getTitle();
        }

        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(activity);
        builder.setCheckedIndex(selectType)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectType = which;
                        dialog.dismiss();

                        selectCategory.setText(categoryList.get(which).getTitle());//显示选择的分类
                        categoryId = categoryList.get(which).getId();

                        List<String> labels = categoryList.get(which).getLabelList();//根据分类，获取可选的标签
                        List<CategoryBean.SelectedListBean> listBeanArrayList = new ArrayList<>();

                        for (int i = 0; i < labels.size(); i++) {
                            listBeanArrayList.add(new CategoryBean.SelectedListBean("", labels.get(i), ""));
                        }

                        labelBean.setNonSelectedList(listBeanArrayList);
                    }
                })
                .show();
    }


}
