/*
 * Binds the icon, name and remove-button views of a GroupChatMemberAdapter row holder by id, and
 * clears them on unbind. The remove button is looked up as a CustomCircleImageView, just like the
 * icon, so the row layout must declare that view type under both ids or the lookup throws.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class GroupChatMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupChatMemberAdapter.ViewHolder target;

  @UiThread
  public GroupChatMemberAdapter$ViewHolder_ViewBinding(GroupChatMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupChatMemberIcon = Utils.findRequiredViewAsType(source, R.id.group_chat_member_icon, "field 'groupChatMemberIcon'", CustomCircleImageView.class);
    target.groupChatMemberName = Utils.findRequiredViewAsType(source, R.id.group_chat_member_name, "field 'groupChatMemberName'", TextView.class);
    // The id ends in "_iv" while the field does not; the two must stay paired if either is
    // renamed.
    target.groupChatMemberRemove = Utils.findRequiredViewAsType(source, R.id.group_chat_member_remove_iv, "field 'groupChatMemberRemove'", CustomCircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind hit the throw above.
    this.target = null;

    target.groupChatMemberIcon = null;
    target.groupChatMemberName = null;
    target.groupChatMemberRemove = null;
  }
}
