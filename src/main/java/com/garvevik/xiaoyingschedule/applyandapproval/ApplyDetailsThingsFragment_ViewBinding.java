/*
 * Binds two views of ApplyDetailsThingsFragment's layout, the things list and the remark text,
 * onto the fragment's fields after the parent binding has bound its own, and clears them again in
 * unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ApplyDetailsThingsFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
    private ApplyDetailsThingsFragment target;

    @UiThread
    public ApplyDetailsThingsFragment_ViewBinding(ApplyDetailsThingsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.applyApplyThingsListView = Utils.findRequiredViewAsType(source, R.id.things_list_view, "field 'applyApplyThingsListView'", CustomMyListView.class);
        target.applyThingsRemark = Utils.findRequiredViewAsType(source, R.id.apply_remark, "field 'applyThingsRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyDetailsThingsFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once;
        // the subclass fields are cleared before super.unbind releases the parent's.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyApplyThingsListView = null;
        target.applyThingsRemark = null;

        super.unbind();
    }
}
