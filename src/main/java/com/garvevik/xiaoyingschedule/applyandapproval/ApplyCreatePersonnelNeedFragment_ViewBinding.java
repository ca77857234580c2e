/*
 * Binds the personnel-need fragment's views: the constructor first lets the base title binding
 * bind its own views, then looks up each of the fragment's twelve views by id and assigns it to
 * the matching field. unbind clears the fragment reference and all those fields, then lets the
 * base class clear its own.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class ApplyCreatePersonnelNeedFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    /**
     * Fragment whose fields are filled; set to null by unbind so a second unbind can be detected.
     */
    private ApplyCreatePersonnelNeedFragment target;

    @UiThread
    public ApplyCreatePersonnelNeedFragment_ViewBinding(ApplyCreatePersonnelNeedFragment target, View source) {
        // The base binding runs first, so base title views are bound before the fragment's own
        // fields.
        super(target, source);
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has a different type, so layout and field types must stay in step.
        target.applyPersonnelNeedDepartmentEt = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_department_et, "field 'applyPersonnelNeedDepartmentEt'", EditText.class);
        target.applyPersonnelNeedJobEt = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_job_et, "field 'applyPersonnelNeedJobEt'", EditText.class);
        target.applyPersonnelNeedCountEt = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_count_et, "field 'applyPersonnelNeedCountEt'", EditText.class);
        target.applyPersonnelNeedGv = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_gv, "field 'applyPersonnelNeedGv'", CustomMyGridView.class);
        target.applyPersonnelNeedDateSelect = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_date_select, "field 'applyPersonnelNeedDateSelect'", TextView.class);
        target.applyPersonnelNeedDateSelectArrow = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_date_select_arrow, "field 'applyPersonnelNeedDateSelectArrow'", ImageView.class);
        target.applyPersonnelNeedJobDescribe = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_job_describe, "field 'applyPersonnelNeedJobDescribe'", EditText.class);
        target.applyPersonnelNeedJobDescribeSpace = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_job_describe_space, "field 'applyPersonnelNeedJobDescribeSpace'", LinearLayout.class);
        target.applyPersonnelNeedPostDescribe = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_post_describe, "field 'applyPersonnelNeedPostDescribe'", EditText.class);
        target.applyPersonnelNeedPostDescribeSpace = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_post_describe_space, "field 'applyPersonnelNeedPostDescribeSpace'", LinearLayout.class);
        target.applyPersonnelNeedRemake = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_remake, "field 'applyPersonnelNeedRemake'", EditText.class);
        target.applyPersonnelNeedRemakeSpace = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_remake_space, "field 'applyPersonnelNeedRemakeSpace'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ApplyCreatePersonnelNeedFragment target = this.target;
        // Unbinding twice is treated as an error instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so a field added to one list must
        // also be added to the other.
        target.applyPersonnelNeedDepartmentEt = null;
        target.applyPersonnelNeedJobEt = null;
        target.applyPersonnelNeedCountEt = null;
        target.applyPersonnelNeedGv = null;
        target.applyPersonnelNeedDateSelect = null;
        target.applyPersonnelNeedDateSelectArrow = null;
        target.applyPersonnelNeedJobDescribe = null;
        target.applyPersonnelNeedJobDescribeSpace = null;
        target.applyPersonnelNeedPostDescribe = null;
        target.applyPersonnelNeedPostDescribeSpace = null;
        target.applyPersonnelNeedRemake = null;
        target.applyPersonnelNeedRemakeSpace = null;

        // The base binding clears its views last, mirroring the order used when binding.
        super.unbind();
    }
}
