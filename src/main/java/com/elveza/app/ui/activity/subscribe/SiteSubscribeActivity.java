/*
 * Collects and submits an application to reserve a site. initData reads the site (info) and the
 * chosen sessions (list) from the launching intent, and initInfo shows them. Clicks go through
 * onViewClicked: the area picker fills areaTv, the contact icon picks a contact whose number comes
 * back through onActivityResult into phoneEt, change-time opens SelectSessionActivity, and confirm
 * runs confirmInfo. confirmInfo validates the form and opens showConfirmDialog, and only that
 * dialog's confirm button calls apply, which posts the reservation and opens showSuccessDialog on
 * state 1. The field time, set in initInfo from the first session, is reused by apply for every
 * session.
 */
package com.elveza.app.ui.activity.subscribe;

import android.Manifest;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elveza.app.R;
import com.elveza.app.bean.AreaBean;
import com.elveza.app.bean.SiteDetailsBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MySiteActivity;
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
 * 场地预定申请
 */
public class SiteSubscribeActivity extends BaseActivity {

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
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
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

    /**
     * Site being applied for, from the "info" extra; it supplies the id sent in apply and the
     * title, equipment, address and first album image that are shown.
     */
    private SiteDetailsBean info;
    /**
     * Sessions chosen before this screen, from the "list" extra; their order is kept both in the
     * time line shown and in the "evens" array sent by apply.
     */
    private ArrayList<SessionEvent> list;
    private int index = 0;
    /**
     * Last number taken from the contact picker, with spaces removed, before it is copied into
     * phoneEt.
     */
    private String phoneNumber;
    /**
     * Request code for the contact picker; onActivityResult only handles results carrying this
     * code.
     */
    private static final int PHONE = 101;
    /**
     * reserveTime of the first session; stays null if the list is empty or info was not passed.
     */
    private String time;
    private String parentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_subscribe;
    }

    /**
     * Both extras must be put by the caller under the keys "info" and "list" before this screen
     * starts, because initInfo reads both.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请信息");
        info = (SiteDetailsBean) getIntent().getSerializableExtra("info");
        list = getIntent().getParcelableArrayListExtra("list");
        initInfo();
    }

    /**
     * Builds the header from info and list. With a first reserveTime that parses to 5 March and
     * sessions 09:00-10:00 and 14:00-15:00, timeTv reads "使用时间 3月5日  09:00-10:00  14:00-15:00".
     */
    private void initInfo() {

        // When info is present, list must also have been passed, since its size is read next; when
        // info is absent, the header keeps the layout's text.
        if (info != null) {

            // An empty list leaves timeTv and time unchanged.
            if (list.size() > 0) {
                // Only the first session's reserveTime is read, so the date shown and the date
                // sent for every session both come from it.
                time = list.get(0).getReserveTime();
                StringBuffer stringBuffer = new StringBuffer();
                Calendar calendar = RxTimeUtils.staring2Calendar(time);
                // Calendar.MONTH is zero-based, so 1 is added; the two ints are summed before the
                // string is joined, so March gives 2 + 1 = 3 and then "3月".
                stringBuffer.append(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");

                // Each session adds two spaces and then its start-end pair, all after the single
                // date.
                for (int i = 0, size = list.size(); i < size; i++) {
                    stringBuffer.append("  " + list.get(i).getStartTime() + "-" + list.get(i).getEndTime());
                }

                timeTv.setText("使用时间 " + stringBuffer.toString());

            }

            titleTv.setText(info.getTitle());
            siteTv.setText("设备:" + info.getEquipments());
            locationTv.setText(info.getAddress());

            // Takes the first album entry as the cover, so info must carry at least one album
            // image.
            GlideImageLoader.getInstance().displayImage(activity, info.getAlbums().get(0), coverImg);
        }
    }

    /**
     * One handler serves all four clickable views and switches on the view id.
     */
    @OnClick({R.id.area_layout, R.id.btn_confirm, R.id.change_time_tv, R.id.phone_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.area_layout:
                // 选择区域
                AddressPickTask task = new AddressPickTask(this);
                // The picked names are joined with no separator, so province "A", city "B" and
                // county "C" give "ABC". confirmInfo later puts this text in front of the detailed
                // address.
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // A null county means only two levels were picked, so just the province
                        // and city are shown.
                        if (county == null) {
                            areaTv.setText(province.getAreaName() + city.getAreaName());
                        } else {
                            areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }
                });
                task.execute();
                break;

            case R.id.btn_confirm:
                confirmInfo();
                break;

            case R.id.change_time_tv:
                // 选择时间
                Router.newIntent(activity)
                        .putSerializable("info", info)
                        .putInt("page", 1)
                        .to(SelectSessionActivity.class)
                        .launch();
                break;

            case R.id.phone_iv:
                // The contact picker opens only after READ_CONTACTS is granted. On denial the user
                // sees "未授权" and getPermission is called.
                getRxPermissions()
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                super.onNext(granted);
                                if (granted) {
                                    // The chosen contact comes back in onActivityResult under
                                    // request code PHONE.
                                    Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);//跳转到调用系统联系人的Activity
                                    startActivityForResult(intent1, PHONE);
                                } else {
                                    showToast("未授权");
                                    getPermission();
                                }
                            }
                            @Override
                            public void onError(ApiException e) {
                            }
                        });
                break;
        }
    }

    /**
     * 根据父id获取子区域
     */
    private void getCity(String parentId) {
        BaseJsonObject json = new BaseJsonObject();
        try {

            if (!TextUtils.isEmpty(parentId))
                json.put("parentId", parentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryAreaList")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.optJSONArray("objects");

                            Gson gson = new Gson();
                            ArrayList<AreaBean> areaBeans = gson.fromJson(array.toString(), new TypeToken<ArrayList<AreaBean>>() {
                            }.getType());
                            for (int i = 0, size = areaBeans.size(); i < size; i++) {
                                getCity(areaBeans.get(i).id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 判断每一项内容
     */
    private void confirmInfo() {

        // Every value is trimmed, so a field holding only spaces counts as empty.
        String unit = unitEt.getText().toString().trim();
        String area = areaTv.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        String contacts = contactsEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String siteUse = siteUseEt.getText().toString().trim();

        if (!TextUtils.isEmpty(unit)) {
            if (!TextUtils.isEmpty(area)) {
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(contacts)) {
                        if (!TextUtils.isEmpty(phone)) {
                            // Only the length is checked. "138 0000 0000" typed by hand has 13
                            // characters and fails, while the same number from the contact picker
                            // has its spaces removed and passes with 11.
                            if (phone.length() == 11) {
                                if (!TextUtils.isEmpty(siteUse)) {
                                    // Area and detailed address go on as one joined string, and
                                    // that string is sent as the address.
                                    showConfirmDialog(unit, area + address, contacts, phone, siteUse);
                                } else {
                                    showToast("请填写场地用途");
                                }
                            } else
                                showToast("联系电话格式不正确");
                        } else {
                            showToast("请填写联系电话");
                        }
                    } else {
                        showToast("请填写联系人");
                    }
                } else {
                    showToast("请填写详细地址");
                }
            } else {
                showToast("请选择所在区域");
            }
        } else {
            showToast("请填写申请单位");
        }
    }

    /**
     * Sends the validated values from the confirm dialog, together with one entry per session in
     * list order.
     */
    private void apply(String unit, String address, String contact, String phone, String use) {

        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("siteInfoId", info.getId());
            json.put("address", address);
            json.put("applicationUnit", unit);
            json.put("contact", contact);
            json.put("tel", phone);
            json.put("use", use);

            // The count is taken once, so each session gets exactly one entry in the array.
            int size = list.size();

            JSONArray array = new JSONArray();
            for (int i = 0; i < size; i++) {
                JSONObject object1 = new JSONObject();
                // Every entry carries the shared time from the first session, not that session's
                // own reserveTime.
                object1.put("reserveTime", time);
                object1.put("event", list.get(i).getEvent());
                object1.put("startTime", list.get(i).getStartTime());
                object1.put("endTime", list.get(i).getEndTime());
                array.put(object1);
            }
            json.putOpt("evens", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-addSiteReservation")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing state reads as 0, so any reply without state 1 shows the
                            // server's msg instead of the success dialog.
                            int state = object.optInt("state");
                            String msg = object.optString("msg");
                            if (state == 1) {
                                showSuccessDialog();
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 提交申请 确认框
     */
    private void showConfirmDialog(String unit, String address, String contact, String phone, String use) {
        final DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_site_apply_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.title_tv, info.getTitle());
        // This local timeTv belongs to the dialog and hides the field, so the activity's time text
        // is read through this.timeTv.
        TextView timeTv = (TextView) confrimDialog.getView(R.id.time_tv);
        TextView unitTv = (TextView) confrimDialog.getView(R.id.unit_tv);
        TextView contactTv = (TextView) confrimDialog.getView(R.id.contact_tv);
        StringUtils.setText(timeTv, this.timeTv.getText().toString(), 0, 5, R.color.text_middle);
        // The shown unit and contact name are read again from the fields without trimming, while
        // phone is the validated value.
        StringUtils.setText(unitTv, "申请单位 " + unitEt.getText().toString(), 0, 5, R.color.text_middle);
        StringUtils.setText(contactTv, "联系人   " + contactsEt.getText().toString() + " " + phone, 0, 5, R.color.text_middle);
        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and close only dismiss the dialog; nothing is submitted.
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before apply starts, so the request runs with the form
                // screen showing.
                confrimDialog.close();
                apply(unit, address, contact, phone, use);
            }
        });
        confrimDialog.show();
    }

    /**
     * 申请成功页面
     */
    private void showSuccessDialog() {
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_training_apply_success);
        successDialog.setText(R.id.back, "查看订单");
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Opens the user's site list and then finishes, so the form cannot be sent again
                // by going back.
                Router.newIntent(activity)
                        .to(MySiteActivity.class)
                        .launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Returns to MainActivity with Tab set to 3.
                Router.newIntent(activity)
                        .putInt("Tab", 3)
                        .to(MainActivity.class)
                        .launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Only closes and finishes, without opening another screen.
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * Only the contact-picker result is handled. A null data, as when the picker returns nothing,
     * leaves phoneEt as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHONE) {
            if (data != null) {
                try {
                    phoneNumber = SystemUtils.getContactPhone(activity, data);
                    // Spaces are removed so that a number stored with spaces can still pass the
                    // 11-character check in confirmInfo.
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    phoneEt.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
