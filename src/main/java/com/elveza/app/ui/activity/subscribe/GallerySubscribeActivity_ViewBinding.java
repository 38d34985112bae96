/*
 * Attaches GallerySubscribeActivity's views with ButterKnife and connects its four clickable views
 * to onViewClicked. The constructor looks up each view in source, casts it to the type of its
 * field and stores it in the activity. Views that also get a click handler are kept in this
 * object's own fields so that unbind can remove their listeners. unbind clears both the activity's
 * view fields and those listeners, and it may be called only once.
 */
package com.elveza.app.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class GallerySubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which also marks the binding as
     * already cleared.
     */
    private GallerySubscribeActivity target;

    /**
     * The four views that get click listeners. They are kept only so that unbind can remove those
     * listeners again.
     */
    private View view2131230905;
    private View view2131231442;
    private View view2131230869;
    private View view2131230804;

    @UiThread
    public GallerySubscribeActivity_ViewBinding(GallerySubscribeActivity target) {
        // With no source given, views are searched in the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GallerySubscribeActivity_ViewBinding(final GallerySubscribeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent from source, so every view listed here
        // must exist in the layout.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        // For clickable views, lookup and cast are split so that the same View can be stored, cast
        // and given a listener. The description string names both the field and the handler for
        // error messages.
        view = Utils.findRequiredView(source, R.id.change_time_tv, "field 'changeTimeTv' and method 'onViewClicked'");
        target.changeTimeTv = Utils.castView(view, R.id.change_time_tv, "field 'changeTimeTv'", TextView.class);
        view2131230905 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onViewClicked, which branches on the clicked
                // view's id.
                target.onViewClicked(p0);
            }
        });
        target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
        target.unitEt = Utils.findRequiredViewAsType(source, R.id.unit_et, "field 'unitEt'", EditText.class);
        target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
        target.contactsName = Utils.findRequiredViewAsType(source, R.id.contacts_name, "field 'contactsName'", TextView.class);
        target.contactsEt = Utils.findRequiredViewAsType(source, R.id.contacts_et, "field 'contactsEt'", EditText.class);
        target.phoneName = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
        target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
        view2131231442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
        target.siteUseEt = Utils.findRequiredViewAsType(source, R.id.site_use_et, "field 'siteUseEt'", EditText.class);
        target.maxSizeTv = Utils.findRequiredViewAsType(source, R.id.max_size_tv, "field 'maxSizeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131230869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
        target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
        view2131230804 = view;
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
        GallerySubscribeActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.timeTv = null;
        target.changeTimeTv = null;
        target.siteTv = null;
        target.locationTv = null;
        target.coverImg = null;
        target.unitName = null;
        target.unitEt = null;
        target.areaName = null;
        target.areaTv = null;
        target.addressName = null;
        target.addressEt = null;
        target.contactsName = null;
        target.contactsEt = null;
        target.phoneName = null;
        target.phoneEt = null;
        target.phoneIv = null;
        target.useName = null;
        target.siteUseEt = null;
        target.maxSizeTv = null;
        target.btnConfirm = null;
        target.areaLayout = null;

        // The anonymous listeners capture the activity, so they are removed to stop these views
        // from keeping it reachable after unbinding.
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131231442.setOnClickListener(null);
        view2131231442 = null;
        view2131230869.setOnClickListener(null);
        view2131230869 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
    }
}
