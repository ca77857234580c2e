/*
 * Connects the verification field and both buttons of ApplyAddFriendDialog to their views and
 * sends button clicks to onViewClicked. Each required lookup throws an exception naming the field
 * when a view is missing or has the wrong type. unbind clears the fields and listeners once and
 * rejects a second call.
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

public class ApplyAddFriendDialog_ViewBinding implements Unbinder {
    private ApplyAddFriendDialog target;

    /**
     * Views kept so unbind can detach their listeners: view2131297144 holds the cancel button and
     * view2131299280 the confirm button.
     */
    private View view2131297144;
    private View view2131299280;

    @UiThread
    public ApplyAddFriendDialog_ViewBinding(ApplyAddFriendDialog target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyAddFriendDialog_ViewBinding(final ApplyAddFriendDialog target, View source) {
        this.target = target;

        View view;
        target.applyFriendVerify = Utils.findRequiredViewAsType(source, R.id.apply_friend_verify, "field 'applyFriendVerify'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
        target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", TextView.class);
        view2131297144 = view;
        // Both buttons go to one handler, which tells them apart by view id; the debouncing
        // wrapper filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onViewClicked'");
        target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", TextView.class);
        view2131299280 = view;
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
        // Clearing target before anything else makes a second unbind throw IllegalStateException.
        ApplyAddFriendDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyFriendVerify = null;
        target.cancelButton = null;
        target.okButton = null;

        // Removing the listeners stops the buttons from keeping the dialog reachable through the
        // anonymous classes.
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131299280.setOnClickListener(null);
        view2131299280 = null;
    }
}
