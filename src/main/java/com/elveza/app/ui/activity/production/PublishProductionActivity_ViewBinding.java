/*
 * Binds PublishProductionActivity's annotated views and click handler using Butter Knife. The
 * constructor finds each view by id under source and assigns the activity's fields. For the five
 * clickable ids it installs a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * clears the fields and detaches those listeners, and it can run only once.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

/**
 * Keeps the target and the five clicked views so unbind can detach the listeners later.
 */
public class PublishProductionActivity_ViewBinding implements Unbinder {
  private PublishProductionActivity target;

  private View addResourceIvView;
  private View videoLayoutView;
  private View selectCategoryLayoutView;
  private View addLabelIvView;
  private View deleteVideoView;

  @UiThread
  public PublishProductionActivity_ViewBinding(PublishProductionActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProductionActivity_ViewBinding(final PublishProductionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.selectCategory = Utils.findRequiredViewAsType(source, R.id.select_category, "field 'selectCategory'", TextView.class);
    target.selectLabelLayout = Utils.findRequiredViewAsType(source, R.id.select_label_layout, "field 'selectLabelLayout'", LinearLayout.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.add_resource_iv, "field 'addResourceIv' and method 'onViewClicked'");
    target.addResourceIv = Utils.castView(view, R.id.add_resource_iv, "field 'addResourceIv'", ImageView.class);
    addResourceIvView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onViewClicked'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", CardView.class);
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
    // This id and the next two have only click handling and no field, so only the raw view is
    // kept.
    view = Utils.findRequiredView(source, R.id.select_category_layout, "method 'onViewClicked'");
    selectCategoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_label_iv, "method 'onViewClicked'");
    addLabelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_video, "method 'onViewClicked'");
    deleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProductionActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the next call sees the bindings as already cleared.
    this.target = null;

    target.etContent = null;
    target.recyclerView = null;
    target.location = null;
    target.permissionTv = null;
    target.titleEt = null;
    target.selectCategory = null;
    target.selectLabelLayout = null;
    target.addResourceIv = null;
    target.videoLayout = null;
    target.videoImg = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbind.
    addResourceIvView.setOnClickListener(null);
    addResourceIvView = null;
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    selectCategoryLayoutView.setOnClickListener(null);
    selectCategoryLayoutView = null;
    addLabelIvView.setOnClickListener(null);
    addLabelIvView = null;
    deleteVideoView.setOnClickListener(null);
    deleteVideoView = null;
  }
}
