/*
 * Binds CulturalHeritageMainActivity's back icon, tab segment, search icon and content ViewPager
 * from a view tree into the activity's fields, and releases them again. The constructor looks up
 * each view by id and casts it to the field's type. For the two icons it also installs a debounced
 * listener that forwards to the activity's single onViewClicked method. unbind may run only once;
 * afterwards the fields are null and neither icon keeps a listener that references the activity.
 */
package com.elveza.app.ui.activity.featured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class CulturalHeritageMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here also marks the binding as already released.
   */
  private CulturalHeritageMainActivity target;

  /**
   * Kept separately from target.back so unbind can still reach the view and detach its listener
   * after the activity's fields are nulled.
   */
  private View viewBack;

  private View viewSearchIv;

  @UiThread
  public CulturalHeritageMainActivity_ViewBinding(CulturalHeritageMainActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CulturalHeritageMainActivity_ViewBinding(final CulturalHeritageMainActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if no view with this id exists under
    // source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The anonymous listener captures target, which is why unbind must remove it to drop the
    // view's reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    viewSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CulturalHeritageMainActivity target = this.target;
    // A second call fails fast here instead of dereferencing the already-cleared view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabSegment = null;
    target.searchIv = null;
    target.viewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
  }
}
