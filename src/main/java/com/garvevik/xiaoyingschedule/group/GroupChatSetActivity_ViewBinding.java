/*
 * Binds GroupChatSetActivity's grid, name text, name icon and action button to views in the
 * inflated layout, and routes clicks on the last three to the activity's onViewClicked. The three
 * clickable views are also kept in fields of this class so unbind can remove their listeners after
 * clearing the activity's fields. The base activity binding runs first in the constructor and is
 * released last in unbind.
 */
package com.garvevik.xiaoyingschedule.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * Connects GroupChatSetActivity's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class GroupChatSetActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private GroupChatSetActivity target;

  /**
   * Kept separately from the activity's fields so unbind can still detach listeners after the
   * target has been released.
   */
  private View viewGroupChatSetNameIv;
  private View viewGroupChatSetNameTv;
  private View viewGroupChatSetBtn;

  @UiThread
  public GroupChatSetActivity_ViewBinding(GroupChatSetActivity target) {
    // The decor view is the search root, so the activity's layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatSetActivity_ViewBinding(final GroupChatSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the field named in the message if the grid id is absent or the view is not a
    // GridView.
    target.groupChatSetGv = Utils.findRequiredViewAsType(source, R.id.group_chat_set_gv, "field 'groupChatSetGv'", GridView.class);
    // The view is found first and then cast, so one lookup serves both the field and the click
    // listener; the message mentions both uses.
    view = Utils.findRequiredView(source, R.id.group_chat_set_name_tv, "field 'groupChatSetNameTv' and method 'onViewClicked'");
    target.groupChatSetNameTv = Utils.castView(view, R.id.group_chat_set_name_tv, "field 'groupChatSetNameTv'", TextView.class);
    viewGroupChatSetNameTv = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, which stops rapid double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, so the activity must tell them
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_chat_set_name_iv, "field 'groupChatSetNameIv' and method 'onViewClicked'");
    target.groupChatSetNameIv = Utils.castView(view, R.id.group_chat_set_name_iv, "field 'groupChatSetNameIv'", ImageView.class);
    viewGroupChatSetNameIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The button is cast to TextView, so the layout must declare it as a TextView or one of its
    // subclasses.
    view = Utils.findRequiredView(source, R.id.group_chat_set_btn, "field 'groupChatSetBtn' and method 'onViewClicked'");
    target.groupChatSetBtn = Utils.castView(view, R.id.group_chat_set_btn, "field 'groupChatSetBtn'", TextView.class);
    viewGroupChatSetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupChatSetActivity target = this.target;
    // Calling unbind twice throws, which catches a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled before the listeners are removed, and both steps use the
    // local copy of the target.
    target.groupChatSetGv = null;
    target.groupChatSetNameTv = null;
    target.groupChatSetNameIv = null;
    target.groupChatSetBtn = null;

    // Each anonymous listener captures the activity, so it is removed here to keep the views from
    // holding the activity after unbind.
    viewGroupChatSetNameIv.setOnClickListener(null);
    viewGroupChatSetNameIv = null;
    viewGroupChatSetNameTv.setOnClickListener(null);
    viewGroupChatSetNameTv = null;
    viewGroupChatSetBtn.setOnClickListener(null);
    viewGroupChatSetBtn = null;

    // The base class's bindings are released only after this class's own are cleared.
    super.unbind();
  }
}
