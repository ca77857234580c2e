/*
 * Connects a CustomTipDialog's annotated fields to views looked up by id, and later releases them.
 * In the dialog, ButterKnife.bind(this, mView) reaches the two-argument constructor with the
 * inflated layout as the source. unbind nulls the same fields and clears the stored target.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomTipDialog_ViewBinding implements Unbinder {
    private CustomTipDialog target;

    @UiThread
    public CustomTipDialog_ViewBinding(CustomTipDialog target) {
        // With no source given, the lookups search the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomTipDialog_ViewBinding(CustomTipDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception carrying the quoted field description if the id is
        // absent under source or if the view is not of the stated class.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'left'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'right'", TextView.class);
        target.titleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'", TextView.class);
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.doubleButtonLayout = Utils.findRequiredViewAsType(source, R.id.double_button_layout, "field 'doubleButtonLayout'", LinearLayout.class);
        target.singleButton = Utils.findRequiredViewAsType(source, R.id.single_button, "field 'singleButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTipDialog target = this.target;
        // A null target means unbind has already run. target is cleared before the fields, so any
        // repeated call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the dialog's references to the bound views.
        target.title = null;
        target.left = null;
        target.right = null;
        target.titleTop = null;
        target.titleLeft = null;
        target.titleRight = null;
        target.titleLayout = null;
        target.doubleButtonLayout = null;
        target.singleButton = null;
    }
}
