/*
 * Connects ShareDialog's five share-target fields to views in its layout, found by id, and clears
 * them again in unbind.
 */
package com.garvevik.xiaoyingschedule.main.activity.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PerSonQRCodeActivity$ShareDialog_ViewBinding implements Unbinder {
  private PerSonQRCodeActivity.ShareDialog target;

  @UiThread
  public PerSonQRCodeActivity$ShareDialog_ViewBinding(PerSonQRCodeActivity.ShareDialog target) {
    // With no explicit root, the lookup starts from the dialog window's decor view, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerSonQRCodeActivity$ShareDialog_ViewBinding(PerSonQRCodeActivity.ShareDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name is used in that error message.
    target.shareWeChatLayout = Utils.findRequiredViewAsType(source, R.id.share_wechat_layout, "field 'shareWeChatLayout'", LinearLayout.class);
    target.shareFriendsLayout = Utils.findRequiredViewAsType(source, R.id.share_friends_layout, "field 'shareFriendsLayout'", LinearLayout.class);
    target.shareQQLayout = Utils.findRequiredViewAsType(source, R.id.share_qq_layout, "field 'shareQQLayout'", LinearLayout.class);
    target.shareSpaceLayout = Utils.findRequiredViewAsType(source, R.id.share_space_layout, "field 'shareSpaceLayout'", LinearLayout.class);
    target.shareMicroBlogLayout = Utils.findRequiredViewAsType(source, R.id.share_micro_blog_layout, "field 'shareMicroBlogLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerSonQRCodeActivity.ShareDialog target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWeChatLayout = null;
    target.shareFriendsLayout = null;
    target.shareQQLayout = null;
    target.shareSpaceLayout = null;
    target.shareMicroBlogLayout = null;
  }
}
