/*
 * Binds the five share-option layouts of CompanyQRCodeActivity's share dialog to its fields and
 * clears them in unbind. Unlike the activity binding, it attaches no listeners. The dialog's
 * constructor sets its own click listener on each layout after binding.
 */
package com.garvevik.xiaoyingschedule.companyInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CompanyQRCodeActivity$ShareDialog_ViewBinding implements Unbinder {
  private CompanyQRCodeActivity.ShareDialog target;

  @UiThread
  public CompanyQRCodeActivity$ShareDialog_ViewBinding(CompanyQRCodeActivity.ShareDialog target) {
    // Uses the dialog window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyQRCodeActivity$ShareDialog_ViewBinding(CompanyQRCodeActivity.ShareDialog target,
      View source) {
    // ButterKnife.bind(this, mView) in the dialog's constructor reaches this constructor with the
    // inflated share layout as source.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // a LinearLayout.
    target.shareWeChatLayout = Utils.findRequiredViewAsType(source, R.id.share_wechat_layout, "field 'shareWeChatLayout'", LinearLayout.class);
    target.shareFriendsLayout = Utils.findRequiredViewAsType(source, R.id.share_friends_layout, "field 'shareFriendsLayout'", LinearLayout.class);
    target.shareQQLayout = Utils.findRequiredViewAsType(source, R.id.share_qq_layout, "field 'shareQQLayout'", LinearLayout.class);
    target.shareSpaceLayout = Utils.findRequiredViewAsType(source, R.id.share_space_layout, "field 'shareSpaceLayout'", LinearLayout.class);
    target.shareMicroBlogLayout = Utils.findRequiredViewAsType(source, R.id.share_micro_blog_layout, "field 'shareMicroBlogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyQRCodeActivity.ShareDialog target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from referencing these layouts once unbound.
    target.shareWeChatLayout = null;
    target.shareFriendsLayout = null;
    target.shareQQLayout = null;
    target.shareSpaceLayout = null;
    target.shareMicroBlogLayout = null;
  }
}
