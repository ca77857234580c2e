/*
 * Binds the department ListView of a DepartmentCategoryFragment on top of the parent's bindings
 * and clears it again. The parent is bound first and cleared last.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class DepartmentCategoryFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private DepartmentCategoryFragment target;

    @UiThread
    public DepartmentCategoryFragment_ViewBinding(DepartmentCategoryFragment target, View source) {
        super(target, source);
        this.target = target;

        target.departmentList = Utils.findRequiredViewAsType(source, R.id.department_list, "field 'departmentList'", ListView.class);
    }

    @Override
    public void unbind() {
        DepartmentCategoryFragment target = this.target;
        // Clearing target before nulling the field makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.departmentList = null;

        super.unbind();
    }
}
