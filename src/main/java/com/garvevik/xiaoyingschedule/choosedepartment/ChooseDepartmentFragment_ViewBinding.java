/*
 * Binds the views of ChooseDepartmentFragment's layout into its fields through ButterKnife's
 * Unbinder contract. The constructor looks up seven views by id in the inflated source view and
 * assigns them, and unbind clears the same seven fields. The binding holds the target until
 * unbind, which may run only once; a second call throws. Any view that is missing from the layout
 * or has the wrong class makes the constructor throw, so the layout ids and these field types must
 * stay in step.
 */
package com.garvevik.xiaoyingschedule.choosedepartment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;

public class ChooseDepartmentFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private ChooseDepartmentFragment target;

    /**
     * Must run on the main thread once the fragment's view exists; each lookup throws if the id is
     * absent or the view can't be cast, and the quoted field name appears in the message.
     */
    @UiThread
    public ChooseDepartmentFragment_ViewBinding(ChooseDepartmentFragment target, View source) {
        this.target = target;

        target.chooseDepartmentSearchSpace = Utils.findRequiredViewAsType(source, R.id.choose_department_search_space, "field 'chooseDepartmentSearchSpace'", LinearLayout.class);
        target.chooseDepartmentCompanyName = Utils.findRequiredViewAsType(source, R.id.choose_department_company_name, "field 'chooseDepartmentCompanyName'", TextView.class);
        target.chooseDepartmentCompanyLevel = Utils.findRequiredViewAsType(source, R.id.choose_department_company_level, "field 'chooseDepartmentCompanyLevel'", TextView.class);
        target.chooseDepartmentCompanySelect = Utils.findRequiredViewAsType(source, R.id.choose_department_company_select, "field 'chooseDepartmentCompanySelect'", ImageView.class);
        target.chooseDepartmentCompanySpace = Utils.findRequiredViewAsType(source, R.id.choose_department_company_space, "field 'chooseDepartmentCompanySpace'", LinearLayout.class);
        target.chooseDepartmentViewgroup = Utils.findRequiredViewAsType(source, R.id.choose_department_viewgroup, "field 'chooseDepartmentViewgroup'", CustomMyViewGroup.class);
        target.chooseDepartmentList = Utils.findRequiredViewAsType(source, R.id.choose_department_list, "field 'chooseDepartmentList'", CustomMyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDepartmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that a repeated unbind fails at the check above.
        this.target = null;

        target.chooseDepartmentSearchSpace = null;
        target.chooseDepartmentCompanyName = null;
        target.chooseDepartmentCompanyLevel = null;
        target.chooseDepartmentCompanySelect = null;
        target.chooseDepartmentCompanySpace = null;
        target.chooseDepartmentViewgroup = null;
        target.chooseDepartmentList = null;
    }
}
