/*
 * Binds and clears the view fields of SoftWareOrderApplyFragment. The constructor looks up each
 * annotated view by id in the inflated layout and casts it to its declared type. unbind then nulls
 * those fields, and a second unbind is refused.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SoftWareOrderApplyFragment_ViewBinding implements Unbinder {
    private SoftWareOrderApplyFragment target;

    /**
     * Each lookup is required, so an id missing from the layout, or a view of the wrong type,
     * fails here instead of leaving a null field.
     */
    @UiThread
    public SoftWareOrderApplyFragment_ViewBinding(SoftWareOrderApplyFragment target, View source) {
        this.target = target;

        target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
        target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.detailNeedEditText = Utils.findRequiredViewAsType(source, R.id.detail_need_edit_text, "field 'detailNeedEditText'", EditText.class);
        target.connectWayEditText = Utils.findRequiredViewAsType(source, R.id.connect_way_edit_text, "field 'connectWayEditText'", EditText.class);
        target.planPayEditText = Utils.findRequiredViewAsType(source, R.id.plan_pay_edit_text, "field 'planPayEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind throw instead of repeating the work.
        SoftWareOrderApplyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleLinearLayout = null;
        target.titleLayout = null;
        target.returnBack = null;
        target.titleTextView = null;
        target.detailNeedEditText = null;
        target.connectWayEditText = null;
        target.planPayEditText = null;
    }
}
