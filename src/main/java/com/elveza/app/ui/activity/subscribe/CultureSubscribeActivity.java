/*
 * Collects a booking request for one culture service item received as the "info" intent extra,
 * then validates the form, asks for confirmation and posts the request as JSON. initData fills the
 * header from that item and builds the date picker, so it must run before any click handler uses
 * the picker. The fields info, picker, selectTime and phoneNumber carry state between the click
 * handlers, the picker callbacks and onActivityResult. A tap on confirm runs confirmInfo, then
 * showConfirmDialog, then apply, and apply ends in showSuccessDialog only when the server reports
 * success.
 */
package com.elveza.app.ui.activity.subscribe;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.CultureDetailsBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyCultureActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 文化服务预约
 */
public class CultureSubscribeActivity extends BaseActivity {


    /**
     * initData and the click handlers read these fields directly, so ButterKnife binding must
     * already be done when they run.
     */
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.unit_et)
    EditText unitEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.contacts_et)
    EditText contactsEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.site_use_et)
    EditText siteUseEt;
    @BindView(R.id.people_num_et)
    EditText peopleNumEt;
    @BindView(R.id.max_size_tv)
    TextView maxSizeTv;
    @BindView(R.id.undertake_et)
    EditText undertakeEt;
    @BindView(R.id.distribution_time_tv)
    TextView distributionTimeTv;
    @BindView(R.id.select_time_layout)
    RelativeLayout selectTimeLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Set once in initData. Its id is sent as cultureBrandInfoId, and its title also heads the
     * confirm dialog.
     */
    private CultureDetailsBean info;
    /**
     * Built once in initData and reused by every tap on select_time_layout, so one picker instance
     * keeps the last selection between taps.
     */
    private DatePicker picker;
    /**
     * Set only in onDatePicked, in year年month月day日 form, and shown only in the confirm dialog. It
     * stays null until a date is picked.
     */
    private String selectTime;
    /**
     * Holds the number read from the last picked contact, with all spaces removed.
     */
    private String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_culture_subscribe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbar.setTitle("填写申请信息");
        // Without this extra, info is null and the getTitle call on the next line throws.
        info = (CultureDetailsBean) getIntent().getSerializableExtra("info");
        // 设置数据
        titleTv.setText(info.getTitle());
        // The duration is shown with a minutes suffix, so a duration of 90 is shown as 90分钟.
        timeTv.setText(info.getDuration() + "分钟");
        locationTv.setText(info.getAddress());
        GlideImageLoader.getInstance().displayImage(activity, info.getCover(), coverImg);

        // Builds the picker here so it exists before the first tap on the date row.
        initWheelYearMonthDayDialog();

    }

    @OnClick({R.id.phone_iv, R.id.btn_confirm, R.id.select_time_layout, R.id.area_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_layout:
                // Creates a new task on each tap. The text of areaTv changes only through
                // onAddressPicked, and onAddressInitFailed shows only a toast.
                AddressPickTask task = new AddressPickTask(this);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county, only the province and city names are joined, with no
                        // separator between them. When a county is present, its name is added to
                        // the end in the same way.
                        if (county == null) {
                            areaTv.setText(province.getAreaName() + city.getAreaName());
                        } else {
                            areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }

                    }
                });
                task.execute();
                break;
            case R.id.select_time_layout:
                picker.show();
                break;
            case R.id.phone_iv:
                // Asks for READ_CONTACTS at runtime. onNext gets true only when the permission is
                // granted.
                getRxPermissions()
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean permission) {
                                super.onNext(permission);
                                if (permission) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    // Request code 0x200 must match the check in onActivityResult,
                                    // or the picked contact is ignored.
                                    startActivityForResult(intent, 0x200);
                                } else {
                                    showToast("未授权");
                                    // After a denial, the toast is shown first and then
                                    // getPermission is called.
                                    getPermission();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }
                        });
                break;
            case R.id.btn_confirm:
                confirmInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Reads every field trimmed and checks them in a fixed order. The first check that fails shows
     * its toast and returns, so only one message appears per tap. The phone check counts
     * characters only: 12 digits fails, and any 11-character entry passes.
     */
    private void confirmInfo() {
        String unit = unitEt.getText().toString().trim();
        String area = areaTv.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        String contact = contactsEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String use = siteUseEt.getText().toString().trim();
        String peopleNum = peopleNumEt.getText().toString().trim();
        String undertake = undertakeEt.getText().toString().trim();
        String distributionTime = distributionTimeTv.getText().toString().trim();

        if (TextUtils.isEmpty(unit)) {
            showToast("请填写申请单位");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            showToast("请选择所在区域");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(peopleNum)) {
            showToast("请填写受众人数");
            return;
        }
        if (TextUtils.isEmpty(undertake)) {
            showToast("请填写承办单位");
            return;
        }
        if (TextUtils.isEmpty(distributionTime)) {
            showToast("请选择配送时间");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写联系电话");
            return;
        }
        if (phone.length() != 11) {
            showToast("联系电话格式不准确");
            return;
        }
        if (TextUtils.isEmpty(use)) {
            showToast("请填写活动目的");
            return;
        }
        // Area and detailed address are joined without a separator, so "AB" and "12 Road" become
        // "AB12 Road".
        showConfirmDialog(unit, area + address, contact, phone, use, peopleNum, undertake, distributionTime);
    }

    /**
     * 提交预约信息
     */
    private void apply(String unit, String address, String contact, String phone, String use, String peopleNum, String undertake, String distributionTime) {
        // A failing put is only printed, and the request is still sent with the keys that were
        // filled before it.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("cultureBrandInfoId", info.getId());
            jsonObject.put("address", address);
            jsonObject.put("applicationUnit", unit);
            jsonObject.put("contact", contact);
            jsonObject.put("tel", phone);
            jsonObject.put("purpose", use);
            jsonObject.put("audiences", peopleNum);
            // Sends the dash-form date taken from distributionTimeTv, not the selectTime text.
            jsonObject.put("distributeTime", distributionTime);
            jsonObject.put("organizer", undertake);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text built above, and the raw response string is parsed in
        // onSuccess.
        HttpManager.post("/api/culturebrands/v1/pcOrApp-addCultureDistribute")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);

                            // optInt returns 0 when "state" is missing, so only an explicit 1
                            // counts as success. In every other case the server's msg is shown.
                            int state = json.optInt("state");
                            String msg = json.optString("msg");
                            if (state == 1) {
                                showSuccessDialog();
                            } else {
                                showToast(msg);
                            }


                        } catch (JSONException e) {
                            // A response that is not JSON is only printed, so the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }

                });
    }


    @SuppressWarnings("WeakerAccess")
    private void initWheelYearMonthDayDialog() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so the +1 gives the 1-to-12 month that the picker range
        // uses.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The user can choose dates from today through December 31 of next year.
        picker.setRangeStart(year, month, day);//今天的时间
        picker.setRangeEnd(year + 1, 12, 31);//明年12月31日
        // Preselects today, so opening the picker and confirming without scrolling picks today's
        // date.
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Fills the field that confirmInfo requires and apply sends. Both formats are
                // built from the same three picked strings.
                distributionTimeTv.setText(year + "-" + month + "-" + day);

                selectTime = year + "年" + month + "月" + day + "日";
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel callback rebuilds the title from the wheel that moved plus the
                // current selection of the other two wheels, so the title previews the date before
                // it is confirmed.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());

            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });

    }

    /**
     * 显示确认预约的对话框
     */
    private void showConfirmDialog(String unit, String address, String contact, String phone, String use, String peopleNum, String undertake, String distributionTime) {

        // A new dialog is built on each confirm attempt. It captures the validated values for the
        // confirm button.
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_culture_apply_confrim);
        confrimDialog.setGravity(Gravity.CENTER);

        // The confirm dialog's title comes from info, not from any form field.
        confrimDialog.setText(R.id.title_tv, info.getTitle());

        TextView timeView = (TextView) confrimDialog.getView(R.id.time_tv);
        TextView unitView = (TextView) confrimDialog.getView(R.id.unit_tv);
        TextView contactView = (TextView) confrimDialog.getView(R.id.contact_tv);
        TextView addressView = (TextView) confrimDialog.getView(R.id.address_tv);

        // The range 0 to 5 covers the four-character label and the space after it.
        StringUtils.setText(timeView, "配送时间 " + selectTime, 0, 5, R.color.text_middle);
        StringUtils.setText(unitView, "申请单位 " + unitEt.getText().toString(), 0, 5, R.color.text_middle);
        // This line reads addressEt again, so it shows only the detailed address and not the area
        // prefix that is submitted.
        StringUtils.setText(addressView, "配送地址 " + addressEt.getText().toString(), 0, 5, R.color.text_middle);
        // The end of the range is 6 here because this label, 联 系 人, has inner spaces, making the
        // prefix six characters.
        StringUtils.setText(contactView, "联 系 人 " + contactsEt.getText().toString() + " " + phone, 0, 6, R.color.text_middle);

        confrimDialog.setWH(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
                // Closes the dialog before starting the request, so it is gone while apply runs.
                confrimDialog.close();
                apply(unit, address, contact, phone, use, peopleNum, undertake, distributionTime);
            }
        });

        confrimDialog.show();
    }

    /**
     * 显示预约成功的对话框
     */
    private void showSuccessDialog() {
        // All three buttons close the dialog and finish this screen. They differ only in where the
        // user goes next.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_training_apply_success);
        // Relabels the back button, which here opens the user's culture bookings instead of going
        // back.
        successDialog.setText(R.id.back, "查看订单");
        successDialog.setGravity(Gravity.CENTER);

        successDialog.setWH(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                Router.newIntent(activity).to(MyCultureActivity.class).launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                // Opens MainActivity with a "Tab" extra of 3.
                Router.newIntent(activity).putInt("Tab", 3).to(MainActivity.class).launch();
                finish();
            }
        });

        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the contact pick started with 0x200, and skips results that carry no
        // intent.
        if (requestCode == 0x200 && data != null) {
            try {
                // Any exception while reading the contact is only printed, and phoneEt keeps its
                // current text.
                phoneNumber = SystemUtils.getContactPhone(activity, data).replaceAll(" ", "");

                phoneEt.setText(phoneNumber);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
