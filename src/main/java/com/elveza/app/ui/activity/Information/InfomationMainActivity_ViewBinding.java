/*
 * Connects InfomationMainActivity's annotated fields to views found under a root view. Each
 * required view is looked up by id and cast to the field's type. The lookup fails with the given
 * description if the view is absent. Back and search also get debounced click listeners that
 * forward to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.elveza.app.ui.activity.Information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class InfomationMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private InfomationMainActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131230826;

  private View view2131231602;

  @UiThread
  public InfomationMainActivity_ViewBinding(InfomationMainActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationMainActivity_ViewBinding(final InfomationMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method; it appears in the error if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230826 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so onViewClicked is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioNews = Utils.findRequiredViewAsType(source, R.id.radio_news, "field 'radioNews'", RadioButton.class);
    target.radioNotice = Utils.findRequiredViewAsType(source, R.id.radio_notice, "field 'radioNotice'", RadioButton.class);
    target.radioActivity = Utils.findRequiredViewAsType(source, R.id.radio_activity, "field 'radioActivity'", RadioButton.class);
    target.titleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'titleGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    target.radioActivity1 = Utils.findRequiredViewAsType(source, R.id.radio_activity1, "field 'radioActivity1'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationMainActivity target = this.target;
    // A second call throws; target is cleared before the fields so the binding cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.radioNews = null;
    target.radioNotice = null;
    target.radioActivity = null;
    target.titleGroup = null;
    target.searchIv = null;
    target.tabSegment = null;
    target.contentViewPager = null;
    target.radioActivity1 = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
  }
}
