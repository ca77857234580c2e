/*
 * Connects the remark field and both buttons of AlterRemarkNameDialog to their views and sends
 * button clicks to the dialog's onViewClicked. Lookups throw an exception naming the field when a
 * view is missing or has the wrong type. unbind clears the fields and listeners once and rejects a
 * second call.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AlterRemarkNameDialog_ViewBinding implements Unbinder {
    private AlterRemarkNameDialog target;

    /**
     * Views kept so unbind can detach their listeners: view2131299281 holds the confirm button and
     * view2131299243 the cancel button.
     */
    private View view2131299281;
    private View view2131299243;

    @UiThread
    public AlterRemarkNameDialog_ViewBinding(AlterRemarkNameDialog target) {
        // Uses the dialog window's decor view as the root, so this works only after the dialog's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlterRemarkNameDialog_ViewBinding(final AlterRemarkNameDialog target, View source) {
        this.target = target;

        View view;
        target.remarkName = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'remarkName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onViewClicked'");
        target.okButton = Utils.castView(view, R.id.ok_button, "field 'okButton'", TextView.class);
        view2131299281 = view;
        // Both buttons go to the same handler, which tells them apart by view id; the debouncing
        // wrapper filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_button, "field 'noButton' and method 'onViewClicked'");
        target.noButton = Utils.castView(view, R.id.no_button, "field 'noButton'", TextView.class);
        view2131299243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of clearing twice.
        AlterRemarkNameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remarkName = null;
        target.okButton = null;
        target.noButton = null;

        // Detaching the listeners lets the buttons stop referring to the dialog.
        view2131299281.setOnClickListener(null);
        view2131299281 = null;
        view2131299243.setOnClickListener(null);
        view2131299243 = null;
    }
}
