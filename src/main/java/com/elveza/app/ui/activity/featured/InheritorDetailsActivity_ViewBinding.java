/*
 * Connects InheritorDetailsActivity to its header and content views: share and back icons, sex,
 * age, name and area texts, a rounded head image, a tab segment with its ViewPager, and like and
 * collect checkboxes. The constructor resolves every id under a given root view and assigns it to
 * the activity's matching field with the declared type. It attaches debounced click listeners to
 * the share icon, back icon and both checkboxes. All four listeners call the activity's one
 * onViewClicked method. unbind undoes field assignment and listener attachment, and throws if run
 * twice.
 */
package com.elveza.app.ui.activity.featured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class InheritorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which is what makes a second unbind throw.
   */
  private InheritorDetailsActivity target;

  /**
   * These four View fields mirror the clickable fields of the activity and survive until unbind
   * has detached their listeners.
   */
  private View viewShareIv;

  private View viewBack;

  private View viewLikeTv;

  private View viewCollectTv;

  @UiThread
  public InheritorDetailsActivity_ViewBinding(InheritorDetailsActivity target) {
    // Uses the decor view as the root, which requires the activity's layout to be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InheritorDetailsActivity_ViewBinding(final InheritorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Missing share_iv makes this throw IllegalStateException carrying the description shown here.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    viewShareIv = view;
    // The listener captures target, which is declared final for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    // head_img must be a QMUIRadiusImageView in this layout; a plain ImageView there would fail
    // the type check here.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    // tabSegment and viewpager are only assigned here; any linking between them is the activity's
    // job.
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    viewLikeTv = view;
    // Checkbox taps go through the same debounced path as the icons, so the activity sees one
    // onViewClicked call per accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    viewCollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InheritorDetailsActivity target = this.target;
    // A second unbind lands here with an IllegalStateException instead of a NullPointerException
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity must not touch its view fields, since each is null.
    target.shareIv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.areaTv = null;
    target.tabSegment = null;
    target.viewpager = null;
    target.back = null;
    target.likeTv = null;
    target.collectTv = null;

    // Detaching listeners releases the captured activity; the saved View fields are needed because
    // target.shareIv and the others are already null.
    viewShareIv.setOnClickListener(null);
    viewShareIv = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLikeTv.setOnClickListener(null);
    viewLikeTv = null;
    viewCollectTv.setOnClickListener(null);
    viewCollectTv = null;
  }
}
