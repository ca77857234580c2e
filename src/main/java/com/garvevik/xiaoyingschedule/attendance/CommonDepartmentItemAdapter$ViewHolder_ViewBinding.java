/*
 * Binds the four row views of a CommonDepartmentItemAdapter.ViewHolder by id from a row layout and
 * releases them again. It has no parent binding, so it holds the only reference to the holder
 * between construction and unbind.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;

public class CommonDepartmentItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommonDepartmentItemAdapter.ViewHolder target;

    @UiThread
    public CommonDepartmentItemAdapter$ViewHolder_ViewBinding(CommonDepartmentItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view there is of another class.
        target.personIcon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'personIcon'", CustomRoundImageView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
        target.personPost = Utils.findRequiredViewAsType(source, R.id.person_post, "field 'personPost'", TextView.class);
        target.absenceType = Utils.findRequiredViewAsType(source, R.id.absence_type, "field 'absenceType'", TextView.class);
    }

    /**
     * Marked so that any override must call this version. Clearing target first makes a repeated
     * call throw instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonDepartmentItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personIcon = null;
        target.personName = null;
        target.personPost = null;
        target.absenceType = null;
    }
}
