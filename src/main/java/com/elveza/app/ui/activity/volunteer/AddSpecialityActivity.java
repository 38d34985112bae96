/*
 * Lets the user fill in or edit one volunteer speciality (type, theme, duration, photo,
 * introduction) and hands the finished SpecialityBean back to the caller as an activity result. On
 * start it fills the form from a bean passed in the intent, requests the speciality types from a
 * dictionary endpoint, and subscribes to upload events on the shared bus. Picking a photo shows it
 * locally and starts an upload, but the stored picture path is set only when the matching upload
 * event arrives. The toolbar save button checks every field before returning the bean with result
 * code 101.
 */
package com.elveza.app.ui.activity.volunteer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elveza.app.R;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddSpecialityActivity extends BaseActivity {
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.theme_et)
    EditText themeEt;
    @BindView(R.id.duration_et)
    EditText durationEt;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    private QMUIDialog.CheckableDialogBuilder checkableDialog;
    /**
     * Index of the last type picked in the dialog; it is valid in both specialtyItems and list and
     * marks the dialog's checked item, starting at 0.
     */
    private int selectIndex = 0;//单选框的选中项
    /**
     * Display names copied from list in the same order, so one index serves both arrays; stays
     * null until the type request succeeds.
     */
    private String[] specialtyItems;
    /**
     * The nodeValue of the chosen type, saved as the bean's type id; an empty string means no type
     * is chosen and blocks saving.
     */
    private String seletType = "";
    /**
     * Server relative path of the uploaded photo, taken from the edited bean or from the upload
     * event; a freshly picked image does not count until its upload reports back.
     */
    private String picture;
    /**
     * Request code handed to the picker and checked again in onActivityResult.
     */
    private static final int IMAGE_PICKER = 1001;
    private SpecialityBean specialityBean;//页面传入的bean
    /**
     * Type entries from the server, null until the request succeeds.
     */
    private List<TypeBean.ListBean> list;
    private String typeName = "";
    /**
     * Kept so onDestroy can stop listening for upload events.
     */
    private Disposable uploadDisposable;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A caller that passes an existing bean under "bean" gets an edit form; without one the
        // screen starts empty and a new bean is built on save.
        specialityBean = (SpecialityBean) getIntent().getSerializableExtra("bean");
        if (specialityBean != null) {
            initView();
        }
        toolbar.setTitle("添加特长");
        // The listener is set directly on the returned image view, so clicks on this button never
        // pass through onViewClicked.
        ImageView rightIv = toolbar.addRightImageButton(R.drawable.icon_topbar_save, 102);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String theme = themeEt.getText().toString().trim();//标题
                String duration = durationEt.getText().toString().trim();//时间
                String introduce = introduceEt.getText().toString().trim();
                // Fields are checked in a fixed order (type, theme, duration, photo, introduction)
                // and only the first missing one is reported; the bean is returned only when all
                // five are non-empty after trimming.
                if (!TextUtils.isEmpty(seletType)) {
                    if (!TextUtils.isEmpty(theme)) {
                        if (!TextUtils.isEmpty(duration)) {
                            if (!TextUtils.isEmpty(picture)) {
                                if (!TextUtils.isEmpty(introduce)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("bean", getSpecialityBean(theme, duration, introduce));
                                    // The caller must look for result code 101, not RESULT_OK, to
                                    // receive the bean.
                                    setResult(101, intent);
                                    finish();
                                } else {
                                    showToast("请填写简介");
                                }
                            } else {
                                showToast("请选择照片");
                            }
                        } else {
                            showToast("请填写时长");
                        }
                    } else {
                        showToast("请填写主题");
                    }
                } else {
                    showToast("请选择特长类型");
                }
            }
        });
        durationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches tests the whole string, so only text that trims to exactly "0" is
                // cleared, while "05" or "10" stay. Clearing calls this listener again with empty
                // text, which does not match, so it does not loop.
                if (durationEt.getText().toString().trim().matches("^0")) {
                    durationEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Types are fetched on every start, editing included; until the user picks one, the edited
        // bean's stored type name stays on screen.
        getListRequest();
        rxBus();
    }

    //编辑时把bean中的值存入对象中
    private SpecialityBean getSpecialityBean(String theme, String duration, String introduce) {
        // When editing, the bean from the intent is updated in place and keeps its id; otherwise a
        // new bean gets an id of "tc" followed by the current time in milliseconds.
        SpecialityBean bean = specialityBean;
        if (bean == null) {
            bean = new SpecialityBean();
            bean.setSpecialityId("tc" + System.currentTimeMillis());
        }
        bean.setTypeId(seletType);
        bean.setTypeName(typeName);
        bean.setPicture(picture);
        bean.setTheme(theme);
        bean.setDuration(duration);
        bean.setIntroduce(introduce);
        return bean;
    }

    //初始化编辑时候的信息
    private void initView() {
        // Copies type id, type name and picture path into the fields that save validation reads,
        // so an unchanged edit passes the checks without picking a type or photo again.
        seletType = specialityBean.getTypeId();
        typeName = specialityBean.getTypeName();
        picture = specialityBean.getPicture();
        typeTv.setText(specialityBean.getTypeName());
        themeEt.setText(specialityBean.getTheme());
        durationEt.setText(specialityBean.getDuration());
        picture = specialityBean.getPicture();
        introduceEt.setText(specialityBean.getIntroduce());
        GlideImageLoader.getInstance().displayImage(activity, specialityBean.getPicture(), photoIv);
    }

    @OnClick({R.id.type_layout, R.id.photo_iv})
    public void onViewClicked(View view) {
        // Both views reach this method through the view binding; a picked image comes back in
        // onActivityResult under IMAGE_PICKER.
        switch (view.getId()) {
            case R.id.type_layout:
                showSpecialtyDialog();
                break;
            case R.id.photo_iv:
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER);
                break;
        }
    }

    //显示特长类型对话框
    private void showSpecialtyDialog() {
        // A null array means the type request has not succeeded and gives a toast; an empty array
        // from a successful request shows nothing at all.
        if (specialtyItems != null) {
            if (specialtyItems.length > 0) {
                checkableDialog = new QMUIDialog.CheckableDialogBuilder(activity)
                        .setCheckedIndex(selectIndex)
                        .addItems(specialtyItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes both specialtyItems and list, because
                                // getListRequest filled them in the same order; nodeValue becomes
                                // the type id and displayName is kept for the bean.
                                selectIndex = which;
                                typeTv.setText(specialtyItems[which]);
                                seletType = list.get(which).getNodeValue();
                                typeName = list.get(which).getDisplayName();
                                dialog.dismiss();
                            }
                        });
                checkableDialog.show();
            }
        } else {
            Toast.makeText(activity, "没有特长类型可选", Toast.LENGTH_SHORT).show();
        }

    }

    private void rxBus() {
        //上传事件
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int tag = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (null != data && data.size() > 0) {
                if (tag == 995) {//文件上传成功后获取到的结果存放到 对应的对象里面
                    picture = data.get(0).getRelativePath();
                }
            }
        });
    }

    /**
     * Asks the dictionary endpoint for the children of node "3005" and, on success, stores the
     * entries in list and their display names in specialtyItems at matching indices. On failure
     * only a toast is shown and both stay null, so the type dialog then reports that no types are
     * available.
     */
    public void getListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("nodeName", "3005");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(jsonObject.toString())
                .execute(TypeBean.class)
                .subscribe(new ProgressSubscriber<TypeBean>(activity) {
                    @Override
                    public void onSuccess(TypeBean typeBean) {
                        // A null response leaves list and specialtyItems unchanged.
                        if (typeBean != null) {
                            list = typeBean.getList();
                            int size = typeBean.getList().size();
                            specialtyItems = new String[size];
                            for (int i = 0; i < size; i++) {
                                specialtyItems[i] = typeBean.getList().get(i).getDisplayName();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("获取特长类型失败");
                    }
                });
    }

    /**
     * Shape of the dictionary response: a list of entries whose nodeValue serves as the speciality
     * type id and whose displayName is the label shown. As a non-static inner class, each instance
     * holds a reference to the enclosing activity.
     */
    public class TypeBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean {
            private String id;
            private String nodeName;
            private String nodeValue;
            private String displayName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getNodeValue() {
                return nodeValue;
            }

            public void setNodeValue(String nodeValue) {
                this.nodeValue = nodeValue;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_speciality;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops upload events from writing picture after the
        // screen is gone.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives with a code other than RESULT_OK and is ignored silently;
        // RESULT_OK with no data or another request code shows a toast.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == IMAGE_PICKER) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and its compressed copy is both shown and
                // uploaded.
                String compressPath = selectList.get(0).getCompressPath();
                /*上传服务器*/
                GlideImageLoader.getInstance().displayImage(activity, compressPath, photoIv, true);//图片
                List<String> strings = new ArrayList<>();
                strings.add(compressPath);
                // Tag 995 must match the tag checked in rxBus, or the uploaded path never reaches
                // picture.
                UploadUtil.upload(activity, 1, strings, 995);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
