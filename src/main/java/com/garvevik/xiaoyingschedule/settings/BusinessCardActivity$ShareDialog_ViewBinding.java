/*
 * Binds the five share-option rows of the share dialog's inflated layout to the dialog's fields
 * and clears them on unbind. The two-argument constructor does the work. The one-argument form
 * searches the dialog window's decor view. Once unbind has run, the binding holds no target.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class BusinessCardActivity$ShareDialog_ViewBinding implements Unbinder {
  private BusinessCardActivity.ShareDialog target;

  @UiThread
  public BusinessCardActivity$ShareDialog_ViewBinding(BusinessCardActivity.ShareDialog target) {
    // Delegates to the two-argument constructor, using the whole window as the view to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity$ShareDialog_ViewBinding(BusinessCardActivity.ShareDialog target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent from the source view
    // or is not a LinearLayout.
    target.shareWeChatLayout = Utils.findRequiredViewAsType(source, R.id.share_wechat_layout, "field 'shareWeChatLayout'", LinearLayout.class);
    target.shareFriendsLayout = Utils.findRequiredViewAsType(source, R.id.share_friends_layout, "field 'shareFriendsLayout'", LinearLayout.class);
    target.shareQQLayout = Utils.findRequiredViewAsType(source, R.id.share_qq_layout, "field 'shareQQLayout'", LinearLayout.class);
    target.shareSpaceLayout = Utils.findRequiredViewAsType(source, R.id.share_space_layout, "field 'shareSpaceLayout'", LinearLayout.class);
    target.shareMicroBlogLayout = Utils.findRequiredViewAsType(source, R.id.share_micro_blog_layout, "field 'shareMicroBlogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardActivity.ShareDialog target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWeChatLayout = null;
    target.shareFriendsLayout = null;
    target.shareQQLayout = null;
    target.shareSpaceLayout = null;
    target.shareMicroBlogLayout = null;
  }
}
