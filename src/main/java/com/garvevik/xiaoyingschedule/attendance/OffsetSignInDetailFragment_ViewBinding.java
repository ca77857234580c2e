/*
 * Binds three views of OffsetSignInDetailFragment on top of the bindings that
 * ApplyDetailsFragment_ViewBinding sets up. The constructor looks up each required view by id and
 * type and stores it in the target's fields. unbind clears those fields before the parent clears
 * its own.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailsFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class OffsetSignInDetailFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
    private OffsetSignInDetailFragment target;

    @UiThread
    public OffsetSignInDetailFragment_ViewBinding(OffsetSignInDetailFragment target, View source) {
        // The parent binds its views first. The target is also kept here so that unbind can clear
        // the fields this subclass adds.
        super(target, source);

        this.target = target;

        target.offset_sign_in_date = Utils.findRequiredViewAsType(source, R.id.offset_sign_in_date, "field \'offset_sign_in_date\'", TextView.class);
        target.signInGridView = Utils.findRequiredViewAsType(source, R.id.offset_sign_in_grid, "field \'signInGridView\'", CustomMyGridView.class);
        target.offset_sign_in_detail_remark = Utils.findRequiredViewAsType(source, R.id.offset_sign_in_detail_remark, "field \'offset_sign_in_detail_remark\'", TextView.class);
    }

    @Override
    public void unbind() {
        OffsetSignInDetailFragment target = this.target;
        // A second unbind call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offset_sign_in_date = null;
        target.signInGridView = null;
        target.offset_sign_in_detail_remark = null;

        super.unbind();
    }
}
