/*
 * Reads assets/city.json with Gson into a province list, keeps it for later calls and drives a
 * WheelDialog from three indexes. execute turns the preset names into indexes, shows or hides the
 * outer wheels and fills all three. A change on the province or city wheel resets the indexes
 * below it and refills only the lower wheels. On 确定, pick reads the wheel positions back from the
 * dialog, clamps them to the current lists and passes the entities to the callback.
 */
package com.elveza.commonlib.pickers.util;

import android.app.Activity;

import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.picker.WheelDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province / city / county: loads the address data (assets/city.json) and shows it on a
 * bottom dialog of three wheels; 确定 answers through the callback (county null when the city has
 * none or the county wheel is hidden). Data that can't be read answers onAddressInitFailed. Each
 * execute opens the picker again, preset to the names given (province, city, county).
 */
public class AddressPickTask {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    private List<Province> provinces;
    private WheelDialog dialog;
    private int provinceIndex, cityIndex, countyIndex;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /** Hides the province wheel: the cities of the preset (or first) province are offered. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** Hides the county wheel: only province and city are picked. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(String... selected) {
        // The file is read once; after a failure provinces is null again, so the next execute
        // tries the read again.
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
            } catch (Exception e) {
                // Any read or parse error ends here and is reported below in the same way as an
                // empty file.
                provinces = null;
            }
        }
        if (provinces == null || provinces.isEmpty()) {
            provinces = null;
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // Indexes start at 0, so a missing or unknown name falls back to the first entry.
        provinceIndex = cityIndex = countyIndex = 0;
        if (selected.length > 0) {
            // Each name is looked up inside the list chosen by the name before it: ("A", "B")
            // finds B among A's cities only.
            provinceIndex = indexOf(provinces, selected[0]);
            if (selected.length > 1) {
                List<City> cities = provinces.get(provinceIndex).getCities();
                cityIndex = indexOf(cities, selected[1]);
                // A province without cities keeps cityIndex 0 and skips the county lookup, since
                // cities.get(0) would throw.
                if (selected.length > 2 && !cities.isEmpty()) {
                    countyIndex = indexOf(cities.get(cityIndex).getCounties(), selected[2]);
                }
            }
        }
        if (dialog == null) {
            dialog = new WheelDialog(activity, new WheelDialog.OnWheelChanged() {
                @Override
                public void onChanged(int wheel, int index) {
                    // A new province resets city and county to the first entry and refills wheels
                    // 1 and 2; a new city refills only the county wheel.
                    if (wheel == 0) {
                        provinceIndex = index;
                        cityIndex = countyIndex = 0;
                        fill(1);
                    } else if (wheel == 1) {
                        cityIndex = index;
                        countyIndex = 0;
                        fill(2);
                    } else {
                        countyIndex = index;
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    pick();
                }
            });
        }
        // Hidden wheels are still filled, so pick reads their positions as usual.
        dialog.setWheelVisible(0, !hideProvince);
        dialog.setWheelVisible(2, !hideCounty);
        // fill(0) refills all three wheels from the preset indexes on every execute.
        fill(0);
        dialog.show();
    }

    /** Fills the wheels from {@code wheel} on with the lists under the current choice. */
    private void fill(int wheel) {
        if (wheel <= 0) {
            dialog.setWheel(0, names(provinces), provinceIndex, false);
        }
        // The lower lists are recomputed on every call, which lets fill(1) and fill(2) refresh
        // only the wheels they name.
        List<City> cities = provinces.get(provinceIndex).getCities();
        if (wheel <= 1) {
            dialog.setWheel(1, names(cities), cityIndex, false);
        }
        // A province without cities gives an empty county list, which setWheel shows as a single
        // blank.
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(cityIndex).getCounties();
        dialog.setWheel(2, names(counties), countyIndex, false);
    }

    private void pick() {
        // Positions come from the dialog, not from the stored indexes; Math.min keeps a position
        // past the end of a shorter list in range.
        Province province = provinces.get(dialog.getIndex(0));
        List<City> cities = province.getCities();
        City city = cities.isEmpty() ? null : cities.get(Math.min(dialog.getIndex(1), cities.size() - 1));
        County county = null;
        // county stays null while the county wheel is hidden, even when the city has counties.
        if (!hideCounty && city != null && !city.getCounties().isEmpty()) {
            List<County> counties = city.getCounties();
            county = counties.get(Math.min(dialog.getIndex(2), counties.size() - 1));
        }
        if (callback != null) {
            callback.onAddressPicked(province, city, county);
        }
    }

    private static int indexOf(List<?> list, String name) {
        List<String> names = names(list);
        // An unknown name gives -1 from indexOf, which becomes 0.
        return Math.max(0, names.indexOf(name));
    }

    private static List<String> names(List<?> list) {
        List<String> names = new ArrayList<>();
        for (Object item : list) {
            // Any item that is neither a Province nor a City is cast to County, so only lists of
            // these three types may be passed.
            names.add(item instanceof Province ? ((Province) item).getAreaName()
                    : item instanceof City ? ((City) item).getAreaName() : ((County) item).getAreaName());
        }
        return names;
    }
}
