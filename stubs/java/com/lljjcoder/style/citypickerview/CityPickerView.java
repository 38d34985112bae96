// Stand-in for citypicker 3.x (com.lljjcoder): a bottom dialog with three wheels (province, city,
// district) over a small data set of its own; 确定 hands the picked three to the listener, 取消 or
// dismissing calls its onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    /** "province code name; city code name: district code name, ...; ..." (national division codes). */
    private static final String[] DATA = {
            "110000 北京市; 110100 北京市: 110101 东城区, 110102 西城区, 110105 朝阳区, 110108 海淀区",
            "310000 上海市; 310100 上海市: 310101 黄浦区, 310104 徐汇区, 310106 静安区, 310115 浦东新区",
            "440000 广东省; 440100 广州市: 440103 荔湾区, 440104 越秀区, 440106 天河区;"
                    + " 440300 深圳市: 440303 罗湖区, 440304 福田区, 440305 南山区",
            "330000 浙江省; 330100 杭州市: 330102 上城区, 330106 西湖区, 330108 滨江区;"
                    + " 330200 宁波市: 330203 海曙区, 330212 鄞州区",
            "320000 江苏省; 320100 南京市: 320102 玄武区, 320104 秦淮区, 320106 鼓楼区;"
                    + " 320500 苏州市: 320505 虎丘区, 320506 吴中区, 320508 姑苏区",
    };

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    public CityPickerView() {
    }

    /**
     * Reads only the small DATA table above into the province, city and district beans, while the
     * library's picker loads a full national data set on init, so only the five provinces listed
     * there can be picked.
     */
    public void init(Context context) {
        this.context = context;
        provinces = parse();
    }

    /**
     * The config is kept but never read anywhere in this stub, so the picker always opens at the
     * first province, city and district with its own fixed look; the library's picker takes its
     * layout and starting choice from the config it is given.
     */
    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static List<ProvinceBean> parse() {
        List<ProvinceBean> result = new ArrayList<>();
        for (String line : DATA) {
            String[] parts = line.split(";");
            String[] p = parts[0].trim().split(" ");
            ProvinceBean province = new ProvinceBean(p[0], p[1]);
            for (int i = 1; i < parts.length; i++) {
                String[] cityAndDistricts = parts[i].split(":");
                String[] c = cityAndDistricts[0].trim().split(" ");
                CityBean city = new CityBean(c[0], c[1]);
                for (String district : cityAndDistricts[1].split(",")) {
                    String[] d = district.trim().split(" ");
                    city.getDistrictList().add(new DistrictBean(d[0], d[1]));
                }
                province.getCityList().add(city);
            }
            result.add(province);
        }
        return result;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", Gravity.START);
        TextView title = barText("选择地区", Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        TextView confirm = barText("确定", Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        fill(provinceWheel, provinces);
        fill(cityWheel, provinces.get(0).getCityList());
        fill(districtWheel, provinces.get(0).getCityList().get(0).getDistrictList());
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<CityBean> cities = provinces.get(newVal).getCityList();
                fill(cityWheel, cities);
                fill(districtWheel, cities.get(0).getDistrictList());
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtWheel, provinces.get(provinceWheel.getValue()).getCityList().get(newVal).getDistrictList());
            }
        });

        final boolean[] picked = {false};
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked[0] = true;
                dialog.dismiss();
                ProvinceBean province = provinces.get(provinceWheel.getValue());
                CityBean city = province.getCityList().get(cityWheel.getValue());
                DistrictBean district = city.getDistrictList().get(districtWheel.getValue());
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView barText(String text, int gravity) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(gravity);
        view.setTextSize(16);
        view.setTextColor(0xff2196f3);
        view.setText(text);
        return view;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
