/*
 * Butter Knife binding for GroupChatSetNameActivity: it looks up the name field and the counter
 * label in the view tree and stores them in the activity's fields, then clears them again on
 * unbind.
 */
package com.garvevik.xiaoyingschedule.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class GroupChatSetNameActivity_ViewBinding extends BaseNewActivity_ViewBinding {
    private GroupChatSetNameActivity target;

    /**
     * Binds against the window's decor view, which holds the whole activity layout.
     */
    @UiThread
    public GroupChatSetNameActivity_ViewBinding(GroupChatSetNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatSetNameActivity_ViewBinding(GroupChatSetNameActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.groupChatSetNameEt = Utils.findRequiredViewAsType(source, R.id.group_chat_set_name_et, "field 'groupChatSetNameEt'", EditText.class);
        target.groupChatSetNameNumber = Utils.findRequiredViewAsType(source, R.id.group_chat_set_name_number, "field 'groupChatSetNameNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupChatSetNameActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupChatSetNameEt = null;
        target.groupChatSetNameNumber = null;

        super.unbind();
    }
}
