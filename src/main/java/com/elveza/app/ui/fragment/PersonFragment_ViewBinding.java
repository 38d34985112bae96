/*
 * Binds the profile screen's 24 widgets into the fragment and attaches a debouncing click listener
 * to 17 of them, each calling the fragment's single onViewClicked. For fans, attention and
 * collect, a display-only count text is paired with a clickable layout, so the field and the click
 * source differ. unbind clears the fields first, then removes the 17 listeners through references
 * this class keeps.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind; a null here means the bindings are cleared and any further
   * unbind throws.
   */
  private PersonFragment target;

  /**
   * Each of the 17 view fields below mirrors a clickable widget, so unbind can reach it after the
   * fragment's own fields are null.
   */
  private View settingView;

  private View messageIconView;

  private View homepageLayoutView;

  private View fansLayoutView;

  private View attentionLayoutView;

  private View productionTvView;

  private View productionLayoutView;

  private View collectLayoutView;

  private View todayAffairsLayoutView;

  private View myCalendarLayoutView;

  private View mySiteTvView;

  private View myActivityTvView;

  private View myCulltureTvView;

  private View myGalleryTvView;

  private View myCourseTvView;

  private View myClubTvView;

  private View integralTvView;

  /**
   * Runs the lookups from top to bottom; a missing id or wrong type throws partway through,
   * leaving earlier fields set and earlier listeners attached.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // The toolbar is found and typed in one call and gets no listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    View view;
    // The description names both the field and the method, so a failed lookup says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    settingView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same method with the clicked view, so the fragment must
        // check that view to know which row was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_icon, "field 'messageIcon' and method 'onViewClicked'");
    target.messageIcon = Utils.castView(view, R.id.message_icon, "field 'messageIcon'", ImageView.class);
    messageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // headImg and username are display-only: they get no listener and no kept reference.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homepage_layout, "field 'homepageLayout' and method 'onViewClicked'");
    target.homepageLayout = Utils.castView(view, R.id.homepage_layout, "field 'homepageLayout'", RelativeLayout.class);
    homepageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The count text is only bound; taps are caught by fansLayout below, which is the clickable
    // area.
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fansLayout' and method 'onViewClicked'");
    target.fansLayout = Utils.castView(view, R.id.fans_layout, "field 'fansLayout'", LinearLayout.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as fans: the text is for display and the layout takes the clicks.
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_layout, "field 'attentionLayout' and method 'onViewClicked'");
    target.attentionLayout = Utils.castView(view, R.id.attention_layout, "field 'attentionLayout'", LinearLayout.class);
    attentionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both productionTv and productionLayout get listeners, so either view can reach onViewClicked
    // and the handler must accept both.
    view = Utils.findRequiredView(source, R.id.production_tv, "field 'productionTv' and method 'onViewClicked'");
    target.productionTv = Utils.castView(view, R.id.production_tv, "field 'productionTv'", TextView.class);
    productionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.production_layout, "field 'productionLayout' and method 'onViewClicked'");
    target.productionLayout = Utils.castView(view, R.id.production_layout, "field 'productionLayout'", LinearLayout.class);
    productionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same split as fans and attention: a display-only text and a clickable layout.
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, each entry row is bound as a field and a click source in one step.
    view = Utils.findRequiredView(source, R.id.today_affairs_layout, "field 'todayAffairsLayout' and method 'onViewClicked'");
    target.todayAffairsLayout = Utils.castView(view, R.id.today_affairs_layout, "field 'todayAffairsLayout'", LinearLayout.class);
    todayAffairsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_calendar_layout, "field 'myCalendarLayout' and method 'onViewClicked'");
    target.myCalendarLayout = Utils.castView(view, R.id.my_calendar_layout, "field 'myCalendarLayout'", LinearLayout.class);
    myCalendarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_site_tv, "field 'mySiteTv' and method 'onViewClicked'");
    target.mySiteTv = Utils.castView(view, R.id.my_site_tv, "field 'mySiteTv'", TextView.class);
    mySiteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_activity_tv, "field 'myActivityTv' and method 'onViewClicked'");
    target.myActivityTv = Utils.castView(view, R.id.my_activity_tv, "field 'myActivityTv'", TextView.class);
    myActivityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cullture_tv, "field 'myCulltureTv' and method 'onViewClicked'");
    target.myCulltureTv = Utils.castView(view, R.id.my_cullture_tv, "field 'myCulltureTv'", TextView.class);
    myCulltureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_gallery_tv, "field 'myGalleryTv' and method 'onViewClicked'");
    target.myGalleryTv = Utils.castView(view, R.id.my_gallery_tv, "field 'myGalleryTv'", TextView.class);
    myGalleryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course_tv, "field 'myCourseTv' and method 'onViewClicked'");
    target.myCourseTv = Utils.castView(view, R.id.my_course_tv, "field 'myCourseTv'", TextView.class);
    myCourseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_club_tv, "field 'myClubTv' and method 'onViewClicked'");
    target.myClubTv = Utils.castView(view, R.id.my_club_tv, "field 'myClubTv'", TextView.class);
    myClubTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view; its listener is the 17th and the last one detached in unbind.
    view = Utils.findRequiredView(source, R.id.integral_tv, "field 'integralTv' and method 'onViewClicked'");
    target.integralTv = Utils.castView(view, R.id.integral_tv, "field 'integralTv'", TextView.class);
    integralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // contentLayout is looked up last, after every listener is attached, and gets no listener.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // Stops a second call from reaching the null view references below, which would throw
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above still trips on a retry even if a later step
    // throws.
    this.target = null;

    // All 24 fields are set to null, display-only ones included, so the fragment holds no view
    // after unbind.
    target.toolbar = null;
    target.setting = null;
    target.messageIcon = null;
    target.headImg = null;
    target.username = null;
    target.homepageLayout = null;
    target.fansTv = null;
    target.fansLayout = null;
    target.attentionTv = null;
    target.attentionLayout = null;
    target.productionTv = null;
    target.productionLayout = null;
    target.collectTv = null;
    target.collectLayout = null;
    target.todayAffairsLayout = null;
    target.myCalendarLayout = null;
    target.mySiteTv = null;
    target.myActivityTv = null;
    target.myCulltureTv = null;
    target.myGalleryTv = null;
    target.myCourseTv = null;
    target.myClubTv = null;
    target.integralTv = null;
    target.contentLayout = null;

    // Listeners are removed through the kept references because the matching fragment fields are
    // already null; each removal releases an anonymous listener that captures the fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    messageIconView.setOnClickListener(null);
    messageIconView = null;
    homepageLayoutView.setOnClickListener(null);
    homepageLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    attentionLayoutView.setOnClickListener(null);
    attentionLayoutView = null;
    productionTvView.setOnClickListener(null);
    productionTvView = null;
    productionLayoutView.setOnClickListener(null);
    productionLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    todayAffairsLayoutView.setOnClickListener(null);
    todayAffairsLayoutView = null;
    myCalendarLayoutView.setOnClickListener(null);
    myCalendarLayoutView = null;
    mySiteTvView.setOnClickListener(null);
    mySiteTvView = null;
    myActivityTvView.setOnClickListener(null);
    myActivityTvView = null;
    myCulltureTvView.setOnClickListener(null);
    myCulltureTvView = null;
    myGalleryTvView.setOnClickListener(null);
    myGalleryTvView = null;
    myCourseTvView.setOnClickListener(null);
    myCourseTvView = null;
    myClubTvView.setOnClickListener(null);
    myClubTvView = null;
    // The kept reference is set to null too, so this binding object holds no views once unbind
    // returns.
    integralTvView.setOnClickListener(null);
    integralTvView = null;
  }
}
