/*
 * Collects a booking application for an exhibition hall and submits it. initData reads the hall
 * details and the chosen sessions from the launching Intent and fills the header. Clicks go
 * through onViewClicked to session reselection, an address picker, a contact picker or form
 * checking. confirmInfo checks each field in turn and opens a confirmation dialog, whose confirm
 * button calls apply to post the booking as JSON; on success a second dialog offers where to go
 * next and finishes this screen. The fields info and list are set once in initData and read by the
 * header, the confirmation dialog and the request body.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.GalleryDeatilsBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyGalleryActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.event.SessionEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约展馆
 */
public class GallerySubscribeActivity extends BaseActivity {
    /**
     * Request code given to startActivityForResult for the contact picker; onActivityResult acts
     * only on results that carry it.
     */
    private static final int PHONE = 101;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.change_time_tv)
    TextView changeTimeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.unit_et)
    EditText unitEt;
    @BindView(R.id.area_name)
    TextView areaName;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.contacts_name)
    TextView contactsName;
    @BindView(R.id.contacts_et)
    EditText contactsEt;
    @BindView(R.id.phone_name)
    TextView phoneName;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.site_use_et)
    EditText siteUseEt;
    @BindView(R.id.max_size_tv)
    TextView maxSizeTv;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;

    /**
     * Hall details from the "info" extra; they supply the title, capacity, address, cover image
     * and the id sent as exhibitionHallId.
     */
    private GalleryDeatilsBean info;
    /**
     * Reserve time of the first session, used only to build the date part of the visit-time label.
     */
    private String time;
    /**
     * Sessions from the "list" extra; each one becomes one time range in the label and one object
     * in the request's session array.
     */
    private ArrayList<SessionEvent> list;
    /**
     * Number taken from the picked contact, with spaces removed, before it is written into the
     * phone field.
     */
    private String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_subscribe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请信息");
        // Both extras must be read before initInfo runs, because it renders from info and list.
        info = (GalleryDeatilsBean) getIntent().getSerializableExtra("info");
        list = getIntent().getParcelableArrayListExtra("list");
        initInfo();
    }

    private void initInfo() {
        if (info != null) {
            // The label takes its date from the first session only, then appends every session's
            // range. Calendar.MONTH counts from zero, hence the +1. Example: a reserve time on 5
            // March with sessions 09:00-10:00 and 14:00-15:00 gives "参观时间 3月5日  09:00-10:00
            // 14:00-15:00".
            if (list.size() > 0) {
                time = list.get(0).getReserveTime();
                StringBuffer strTime = new StringBuffer();
                Calendar calendar = RxTimeUtils.staring2Calendar(this.time);
                strTime.append((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    strTime.append("  " + list.get(i).getStartTime() + "-" + list.get(i).getEndTime());
                }
                timeTv.setText("参观时间 " + strTime.toString());
            }
            titleTv.setText(info.getTitle());
            siteTv.setText("容纳" + info.getContain() + "人");
            locationTv.setText(info.getAddress());
            // Only the first album image is shown as the cover.
            GlideImageLoader.getInstance().displayImage(activity, info.getAlbums().get(0), coverImg);
        }
    }

    @OnClick({R.id.change_time_tv, R.id.area_layout, R.id.phone_iv, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_time_tv:
                // Reopens session selection for the same hall with page 3; this screen is not
                // finished, so it stays on the back stack.
                Router.newIntent(activity).putSerializable("info", info).putInt("page", 3).to(SelectSessionActivity.class).launch();
                break;
            case R.id.area_layout:
                AddressPickTask task = new AddressPickTask(this);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // When the picker returns no county, only the province and city names are
                        // joined.
                        if (county == null) {
                            areaTv.setText(province.getAreaName() + city.getAreaName());
                        } else
                            areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    }
                });
                task.execute();
                break;
            case R.id.phone_iv:
                // Asks for READ_CONTACTS. If it is granted, the system contact picker opens and
                // its result comes back to onActivityResult under PHONE. If it is denied, a toast
                // is shown and getPermission is called.
                getRxPermissions().request(android.Manifest.permission.READ_CONTACTS).subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts
                                    .CONTENT_URI), PHONE);
                        } else {
                            showToast("未授权");
                            getPermission();
                        }
                    }

                    @Override
                    public void onError(ApiException t) {
                    }
                });
                break;
            case R.id.btn_confirm:
                confirmInfo();
                break;
        }
    }

    private void confirmInfo() {
        // Every field is trimmed first, so input made only of spaces counts as empty.
        final String unit = unitEt.getText().toString().trim();
        final String area1 = areaTv.getText().toString().trim();
        final String area2 = addressEt.getText().toString().trim();
        final String contact = contactsEt.getText().toString().trim();
        final String phone = phoneEt.getText().toString().trim();
        final String use = siteUseEt.getText().toString().trim();
        // The checks run in screen order and stop at the first failure, which shows one toast; the
        // dialog opens only when all of them pass.
        if (!TextUtils.isEmpty(unit)) {
            if (!TextUtils.isEmpty(area1)) {
                if (!TextUtils.isEmpty(area2)) {
                    if (!TextUtils.isEmpty(contact)) {
                        if (!TextUtils.isEmpty(phone)) {
                            // Only the length is checked: "12345678901" (11 characters) passes,
                            // while a 10-character number gets the format toast. Whether the
                            // characters are digits is not checked.
                            if (phone.length() == 11) {
                                if (!TextUtils.isEmpty(use)) {
                                    // The picked region and the detailed address are joined with
                                    // no separator, so "XY区" plus "1号楼" is sent as "XY区1号楼".
                                    showConfirmDialog(unit, area1 + area2, contact, phone, use);
                                } else showToast("请填写申请理由");
                            } else showToast("联系电话格式不准确");
                        } else showToast("请填写联系电话");
                    } else showToast("请填写联系人");
                } else showToast("请填写详细地址");
            } else showToast("请选择所在区域");
        } else showToast("请填写申请单位");
    }

    /**
     * Builds the request body from the form values plus every selected session, then posts it. A
     * JSONException is only logged, and the request is still sent with whatever fields were put
     * before it.
     */
    private void apply(String unit, String area, String contact, String phone, String use) {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("exhibitionHallId", info.getId());
            object.put("address", area);
            object.put("applicationUnit", unit);
            object.put("contact", contact);
            object.put("tel", phone);
            object.put("use", use);
            int count = list.size();
            JSONArray array = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject object1 = new JSONObject();
                object1.put("reserveTime", list.get(i).getReserveTime());
                object1.put("event", list.get(i).getEvent());
                object1.put("startTime", list.get(i).getStartTime());
                object1.put("endTime", list.get(i).getEndTime());
                array.put(object1);
            }
            object.putOpt("evens", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-addExhibitionHallReservation").upJson(object
                .toString()).execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(activity) {
            @Override
            public void onSuccess(ScreenBean s) {
                showSuccessDialog();
            }
        });

    }

    /**
     * Shows a summary for the user to check before sending. Only the confirm button submits; back
     * and close just dismiss the dialog.
     */
    public void showConfirmDialog(final String unit, final String address, final String contact, final String phone, final String use) {
        final DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_site_apply_confrim);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setText(R.id.title_tv, info.getTitle());
        TextView timeTv1 = (TextView) dialogUtil.getView(R.id.time_tv);
        TextView unitTv = (TextView) dialogUtil.getView(R.id.unit_tv);
        TextView contactTv = (TextView) dialogUtil.getView(R.id.contact_tv);
        // The time line copies the label built in initInfo. The unit and contact lines read the
        // text fields again, while the phone shown is the argument that passed checking.
        StringUtils.setText(timeTv1, timeTv.getText().toString(), 0, 5, R.color.text_middle);
        StringUtils.setText(unitTv, "申请单位 " + unitEt.getText().toString(), 0, 5, R.color.text_middle);
        StringUtils.setText(contactTv, "联系人   " + contactsEt.getText().toString() + " " + phone, 0, 5, R.color
                .text_middle);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before apply starts the request, so the confirm button
                // cannot be pressed again for the same submission.
                dialogUtil.close();
                apply(unit, address, contact, phone, use);
            }
        });
        dialogUtil.show();
    }

    /**
     * Every exit closes the dialog and finishes this activity. The back button, relabelled "查看订单",
     * opens MyGalleryActivity; confirm opens MainActivity with Tab 3; close only finishes.
     */
    public void showSuccessDialog() {
        final DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_training_apply_success);
        dialogUtil.setText(R.id.back, "查看订单");
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
                Router.newIntent(activity).to(MyGalleryActivity.class).launch();
                finish();
            }
        });
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
                Router.newIntent(activity).putInt("Tab",3).to(MainActivity.class).launch();
                finish();
            }
        });
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
                finish();
            }
        });
        dialogUtil.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Any exception thrown while reading the number,
        // including one caused by a null number at replaceAll, is caught and logged, and the phone
        // field is left unchanged.
        if (requestCode == PHONE) {
            if (data != null) {
                try {
                    phoneNumber = SystemUtils.getContactPhone(activity, data);
                    // 去掉字符串中的空格
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    phoneEt.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
