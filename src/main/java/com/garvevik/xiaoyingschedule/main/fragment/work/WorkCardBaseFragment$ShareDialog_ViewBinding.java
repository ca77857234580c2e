/*
 * Binds the five share-option rows of the share dialog to its fields by view id, and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view, while the
 * two-argument one searches whatever root it is given.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class WorkCardBaseFragment$ShareDialog_ViewBinding implements Unbinder {
  private WorkCardBaseFragment.ShareDialog target;

  @UiThread
  public WorkCardBaseFragment$ShareDialog_ViewBinding(WorkCardBaseFragment.ShareDialog target) {
    // The dialog's content view sits inside its window's decor view, so using the decor view as
    // the search root finds the layout that was set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCardBaseFragment$ShareDialog_ViewBinding(WorkCardBaseFragment.ShareDialog target, View source) {
    this.target = target;

    // Each lookup is a required one for its id, cast to LinearLayout, and the quoted field name is
    // used in the error message if it fails.
    target.shareWeChatLayout = Utils.findRequiredViewAsType(source, R.id.share_wechat_layout, "field 'shareWeChatLayout'", LinearLayout.class);
    target.shareFriendsLayout = Utils.findRequiredViewAsType(source, R.id.share_friends_layout, "field 'shareFriendsLayout'", LinearLayout.class);
    target.shareQQLayout = Utils.findRequiredViewAsType(source, R.id.share_qq_layout, "field 'shareQQLayout'", LinearLayout.class);
    target.shareSpaceLayout = Utils.findRequiredViewAsType(source, R.id.share_space_layout, "field 'shareSpaceLayout'", LinearLayout.class);
    target.shareMicroBlogLayout = Utils.findRequiredViewAsType(source, R.id.share_micro_blog_layout, "field 'shareMicroBlogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCardBaseFragment.ShareDialog target = this.target;
    // Unbinding is allowed once: the target reference is cleared before the fields, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWeChatLayout = null;
    target.shareFriendsLayout = null;
    target.shareQQLayout = null;
    target.shareSpaceLayout = null;
    target.shareMicroBlogLayout = null;
  }
}
