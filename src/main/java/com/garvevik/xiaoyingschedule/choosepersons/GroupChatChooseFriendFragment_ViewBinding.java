/*
 * Binds the two views that GroupChatChooseFriendFragment declares with @BindView, looking each up
 * by id in the source view. Each lookup throws if the id is missing or the view has another type.
 * unbind clears both references and may be called only once.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class GroupChatChooseFriendFragment_ViewBinding implements Unbinder {
  private GroupChatChooseFriendFragment target;

  @UiThread
  public GroupChatChooseFriendFragment_ViewBinding(GroupChatChooseFriendFragment target,
      View source) {
    this.target = target;

    // Fails with a message naming the field if the id is absent or is not a LinearLayout.
    target.customSearchLayoutLl = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl'", LinearLayout.class);
    target.myFriendList = Utils.findRequiredViewAsType(source, R.id.my_friend_list, "field 'myFriendList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatChooseFriendFragment target = this.target;
    // The target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customSearchLayoutLl = null;
    target.myFriendList = null;
  }
}
