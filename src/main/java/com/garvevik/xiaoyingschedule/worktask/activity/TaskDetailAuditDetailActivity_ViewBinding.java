/*
 * Binds the four text views of the audit detail screen by id when the binding is built, and sets
 * them back to null in unbind. The views shared with BaseNewActivity are handled by the parent
 * binding.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class TaskDetailAuditDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
    private TaskDetailAuditDetailActivity target;

    @UiThread
    public TaskDetailAuditDetailActivity_ViewBinding(TaskDetailAuditDetailActivity target) {
        // With no explicit root, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailAuditDetailActivity_ViewBinding(TaskDetailAuditDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.auditResult = Utils.findRequiredViewAsType(source, R.id.audit_result, "field 'auditResult'", TextView.class);
        target.auditTime = Utils.findRequiredViewAsType(source, R.id.audit_time, "field 'auditTime'", TextView.class);
        target.auditPeople = Utils.findRequiredViewAsType(source, R.id.audit_people, "field 'auditPeople'", TextView.class);
        target.auditOpinion = Utils.findRequiredViewAsType(source, R.id.audit_opinion, "field 'auditOpinion'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskDetailAuditDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.auditResult = null;
        target.auditTime = null;
        target.auditPeople = null;
        target.auditOpinion = null;

        // The parent clears the base activity's views after this class has cleared its own.
        super.unbind();
    }
}
