/*
 * Binds the views of a registration-success screen to fields of its activity and wires the confirm
 * button, then undoes all of it on request. The constructors look each view up by resource id
 * under a root view, store it in the activity's fields, and attach a click listener. unbind clears
 * those fields and removes the listener.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    private View confirmView;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // The window's decor view is used as the search root, so the activity's layout must
        // already be set; a missing id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoClearEditText.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.manRbt = Utils.findRequiredViewAsType(source, R.id.man_rbt, "field 'manRbt'", RadioButton.class);
        target.womanRtb = Utils.findRequiredViewAsType(source, R.id.woman_rtb, "field 'womanRtb'", RadioButton.class);
        // Kept in its own field so unbind can still detach the listener after the activity's field
        // is cleared.
        confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(confirmView, R.id.confirm, "field 'confirm'", Button.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        // A second unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.radioGroup = null;
        target.manRbt = null;
        target.womanRtb = null;
        target.confirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
