/*
 * Binds a ProductionListActivity's tab segment, pager and four clickable views. Clicks on the add
 * button, the two publish menu images and the floating action button go through debounced
 * listeners to the activity's onViewClicked(View). Those four views are also kept here, so unbind
 * can remove their listeners after nulling the activity's fields.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class ProductionListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind checks this and throws.
   */
  private ProductionListActivity target;

  private View view2131230780;

  private View view2131231492;

  private View view2131231493;

  private View view2131231097;

  @UiThread
  public ProductionListActivity_ViewBinding(ProductionListActivity target) {
    // The search starts at the window's decor view, so the content layout must be set beforehand
    // for the required ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionListActivity_ViewBinding(final ProductionListActivity target, View source) {
    this.target = target;

    View view;
    // If R.id.tabSegment or R.id.viewpager is missing or has another type, the constructor throws
    // IllegalStateException, so the layout must contain both.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The publish menu images use the same kind of handler as the add button: all four call one
    // onViewClicked(View) and pass it the clicked view.
    view = Utils.findRequiredView(source, R.id.publish_menu_button_img, "field 'publishMenuButtonImg' and method 'onViewClicked'");
    target.publishMenuButtonImg = Utils.castView(view, R.id.publish_menu_button_img, "field 'publishMenuButtonImg'", ImageView.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_menu_button_video, "field 'publishMenuButtonVideo' and method 'onViewClicked'");
    target.publishMenuButtonVideo = Utils.castView(view, R.id.publish_menu_button_video, "field 'publishMenuButtonVideo'", ImageView.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    // The cast fails with IllegalStateException unless R.id.fab is a support-library
    // FloatingActionButton or a subclass of it.
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131231097 = view;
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
    ProductionListActivity target = this.target;
    // A repeated unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.viewPager = null;
    target.addBtn = null;
    target.publishMenuButtonImg = null;
    target.publishMenuButtonVideo = null;
    target.fab = null;

    // Each handler captures target, so clearing the listeners releases the activity from these
    // views and stops late clicks from reaching it.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
  }
}
