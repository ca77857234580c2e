/*
 * Binds GroupChatActivity's list view and search bar views to views found in the inflated layout,
 * after the base activity's own bindings. The constructor looks up each view by id and assigns it
 * to the activity's field, while unbind clears those fields in reverse, finishing with the base
 * class.
 */
package com.garvevik.xiaoyingschedule.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * Connects GroupChatActivity's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class GroupChatActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    // The base binding runs first so the inherited fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    // The required lookup throws when the id is missing or the view has another type, and the
    // message names the field.
    target.groupChatLv = Utils.findRequiredViewAsType(source, R.id.group_chat_lv, "field 'groupChatLv'", ListView.class);
    target.customSearchLayoutTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'customSearchLayoutTv'", TextView.class);
    target.customSearchLayoutIv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_iv, "field 'customSearchLayoutIv'", ImageView.class);
    target.customSearchLayoutLl = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupChatActivity target = this.target;
    // A second unbind fails fast instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so this binding no longer references the
    // activity.
    this.target = null;

    target.groupChatLv = null;
    target.customSearchLayoutTv = null;
    target.customSearchLayoutIv = null;
    target.customSearchLayoutLl = null;

    // The base class is released last, the reverse of the order used when binding.
    super.unbind();
  }
}
