/*
 * Binds the address-search screen of a PublishSelectAddressActivity: a search box, delete and
 * close icons, a top bar and a result list. Only the delete and close icons get listeners, and
 * both forward to the activity's onViewClicked, so that method must branch on the clicked view's
 * id. unbind clears the five activity fields and both listeners in a single pass.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class PublishSelectAddressActivity_ViewBinding implements Unbinder {
  private PublishSelectAddressActivity target;

  private View deleteClickView;

  private View closeClickView;

  @UiThread
  public PublishSelectAddressActivity_ViewBinding(PublishSelectAddressActivity target) {
    // The decor view is the root, so this must run after the activity's content view is set, or
    // else the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSelectAddressActivity_ViewBinding(final PublishSelectAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteClickView = view;
    // Clicks are debounced: a second tap that arrives before the main thread re-enables the
    // listeners is dropped, so one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbar_layout, "field 'topbarLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelectAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.delete = null;
    target.close = null;
    target.topbarLayout = null;
    target.recyclerview = null;

    // Both listener views were assigned in the constructor before it returned, so these calls need
    // no null checks.
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
