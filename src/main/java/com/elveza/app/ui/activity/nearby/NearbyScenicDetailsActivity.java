/*
 * Shows the details of one place, chosen by the "id" intent extra, as a header view above a
 * comment list, and fills that header from a single POST request. initData reads the id, builds
 * the list and header, which assigns the header widget fields, and then requests the details. That
 * order matters because the success callback writes into those fields. The phone field is shared:
 * the request callback stores the returned number and the click handler dials it. Header widget
 * clicks go to onClick, bound bottom-bar clicks go to onViewClicked, and comment rows open the
 * reply screen.
 */
package com.elveza.app.ui.activity.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.CultureDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NearbyScenicDetailsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The inflated head view is attached to this adapter as its header, so the header widgets
     * scroll together with the comment rows.
     */
    private CommentAdapter adapter;

    @BindView(R.id.back)
    ImageView back;


    /**
     * 头部控件
     */
    private ImageView coverImg;
    private TextView labelTv;
    private TextView photoNumber;
    private TextView titleTv;
    private ImageView mapIv;
    private TextView locationTv;
    private TextView timeTv;
    private TextView costTv;
    private TextView phoneTv;
    private TextView contentTv;
    private TextView commentNumTv;
    private TextView evaluateNumTv;
    private RatingBar ratingbar;
    /**
     * Starts empty, so a tap before the details arrive passes "" rather than null to the dialer;
     * the response later replaces it, with a null tel mapped to "".
     */
    private String phone = "";

    /**
     * Read once in initData and sent as the only request field; getStringExtra gives null when the
     * extra is absent.
     */
    private String id;
    @BindView(R.id.collect_tv)
    CheckBox collectIv;
    @BindView(R.id.like_tv)
    CheckBox likeIv;
    @BindView(R.id.go_remark_tv)
    TextView goRemarkTv;

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; initRecyclerView seeds it with five default
     * CommentBean.comment objects.
     */
    private List<CommentBean.comment> list;
    private List<String> imgList;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_nearby_scenic_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getDetails();
    }


    private void initRecyclerView() {
        list = new ArrayList<>();
        imgList=new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CommentBean.comment bean = new CommentBean.comment();
            list.add(bean);
        }
        // Inflated with a null parent, so the root layout params from the XML are not resolved
        // against a parent; initHeadView must run before getDetails, whose callback uses the
        // cached widgets.
        View headview = LayoutInflater.from(activity).inflate(R.layout.activity_nearby_scenic_details_head, null);
        initHeadView(headview);
        adapter = new CommentAdapter(R.layout.comment_list_item, list);
        adapter.setHeaderView(headview);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // Passing this here compiles only because BaseActivity supplies the OnItemClickListener
        // side, which is also why onItemClick below calls super.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    /**
     * Caches the header widgets into fields for the details callback to fill; cover, map and phone
     * get this activity as click listener, but onClick acts only on the phone view.
     */
    private void initHeadView(View view) {
        coverImg = (ImageView) view.findViewById(R.id.cover_img);
        labelTv = (TextView) view.findViewById(R.id.label_tv);
        photoNumber = (TextView) view.findViewById(R.id.photo_number);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        mapIv = (ImageView) view.findViewById(R.id.map_iv);
        locationTv = (TextView) view.findViewById(R.id.location_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        costTv = (TextView) view.findViewById(R.id.cost_tv);
        phoneTv = (TextView) view.findViewById(R.id.phone_tv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        commentNumTv = (TextView) view.findViewById(R.id.comment_num_tv);
        evaluateNumTv = (TextView) view.findViewById(R.id.evaluate_num_tv);
        ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
    }


    /**
     * Back closes the screen, and go_remark_tv opens GoEvaluateActivity with no extras.
     */
    @OnClick({R.id.back, R.id.go_remark_tv, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_remark_tv:
                Router.newIntent(activity).to(GoEvaluateActivity.class).launch();
                break;
            case R.id.like_tv:
                // The checkbox has already toggled itself by the time this runs, so disabling it
                // keeps that checked state for the rest of this screen.
                likeIv.setEnabled(false);
                break;
            case R.id.collect_tv:

                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Cover and map clicks also arrive here and fall through the switch unhandled.
        switch (view.getId()) {
            case R.id.phone_tv:
                // Dials whatever phone currently holds, which is "" until the details request
                // succeeds.
                SystemUtils.diallPhone(activity, phone);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The inherited handler runs first; every row then opens CommentReplyActivity the same
        // way, without passing which comment was tapped.
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity).to(CommentReplyActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 获取详情
     */
    private void getDetails() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // A failure to add the id is only printed, and the request is still sent.
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs the JSON body and parses the reply into CultureDetailsBean; the callbacks below
        // fill the cached header widgets.
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandDetails")
                .upJson(jsonObject.toString())
                .execute(CultureDetailsBean.class)
                .subscribe(new ProgressSubscriber<CultureDetailsBean>(activity) {
                    @Override
                    public void onSuccess(CultureDetailsBean bean) {
                        // Mapping null to "" gives phoneTv and the dial handler the same non-null
                        // value.
                        phone = bean.getTel() == null ? "" : bean.getTel();
                        titleTv.setText(bean.getTitle());
                        locationTv.setText(bean.getAddress());
                        phoneTv.setText(phone);
                        contentTv.setText(bean.getIntroduction());
                        // String.valueOf keeps a numeric count from being taken as a string
                        // resource id by setText(int).
                        commentNumTv.setText(String.valueOf(bean.getCommentCount()));
                        evaluateNumTv.setText(String.valueOf(bean.getEvaluationCount()));
                        ratingbar.setRating(bean.getStars());
                        GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        // On failure, only the error message is shown as a short toast; the header
                        // keeps its layout defaults and phone stays "".
                        Toast.makeText(activity, ae.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
