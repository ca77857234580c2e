/*
 * Finds the two bottom buttons in the inflated view and stores them in the fragment's fields after
 * the base class binds its own views, then clears them again in unbind.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class MyWorkTaskBaseFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private MyWorkTaskBaseFragment target;

    @UiThread
    public MyWorkTaskBaseFragment_ViewBinding(MyWorkTaskBaseFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if either id is missing or the view is not a RelativeLayout.
        target.myWorkTaskBtn = Utils.findRequiredViewAsType(source, R.id.my_work_task_bottom_btn, "field 'myWorkTaskBtn'", RelativeLayout.class);
        target.publicWorkTaskBtn = Utils.findRequiredViewAsType(source, R.id.my_work_public_task_bottom_btn, "field 'publicWorkTaskBtn'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MyWorkTaskBaseFragment target = this.target;
        // A second unbind fails here; this class nulls its own fields before the base class clears
        // its bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.myWorkTaskBtn = null;
        target.publicWorkTaskBtn = null;
        super.unbind();
    }
}
