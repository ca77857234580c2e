/*
 * ButterKnife binding for MenuDialog. The constructor assigns the root layout plus four option
 * TextViews, copy, back, share and over. Back, share and over also get their enclosing
 * LinearLayouts.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsFragment$MenuDialog_ViewBinding implements Unbinder {
  private ApplyDetailsFragment.MenuDialog target;

  @UiThread
  public ApplyDetailsFragment$MenuDialog_ViewBinding(ApplyDetailsFragment.MenuDialog target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when an ID is missing from the inflated layout or holds
    // another view type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.over = Utils.findRequiredViewAsType(source, R.id.over, "field 'over'", TextView.class);
    target.overLayout = Utils.findRequiredViewAsType(source, R.id.over_layout, "field 'overLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailsFragment.MenuDialog target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.copy = null;
    target.back = null;
    target.backLayout = null;
    target.share = null;
    target.shareLayout = null;
    target.over = null;
    target.overLayout = null;
  }
}
