/*
 * Searches for place suggestions within one city as the user types, and returns the one the user
 * taps to the caller. The caller's latLng and city extras scope every SuggestionSearch request,
 * and each non-blank text change sends one. The result listener replaces the list contents and
 * refreshes the adapter. Tapping a row builds a Location from that suggestion and finishes with
 * result code 101 and a locationInfo extra, which PublishCircleActivity reads. The search object
 * is created in initData and destroyed in onDestroy.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectAddressAdapter;
import com.elveza.app.bean.Location;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectAddressActivity extends BaseActivity {
    /**
     * The empty value is replaced in initData by the city extra.
     */
    private String city = "";

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    private LatLng latLng;
    private SuggestionSearch mSuggestionSearch;
    private SelectAddressAdapter addressAdapter;
    /**
     * Backing list shared with addressAdapter. The listener changes it in place, and the adapter
     * picks up the change through notifyDataSetChanged.
     */
    private List<SuggestionResult.SuggestionInfo> list;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_publish_select_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        latLng = getIntent().getParcelableExtra("latLng");
        city = getIntent().getStringExtra("city");
        initRecyclerView();
        searchContent.addTextChangedListener(new editTextChangeListener());
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        addressAdapter = new SelectAddressAdapter(R.layout.item_circle_select_address, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addressAdapter.setSelectPosition(position);
                SuggestionResult.SuggestionInfo suggestionInfo = list.get(position);
                if (suggestionInfo == null) {
                    return;
                }
                try {
                    Location info = new Location();
                    info.city = suggestionInfo.city;
                    // A suggestion without coordinates gets empty latitude and longitude strings
                    // rather than null.
                    if (suggestionInfo.pt == null) {
                        info.latitude = "";
                        info.longitude = "";
                    } else {
                        info.latitude = String.valueOf(suggestionInfo.pt.latitude);
                        info.longitude = String.valueOf(suggestionInfo.pt.longitude);
                    }
                    info.district = suggestionInfo.district;
                    // The suggestion's key goes into street, so the caller's label reads city +
                    // district + key.
                    info.street = suggestionInfo.key;
                    Intent intent1 = new Intent();
                    intent1.putExtra("locationInfo", info);
                    // PublishCircleActivity switches on result code 101 to read the address.
                    setResult(101, intent1);
                    finish();
                } catch (Exception e) {
                }
            }
        });
    }


    @OnClick({R.id.close, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.delete:
                searchContent.setText("");
                break;
        }
    }

    public class editTextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int cou) {
            // Each change shows the clear button; afterTextChanged hides it again once the field
            // is empty.
            delete.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
                // Whitespace-only input sends nothing, but a non-blank keyword is sent untrimmed.
                String content = s.toString().trim();
                if (content == null) {
                    return;
                }
                if ("".equals(content)) {
                    return;
                }

                // citylimit keeps results inside the caller's city, and the located point is
                // passed along as the search location.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(s.toString())
                        .location(latLng)
                        .city(city)
                        .citylimit(true));
            }
        }
    }

    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> suggests = res.getAllSuggestions();
            Log.d(TAG, "onGetSuggestionResult: " + JSON.toJSONString(suggests));
            // Each response replaces the whole list rather than adding to it.
            list.clear();
            list.addAll(suggests);
            addressAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the search object created in initData; the null check covers a destroy before
        // initData has run.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }
}
