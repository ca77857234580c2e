/*
 * Wires FollowTimeSettingActivity's view fields to the views in its layout, and routes taps on the
 * setting_unify_time_layout view to the activity's onClick through a debouncing listener. The
 * binding is built against a root view. Later, unbind clears the fields and the listener and then
 * hands off to the base binding, after which the binding cannot be used again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class FollowTimeSettingActivity_ViewBinding extends BaseNewActivity_ViewBinding {
    private FollowTimeSettingActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View settingUnifyTimeLayoutView;

    @UiThread
    public FollowTimeSettingActivity_ViewBinding(FollowTimeSettingActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must be somewhere in
        // the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowTimeSettingActivity_ViewBinding(FollowTimeSettingActivity target, View source) {
        // The base binding runs first and binds its own views before this class binds the ones for
        // this activity.
        super(target, source);

        this.target = target;

        target.openNotifyCheckBox = Utils.findRequiredViewAsType(source, R.id.open_follow_notify, "field 'openNotifyCheckBox'", CheckBox.class);
        target.settingNotifyLayout = Utils.findRequiredViewAsType(source, R.id.open_notify_layout, "field 'settingNotifyLayout'", LinearLayout.class);
        target.notifySettingGroup = Utils.findRequiredViewAsType(source, R.id.notify_setting_group, "field 'notifySettingGroup'", RadioGroup.class);
        target.unifyTimeRadio = Utils.findRequiredViewAsType(source, R.id.unify_time_radio, "field 'unifyTimeRadio'", RadioButton.class);
        target.unifyTimeLayout = Utils.findRequiredViewAsType(source, R.id.unify_time_layout, "field 'unifyTimeLayout'", LinearLayout.class);
        target.unifyTimeTv = Utils.findRequiredViewAsType(source, R.id.unify_time, "field 'unifyTimeTv'", TextView.class);
        target.customTimeRadio = Utils.findRequiredViewAsType(source, R.id.custom_time_radio, "field 'customTimeRadio'", RadioButton.class);

        View view;
        // findRequiredView fails when the id is absent; the description string names the onClick
        // method for that failure message.
        view = Utils.findRequiredView(source, R.id.setting_unify_time_layout, "method 'onClick'");
        settingUnifyTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FollowTimeSettingActivity target = this.target;
        // A second unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openNotifyCheckBox = null;
        target.settingNotifyLayout = null;
        target.notifySettingGroup = null;
        target.unifyTimeRadio = null;
        target.unifyTimeLayout = null;
        target.unifyTimeTv = null;
        target.customTimeRadio = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        settingUnifyTimeLayoutView.setOnClickListener(null);
        settingUnifyTimeLayoutView = null;

        // The base class unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}
