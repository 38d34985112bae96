/*
 * Collects a feedback report (a category, a description capped at 120 characters, an 11-character
 * contact and optional pictures) and posts it to the submit-feedback endpoint. initData wires the
 * picture grid, radio group, text watcher and UploadEvent subscription before the toolbar save
 * button can be used. When pictures were picked, the save button passes the shared list to
 * UploadUtil. Submission then resumes in the rxBus subscriber once an UploadEvent tagged 1 with
 * data arrives, and that subscriber joins the returned relative paths into listUrl. Without
 * pictures, submit is called directly. A successful response opens a dialog whose buttons close
 * the screen, and confirm opens MyFeedBackActivity first.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.type_rgp)
    RadioGroup typeRgp;
    @BindView(R.id.num_tv)
    TextView numTv;
    /**
     * Picked image paths. Index 0 holds an empty string placed by initRecyclerView, so a size
     * above 1 means at least one picture was added. The same list object is given to the adapter
     * and to UploadUtil.
     */
    private List<String> list;
    private PublishAdapter adapter;
    /**
     * Request code for the picture picker; onActivityResult only reads picker results that carry
     * this code.
     */
    private int IMAGE_PICKER = 1001;
    /**
     * Character cap for the description, enforced by the watcher in setEditeInputListener and
     * shown in numTv.
     */
    private final int MAX_NUM = 120;

    private boolean isFirst = true;
    /**
     * Sent as feedbackType. It stays 1 until the radio group changes it to 0, 1 or 2.
     */
    private int type = 1; //问题类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("意见反馈");
        initRecyclerView();
        setViewGroup();
        setEditeInputListener();
        rxBus();
        getList();

        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 101)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = contentEt.getText().toString().trim();
                        String phone = phoneEt.getText().toString().trim();
                        // The checks run in order: description first, then contact, so only the
                        // first problem is reported. Example: content "slow" with a 7-character
                        // phone shows the contact toast, while an 11-character phone passes.
                        if (!TextUtils.isEmpty(content)) {
                            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                // More than one entry means pictures exist besides the leading
                                // placeholder, so they are uploaded first and submit is reached
                                // later from rxBus. Otherwise the form is posted at once with
                                // listUrl as it currently stands.
                                if (list.size() > 1) {
                                    UploadUtil.upload(activity, 1, list, 1);
                                } else {
                                    submit(content, phone);
                                }
                            } else {
                                showToast("请输入您的联系方式，方便我们与您沟通");
                            }
                        } else {
                            showToast("请描述您的问题");
                        }
                    }
                });
    }

    /**
     * 获取反馈列表
     */
    private void getList() {
        // Requests the first page of ten feedback entries.
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("pageIndex", 1);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/admin-frontFeedbackList")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject objects = jsonObject.optJSONObject("objects");
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // State 1 is accepted with nothing read from objects. States 107 and
                            // 109 route to the login prompt, and any other state shows the
                            // server's msg.
                            switch (state) {
                                case 1:
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    FeedbackActivity.this.showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setViewGroup() {
        typeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the three radio ids to feedback types 0, 1 and 2. Any other id leaves type
                // unchanged.
                switch (i) {
                    case R.id.radio1:
                        type = 0;
                        break;
                    case R.id.radio2:
                        type = 1;
                        break;
                    case R.id.radio3:
                        type = 2;
                        break;
                }
            }
        });
    }

    private void setEditeInputListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncation happens after the edit, and the delete call triggers this watcher
                // again. The second pass sees exactly MAX_NUM characters and stops. Example:
                // pasting up to 130 characters removes indices 120 to 129, and the counter reads
                // 可输入120/120个字.
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM, s.length());
                }
                numTv.setText("可输入" + s.length() + "/" + MAX_NUM + "个字");
            }
        });
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        // Seeds the list with one empty string before the adapter is built. The save check relies
        // on this entry sitting at index 0.
        list = new ArrayList<>();
        list.add("");
        adapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {

            @Override
            public void onClickAdd(int position, PublishAdapter adapter) {
                // Opens the gallery for one to four images per pick, with camera and compression
                // enabled. The result returns through onActivityResult under IMAGE_PICKER.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(4)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .previewEggs(true)// 预览时 是否增强左右滑动图片体验
                        .forResult(IMAGE_PICKER);
            }

            @Override
            public void onClickRemove(int position) {
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.go_tv)
    public void onViewClicked() {
        // Opens the list of the user's own feedback without finishing this screen.
        Router.newIntent(this)
                .to(MyFeedBackActivity.class)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A successful result with no data or with another request code
        // shows 没有数据, while a cancelled pick is ignored silently.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == IMAGE_PICKER) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < images.size(); i++) {
                    // Appends each compressed path after what is already in the list, so repeated
                    // picks accumulate behind the placeholder.
                    list.add(images.get(i).getCompressPath());
                }
                adapter.maxSelectNum(4);
                adapter.addAll(list);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Comma-joined relative paths of uploaded pictures. rxBus fills it and submit reads it, and it
     * keeps its last value between submissions.
     */
    private String listUrl;

    private void rxBus() {
        // Each UploadEvent with tag 1 and a non-empty data list triggers a submission. Events with
        // other tags, a null list or no items are ignored.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
            int tag = event.getTag();
            List<UploadBean> list = event.getData();
            int size = list != null ? list.size() : 0;

            if (list != null && size > 0 && tag == 1) {
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the relative paths with commas and leaves no trailing separator; paths a,
                // b and c give "a,b,c".
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        stringBuffer.append(list.get(i).getRelativePath());
                    } else {
                        stringBuffer.append(list.get(i).getRelativePath() + ",");
                    }
                }
                listUrl = stringBuffer.toString();
                // Reads the form fields again instead of reusing the values checked by the save
                // button.
                submit(contentEt.getText().toString().trim(), phoneEt.getText().toString().trim());
            }

        });
    }

    /**
     * 提交反馈
     */
    private void submit(String content, String phone) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("feedbackContent", content);
            baseJsonObject.put("contact", phone);
            baseJsonObject.put("feedbackType", type);
            // An empty or null listUrl is sent as an empty images string, so the key is present in
            // every request.
            if (!TextUtils.isEmpty(listUrl)) {
                baseJsonObject.put("images", listUrl);
            } else {
                baseJsonObject.put("images", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-submitFeedback")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject objects = jsonObject.optJSONObject("objects");
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // Same state handling as getList, except that state 1 opens the
                            // success dialog.
                            switch (state) {
                                case 1:
                                    showSuccessDialog();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    FeedbackActivity.this.showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交成功弹窗
     */
    private void showSuccessDialog() {
        // Full-screen, centred dialog. Each of its three buttons closes it and finishes this
        // activity, and confirm also opens MyFeedBackActivity before finishing.
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_common);
        successDialog.setText(R.id.back, "关闭");
        successDialog.setText(R.id.confirm, "确定");
        successDialog.setText(R.id.dialog_top_title, "提交成功");
        successDialog.setText(R.id.msg_tv, "感谢您的反馈!");
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity)
                        .to(MyFeedBackActivity.class)
                        .launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }
}
