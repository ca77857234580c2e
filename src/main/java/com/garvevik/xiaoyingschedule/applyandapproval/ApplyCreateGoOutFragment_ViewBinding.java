/*
 * Binds the place EditText to an ApplyCreateGoOutFragment on top of the base class's view
 * bindings, and clears it again in unbind. The constructor and unbind each call their super
 * counterparts, so the base fields are bound and cleared alongside this one.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyCreateGoOutFragment_ViewBinding extends BaseApplyCreateLeaveFragment_ViewBinding {
    private ApplyCreateGoOutFragment target;

    @UiThread
    public ApplyCreateGoOutFragment_ViewBinding(ApplyCreateGoOutFragment target, View source) {
        // The base bindings run first, so the inherited fields are set before the place field.
        super(target, source);
        this.target = target;

        // Finds the required view by id and casts it to EditText; the string names the field in
        // the error raised when the view is missing.
        target.edPlace = Utils.findRequiredViewAsType(source, R.id.ed_go_out_place, "field 'edPlace'", EditText.class);
    }

    @Override
    public void unbind() {
        ApplyCreateGoOutFragment target = this.target;
        // A second unbind throws, because target has already been cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears this class's field before the base class clears its own.
        target.edPlace = null;

        super.unbind();
    }
}
