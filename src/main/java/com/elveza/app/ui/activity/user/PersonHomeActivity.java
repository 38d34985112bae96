/*
 * Shows a user profile page in one of two modes. It shows either the signed-in user's own profile,
 * filled from cached user info, or another user's profile fetched from the server when an "id"
 * extra is passed. Both modes end in initTab, which builds three pages (circle, works,
 * collections) whose tab titles carry counts; for another user this waits for the network reply.
 * On one's own page, taps open the followed-users list, the fans list, the cover editor, or an
 * image picker for the avatar. The picked image is handed to UploadUtil, and the resulting
 * UploadEvent on the bus is caught by rxBus and passed to setHeadImg, which saves the new icon.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.user.PersonHomeCircleFragment;
import com.elveza.app.ui.fragment.user.PersonHomeFragment;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonHomeActivity extends BaseActivity {

  @BindView(R.id.back)
  ImageView back;

  @BindView(R.id.head_img)
  QMUIRadiusImageView headImg;

  @BindView(R.id.nickname_tv)
  TextView nicknameTv;

  @BindView(R.id.fans_tv)
  TextView fansTv;

  @BindView(R.id.attention_tv)
  TextView attentionTv;

  @BindView(R.id.attention_btn)
  Button attentionBtn;

  @BindView(R.id.tabSegment)
  QMUITabSegment tabSegment;

  @BindView(R.id.contentViewPager)
  ViewPager viewPager;

  /**
   * Tab labels, matched by position to the fragment list in initTab; a new list is built before
   * every initTab call.
   */
  private List<String> title;

  private FragmentAdapter adapter;

  @BindView(R.id.cover_img)
  ImageView coverImg;

  private String headIcon;

  private String id;//用户的ID，传过来的话代表点开其他人的主页

  /**
   * Read once from the intent; it only decides whether the follow button is made visible.
   */
  private boolean isAttention;//是否被关注 true、false

  private boolean isOther = false;//暂时来说代表是点击其他人过来的


  @Override
  public int getLayoutId() {
    // Sets the base activity's isHidenTitle flag as a side effect of returning the layout id.
    isHidenTitle = true;
    return R.layout.activity_person_home;
  }


  @BindView(R.id.attention_layout)
  LinearLayout attentionLayout;

  @BindView(R.id.fans_layout)
  LinearLayout fansLayout;

  @Override
  public void initData(Bundle savedInstanceState) {
    id = getIntent().getStringExtra("id");
    // A non-empty id puts the page in "other user" mode, which disables every own-profile tap
    // action in onViewClicked.
    if (!TextUtils.isEmpty(id)) {
      isOther = true;
    }

    isAttention = getIntent().getBooleanExtra("isAttention", false);

    if (!TextUtils.isEmpty(id)) {
      // If the id is the signed-in user's own id, the follow button is hidden. For anyone else it
      // is shown only when the intent says they are not yet followed, and otherwise keeps its
      // layout visibility.
      if (UserManager.getInstance().getUserInfo().getId().equals(id)) {
        attentionBtn.setVisibility(View.GONE);
      } else {
        if (!isAttention) {
          attentionBtn.setVisibility(View.VISIBLE);
        }
      }
      // On another user's page the tabs are built only after the getOtherData reply, so initTab is
      // not called on this path.
      getOtherData();
    } else {
      if (TokenManager.getInstance().isLogin()) {

        PersonBean personBean = UserManager.getInstance().getUserInfo();

        // The avatar is always requested, but the cover is loaded only when non-empty, so the
        // layout's default cover stays otherwise.
        GlideImageLoader.getInstance().displayHeadImage(activity, personBean.getIcon(), headImg);

        if (!TextUtils.isEmpty(personBean.getCover())){
          GlideImageLoader.getInstance().displayImage(activity, personBean.getCover(), coverImg);
        }

        nicknameTv.setText(personBean.getNickName());
        // Appending "" turns each count into text, because setText with an int would be read as a
        // string resource id.
        fansTv.setText(personBean.getFansNo() + "");
        attentionTv.setText(personBean.getAttentNo() + "");

        title = new ArrayList<>();
        // Each title embeds its count; for example, a circle count of 3 gives "圈子(3)".
        title.add("圈子(" + personBean.getCircleNo() + ")");

        title.add("作品(" + personBean.getWorkNo() + ")");
        title.add("收藏(" + personBean.getCollectionNo() + ")");
      } else {
        // Logged out: a placeholder nickname, zero counts and zero-count tab titles.
        nicknameTv.setText("未登录");
        fansTv.setText("0");
        attentionTv.setText("0");

        title = new ArrayList<>();
        title.add("圈子(0)");

        title.add("作品(0)");
        title.add("收藏(0)");

        GlideImageLoader.getInstance().displayImage(activity, "", coverImg);

      }

      // On one's own page the tabs are built at once, with id still null, so every fragment
      // receives a null id.
      initTab();
    }

    rxBus();
  }

  /**
   * Builds the three pages, passing indexes 0, 1 and 2 and the viewed user's id, and feeds them
   * with the titles to one adapter; title and fragment lists must line up by position.
   */
  private void initTab() {
    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(PersonHomeCircleFragment.newInstance(0, id));
    fragmentList.add(PersonHomeFragment.newInstance(1, id));
    fragmentList.add(PersonHomeFragment.newInstance(2, id));

    adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragmentList);

    viewPager.setAdapter(adapter);

    // Adds one tab per title, so the tab count follows the title list size.
    for (int i = 0; i < title.size(); i++) {
      QMUITabSegment.Tab tab = new QMUITabSegment.Tab(title.get(i));
      tabSegment.addTab(tab);
    }
    // Converts 16dp to pixels for the screen's density; for example, 48px at density 3.
    int space = QMUIDisplayHelper.dp2px(activity, 16);

    tabSegment.setupWithViewPager(viewPager);
    tabSegment.setMode(1);

    tabSegment.setHasIndicator(true);
    tabSegment.setItemSpaceInScrollMode(space);

    tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
    tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
  }

  /**
   * 获取其他人主页的数据
   */
  private void getOtherData() {
    // Posts the other user's id to fetch their profile; a JSONException is only logged, so the
    // request still goes out.
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      baseJsonObject.put("othersUserId", id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/accounts/v1/pcOrApp-getOtherUserIndex")
      .upJson(baseJsonObject.toString())
      .execute(PersonBean.class)
      .subscribe(new ProgressSubscriber<PersonBean>(activity) {
        @Override
        public void onSuccess(PersonBean personBean) {
          // A null reply leaves the header unfilled and builds no tabs.
          if (personBean != null) {

            GlideImageLoader.getInstance().displayHeadImage(activity, personBean.getIcon(), headImg);

            if (!TextUtils.isEmpty(personBean.getCover())){
              GlideImageLoader.getInstance().displayImage(activity, personBean.getCover(), coverImg);
            }

            nicknameTv.setText(personBean.getNickName());
            fansTv.setText(personBean.getFansNo() + "");
            attentionTv.setText(personBean.getAttentNo() + "");

            title = new ArrayList<>();
            title.add("圈子(" + personBean.getCircleNo() + ")");

            title.add("作品(" + personBean.getWorksNo() + ")");
            title.add("收藏(" + personBean.getCollectNo() + ")");

            initTab();
          }
        }
      });
  }


  /**
   * One handler serves six views and dispatches on the clicked view's id.
   */
  @OnClick({R.id.back, R.id.attention_layout, R.id.head_img, R.id.cover_img, R.id.fans_layout, R.id.attention_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.attention_layout:
        // Own-profile actions do nothing on another user's page.
        if (!isOther) {
          Router.newIntent(activity).to(MyAttentionActivity.class).launch();
        }
        break;

      case R.id.fans_layout:
        if (!isOther) {
          Router.newIntent(activity).to(MyFansActivity.class).launch();
        }
        break;

      case R.id.head_img:
        if (!isOther) {
          // Request code 2222 is matched in onActivityResult to pick up the chosen avatar image.
          SelectPictureUtils.selectOneImg(activity, 2222);
        }
        break;

      case R.id.cover_img:
        if (!isOther) {
          // Request code 101 is matched in onActivityResult, which reads the "cover" extra from
          // the result.
          Router.newIntent(activity).requestCode(101).to(ChangeCoverActivity.class).launch();
        }
        break;

      case R.id.attention_btn://关注
        // Following needs a login. On success the button is hidden so it cannot be pressed again;
        // on failure nothing is shown.
        if (TokenManager.getInstance().isLogin()) {
          CommentRequest.postAttention(activity, id, 0, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuc) {
              if (isSuc) {
                showToast("关注成功");
                attentionBtn.setVisibility(View.GONE);
              }
            }
          });
        } else {
          showNoLogin();
        }
        break;
    }
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  /**
   * rxbus回调
   */
  private void rxBus() {
    // Only events with tag 0 and a non-empty upload list are handled. The first entry's relative
    // path becomes the new avatar.
    BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
      int tag = event.getTag();
      List<UploadBean> uploadBeans = event.getData();
      if (uploadBeans != null && uploadBeans.size() > 0) {
        if (tag == 0) {//设置头像返回的地址
          headIcon = uploadBeans.get(0).getRelativePath();

          setHeadImg(headIcon);

          Log.d(TAG, "rxBus: 上传的图片地址" + headIcon);
        }
      }
    });
  }

  /**
   * 设置头像
   */
  public void setHeadImg(String img) {

    // Sends the uploaded path as the new icon. A JSONException while building the body is only
    // logged.
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      baseJsonObject.put("icon", img);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/accounts/v1/pcOrApp-setIcon")
      .upJson(baseJsonObject.toString())
      .execute(String.class)
      .subscribe(new ProgressSubscriber<String>(activity) {
        @Override
        public void onSuccess(String s) {

          try {
            JSONObject jsonObject = new JSONObject(s);

            int state = jsonObject.optInt("state");
            String msg = jsonObject.optString("msg");
            // State 1 means the server accepted the icon, so the cached user info is updated and
            // the new image is shown; any other state only shows the message.
            if (state == 1) {
              PersonBean personBean = UserManager.getInstance().getUserInfo();
              personBean.setIcon(img);
              UserManager.getInstance().setUserInfo(personBean);
              Log.d(TAG, "onSuccess 加载的图片: " + img);
              GlideImageLoader.getInstance().displayImage(activity, img, headImg);

            }
            // The server message is shown whatever the state, including an empty one.
            showToast(msg);

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onError(ApiException e) {
          showToast(e.getMessage());
        }
      });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The cover result is checked first and regardless of resultCode, so any returned data for
    // code 101 updates the cover image.
    if (requestCode == 101) {
      if (data != null) {
        String cover = data.getStringExtra("cover");
        GlideImageLoader.getInstance().displayImage(activity, cover, coverImg);
      }
    } else if (resultCode == -1) {
      if (data != null && requestCode == 2222) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        List<String> imgList = new ArrayList<>();
        // Takes the compressed path of the first selected image, so the result must hold at least
        // one entry.
        imgList.add(result.get(0).getCompressPath());
        UploadUtil.upload(activity, 1, imgList, 0);
      } else {
        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // fitsSystemWindows is turned off while this page is in front and turned back on when it
    // pauses.
    fitsSystemWindows(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    fitsSystemWindows(true);
  }
}
